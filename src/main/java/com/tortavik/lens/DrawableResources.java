/*
 * Each public static field copies one R.drawable id when the class is first loaded. No field is
 * final, so callers read the values at run time instead of having them inlined, and any code could
 * reassign them.
 */
package com.tortavik.lens;

/**
 * Holds R drawable resource ids for the library's icons and backgrounds. Used like AnimResources, without importing R.
 */
public abstract class DrawableResources {
    /**
     * Field names match the resource names exactly and stay in name order. Renaming a drawable
     * breaks the build at this line, not at the places that read the field.
     */
    public static int background_dialogs_view_tortavik_lens = R.drawable.background_dialogs_view_tortavik_lens;
    public static int background_rect_light_tortavik_lens = R.drawable.background_rect_light_tortavik_lens;
    public static int frame_long_receipt_animation = R.drawable.frame_long_receipt_animation;
    public static int ic_tortavik_lens_camera = R.drawable.ic_tortavik_lens_camera;
    public static int ic_tortavik_lens_camera_stitching = R.drawable.ic_tortavik_lens_camera_stitching;
    public static int ic_tortavik_lens_camera_white = R.drawable.ic_tortavik_lens_camera_white;
    public static int ic_tortavik_lens_close = R.drawable.ic_tortavik_lens_close;
    public static int ic_tortavik_lens_close_shape = R.drawable.ic_tortavik_lens_close_shape;
    public static int ic_tortavik_lens_torch = R.drawable.ic_tortavik_lens_torch;
    public static int ic_tortavik_lens_torch_slash = R.drawable.ic_tortavik_lens_torch_slash;
    public static int ic_tortavik_lens_xmark = R.drawable.ic_tortavik_lens_xmark;
}
