/*
 * Copies the ids of R.anim entries into public static int fields that keep the same names, so
 * callers can write AnimResources.x in place of R.anim.x. Each field is set once, when the class
 * is first initialized, and holds an id to load, not an Animation object.
 */
package com.tortavik.lens;

/**
 * This class is used to easy access anim file without importing R class.
 */
public abstract class AnimResources {
    /**
     * Fields are not final, so an assignment elsewhere changes the id that every later reader
     * gets.
     */
    static public int tortavik_lens_enter = R.anim.tortavik_lens_enter;
    static public int tortavik_lens_exit = R.anim.tortavik_lens_exit;
    static public int tortavik_lens_fab_close = R.anim.tortavik_lens_fab_close;
    static public int tortavik_lens_fab_open = R.anim.tortavik_lens_fab_open;
    static public int tortavik_lens_fab_rotate_anticlock = R.anim.tortavik_lens_fab_rotate_anticlock;
    static public int tortavik_lens_fab_rotate_clock = R.anim.tortavik_lens_fab_rotate_clock;
    static public int tortavik_lens_hide_detail = R.anim.tortavik_lens_hide_detail;
    static public int tortavik_lens_pop_enter = R.anim.tortavik_lens_pop_enter;
    static public int tortavik_lens_pop_exit = R.anim.tortavik_lens_pop_exit;
    static public int tortavik_lens_rotate = R.anim.tortavik_lens_rotate;
    static public int tortavik_lens_rotate_and_reverse = R.anim.tortavik_lens_rotate_and_reverse;
    static public int tortavik_lens_show_detail = R.anim.tortavik_lens_show_detail;
    static public int tortavik_lens_slide_from_left = R.anim.tortavik_lens_slide_from_left;
    static public int tortavik_lens_slide_from_right = R.anim.tortavik_lens_slide_from_right;
    static public int tortavik_lens_slide_to_left = R.anim.tortavik_lens_slide_to_left;
    static public int tortavik_lens_slide_to_right = R.anim.tortavik_lens_slide_to_right;
    /**
     * These four use the tortavik_slide prefix without lens, and sit apart from the slide_from and
     * slide_to entries above.
     */
    static public int tortavik_slide_in_left = R.anim.tortavik_slide_in_left;
    static public int tortavik_slide_in_right = R.anim.tortavik_slide_in_right;
    static public int tortavik_slide_out_left = R.anim.tortavik_slide_out_left;
    static public int tortavik_slide_out_right = R.anim.tortavik_slide_out_right;
}
