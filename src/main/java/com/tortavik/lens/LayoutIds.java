/*
 * Each public static field copies one R.layout id when the class is first loaded, named exactly as
 * its layout and kept in name order. The fields are non-final, so callers read them at run time
 * instead of having them inlined.
 */
package com.tortavik.lens;

/**
 * Holds R layout resource ids of the library's screens, dialogs and list items. Used like AnimResources, without importing R.
 */
public abstract class LayoutIds {
    /**
     * Name order puts the six activity_ layouts first, with bottomsheet_settings_lens after them
     * because a sorts before b.
     */
    public static int activity_capture_lens = R.layout.activity_capture_lens;
    public static int activity_document_browser_lens = R.layout.activity_document_browser_lens;
    public static int activity_gallery_lens = R.layout.activity_gallery_lens;
    public static int activity_selected_screenshots = R.layout.activity_selected_screenshots;
    public static int activity_submit_lens = R.layout.activity_submit_lens;
    public static int activity_tortavik_info_view = R.layout.activity_tortavik_info_view;
    public static int bottomsheet_settings_lens = R.layout.bottomsheet_settings_lens;
    /**
     * The seven dialog_fragment_ layouts come before dialog_multiple_upload_confirm only because f
     * sorts before m in the name, not because the layouts are grouped by kind.
     */
    public static int dialog_fragment_blur_detection_lens = R.layout.dialog_fragment_blur_detection_lens;
    public static int dialog_fragment_check_detection_lens = R.layout.dialog_fragment_check_detection_lens;
    public static int dialog_fragment_crop_confirm_lens = R.layout.dialog_fragment_crop_confirm_lens;
    public static int dialog_fragment_document_detection_lens = R.layout.dialog_fragment_document_detection_lens;
    public static int dialog_fragment_image_size_lens = R.layout.dialog_fragment_image_size_lens;
    public static int dialog_fragment_lcd_detection_lens = R.layout.dialog_fragment_lcd_detection_lens;
    public static int dialog_fragment_tip_lens = R.layout.dialog_fragment_tip_lens;
    public static int dialog_multiple_upload_confirm = R.layout.dialog_multiple_upload_confirm;
    public static int fragment_capture_lens = R.layout.fragment_capture_lens;
    public static int fragment_select_category_lens = R.layout.fragment_select_category_lens;
    public static int fragment_select_customer_project_lens = R.layout.fragment_select_customer_project_lens;
    public static int fragment_select_for_cost_codes_lens = R.layout.fragment_select_for_cost_codes_lens;
    /**
     * The four list_item_current_ layouts come before list_item_document_type_lens and
     * list_item_photo_lens, since c sorts before d and p.
     */
    public static int list_item_current_category_lens = R.layout.list_item_current_category_lens;
    public static int list_item_current_contact_lens = R.layout.list_item_current_contact_lens;
    public static int list_item_current_cost_code_lens = R.layout.list_item_current_cost_code_lens;
    public static int list_item_current_tag_lens = R.layout.list_item_current_tag_lens;
    public static int list_item_document_type_lens = R.layout.list_item_document_type_lens;
    public static int list_item_photo_lens = R.layout.list_item_photo_lens;
    /**
     * view_filter_category_lens is the only view_ layout, so it sorts last.
     */
    public static int view_filter_category_lens = R.layout.view_filter_category_lens;
}
