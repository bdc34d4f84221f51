package com.tortavik.lens;

/**
 * Holds R view and menu-item ids the content holder and crop screen look up. Used like AnimResources, without importing R.
 */
public abstract class IdRes {
    public static int menu_reset = R.id.menu_reset;
    public static int menu_save = R.id.menu_save;
    public static int tortavik_lens_lyt_content = R.id.tortavik_lens_lyt_content;
}
