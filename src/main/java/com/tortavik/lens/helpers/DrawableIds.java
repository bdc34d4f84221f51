/*
 * Copies five drawable resource IDs from R into public static fields when the class initialises;
 * the fields are not final, so any assignment changes what later readers get.
 */
package com.tortavik.lens.helpers;

public abstract class DrawableIds {
    public static int ic_tortavik_lens_cancel = R.drawable.ic_tortavik_lens_cancel;
    public static int ic_tortavik_lens_xmark = R.drawable.ic_tortavik_lens_xmark;
    public static int ic_tortavik_lens_close_black = R.drawable.ic_tortavik_lens_close_black;
    public static int ic_tortavik_lens_file_upload = R.drawable.ic_tortavik_lens_file_upload;
    public static int background_alerts_view_tortavik_lens = R.drawable.background_alerts_view_tortavik_lens;
}
