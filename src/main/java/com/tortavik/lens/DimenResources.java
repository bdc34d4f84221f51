/*
 * Copies the ids of R.dimen entries into public static int fields that keep the same names,
 * letting callers write DimenResources.x in place of R.dimen.x. Fields are filled once, at class
 * initialization, and listed alphabetically. Each one is a dimension id, not a size.
 * Resources.getDimension, getDimensionPixelSize or getDimensionPixelOffset turns it into pixels.
 */
package com.tortavik.lens;

/**
* This class is used to easy access dimens without importing R class.
*/
public abstract class DimenResources {
    /**
     * The inset steps are ordered by name, so large comes before medium and xxsmall comes last.
     * The list order says nothing about which inset is bigger.
     */
    static public int tortavik_lens_content_inset_large = R.dimen.tortavik_lens_content_inset_large;
    static public int tortavik_lens_content_inset_medium = R.dimen.tortavik_lens_content_inset_medium;
    static public int tortavik_lens_content_inset_mid_large = R.dimen.tortavik_lens_content_inset_mid_large;
    static public int tortavik_lens_content_inset_mid_xlarge = R.dimen.tortavik_lens_content_inset_mid_xlarge;
    static public int tortavik_lens_content_inset_small = R.dimen.tortavik_lens_content_inset_small;
    static public int tortavik_lens_content_inset_xlarge = R.dimen.tortavik_lens_content_inset_xlarge;
    static public int tortavik_lens_content_inset_xsmall = R.dimen.tortavik_lens_content_inset_xsmall;
    static public int tortavik_lens_content_inset_xxlarge = R.dimen.tortavik_lens_content_inset_xxlarge;
    static public int tortavik_lens_content_inset_xxsmall = R.dimen.tortavik_lens_content_inset_xxsmall;
    static public int tortavik_lens_dialog_button_text_size = R.dimen.tortavik_lens_dialog_button_text_size;
    static public int tortavik_lens_dialog_edit_margin = R.dimen.tortavik_lens_dialog_edit_margin;
    static public int tortavik_lens_dialog_title_text_size = R.dimen.tortavik_lens_dialog_title_text_size;
    static public int tortavik_lens_fab_elevation = R.dimen.tortavik_lens_fab_elevation;
    static public int tortavik_lens_floating_label_padding = R.dimen.tortavik_lens_floating_label_padding;
    /**
     * Font entries are also ordered by name rather than by size. Resources.getDimension returns
     * them already scaled to pixels, so TextView.setTextSize needs the pixel unit instead of its
     * default sp, or the size is scaled twice.
     */
    static public int tortavik_lens_font_big = R.dimen.tortavik_lens_font_big;
    static public int tortavik_lens_font_huge = R.dimen.tortavik_lens_font_huge;
    static public int tortavik_lens_font_mid = R.dimen.tortavik_lens_font_mid;
    static public int tortavik_lens_font_normal = R.dimen.tortavik_lens_font_normal;
    static public int tortavik_lens_font_normal_big = R.dimen.tortavik_lens_font_normal_big;
    static public int tortavik_lens_font_size_floating_label = R.dimen.tortavik_lens_font_size_floating_label;
    static public int tortavik_lens_font_small = R.dimen.tortavik_lens_font_small;
    static public int tortavik_lens_font_smallest = R.dimen.tortavik_lens_font_smallest;
    static public int tortavik_lens_font_tiny = R.dimen.tortavik_lens_font_tiny;
    static public int tortavik_lens_frame_height = R.dimen.tortavik_lens_frame_height;
    /**
     * Seven entries share the ic_tortavik_shield prefix. They are independent ids with no computed
     * link between height, margin and padding.
     */
    static public int tortavik_lens_ic_tortavik_shield_aicpa_soc_height = R.dimen.tortavik_lens_ic_tortavik_shield_aicpa_soc_height;
    static public int tortavik_lens_ic_tortavik_shield_card_view_padding = R.dimen.tortavik_lens_ic_tortavik_shield_card_view_padding;
    static public int tortavik_lens_ic_tortavik_shield_height = R.dimen.tortavik_lens_ic_tortavik_shield_height;
    static public int tortavik_lens_ic_tortavik_shield_item_list_image_margin_end = R.dimen.tortavik_lens_ic_tortavik_shield_item_list_image_margin_end;
    static public int tortavik_lens_ic_tortavik_shield_item_list_image_size = R.dimen.tortavik_lens_ic_tortavik_shield_item_list_image_size;
    static public int tortavik_lens_ic_tortavik_shield_item_list_padding = R.dimen.tortavik_lens_ic_tortavik_shield_item_list_padding;
    static public int tortavik_lens_ic_tortavik_shield_margin = R.dimen.tortavik_lens_ic_tortavik_shield_margin;
    static public int tortavik_lens_image_button_padding = R.dimen.tortavik_lens_image_button_padding;
    /**
     * Both the stitch and stitching spellings appear, so a name search for one misses the other.
     */
    static public int tortavik_lens_stitch_img_bottom_margin = R.dimen.tortavik_lens_stitch_img_bottom_margin;
    static public int tortavik_lens_stitching_delete_btn_margin = R.dimen.tortavik_lens_stitching_delete_btn_margin;
    static public int tortavik_lens_stitching_delete_btn_size = R.dimen.tortavik_lens_stitching_delete_btn_size;
    static public int tortavik_lens_stitching_list_margin = R.dimen.tortavik_lens_stitching_list_margin;
}
