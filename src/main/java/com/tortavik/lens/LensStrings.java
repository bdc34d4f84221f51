/*
 * Each public static field copies one R.string id when the class is first loaded, named exactly as
 * its string resource and kept in name order. The fields are non-final ints, so callers read them
 * at run time instead of having them inlined. A caller gets text only by resolving the id against
 * resources or by passing it to an overload that takes a string resource id; String.valueOf on a
 * field gives the number, not the text.
 */
package com.tortavik.lens;

/**
 * Holds R string resource ids (not text); resolve them with Context.getString. Used like AnimResources, without importing R.
 */
public abstract class LensStrings {
    /**
     * This field sorts first because go_ comes before lens_ in the name. It is the only field here
     * without the tortavik_lens_ prefix, so a search on that prefix misses it.
     */
    public static int tortavik_go_to_settings_button = R.string.tortavik_go_to_settings_button;
    public static int tortavik_lens_add_external_id = R.string.tortavik_lens_add_external_id;
    public static int tortavik_lens_add_extra_data_scanner = R.string.tortavik_lens_add_extra_data_scanner;
    public static int tortavik_lens_add_notes_scanner = R.string.tortavik_lens_add_notes_scanner;
    /**
     * The eighteen _label ids are spread through the list by name order instead of being grouped
     * together, running from any_document_label here down to w9_label at the end.
     */
    public static int tortavik_lens_any_document_label = R.string.tortavik_lens_any_document_label;
    public static int tortavik_lens_bank_statements_label = R.string.tortavik_lens_bank_statements_label;
    public static int tortavik_lens_barcode_label = R.string.tortavik_lens_barcode_label;
    public static int tortavik_lens_bill_label = R.string.tortavik_lens_bill_label;
    public static int tortavik_lens_business_card_label = R.string.tortavik_lens_business_card_label;
    public static int tortavik_lens_camera_snackbar_landscape = R.string.tortavik_lens_camera_snackbar_landscape;
    public static int tortavik_lens_check_label = R.string.tortavik_lens_check_label;
    public static int tortavik_lens_close = R.string.tortavik_lens_close;
    public static int tortavik_lens_code_label = R.string.tortavik_lens_code_label;
    public static int tortavik_lens_credit_card_label = R.string.tortavik_lens_credit_card_label;
    public static int tortavik_lens_crop_confirm_fragment_glare_detected_text = R.string.tortavik_lens_crop_confirm_fragment_glare_detected_text;
    public static int tortavik_lens_delete_document = R.string.tortavik_lens_delete_document;
    /**
     * The dlg_ pair shares the cancel_capturing suffix, and message sorts before title. The
     * package_max and permissions body/title pairs further down follow the same pattern.
     */
    public static int tortavik_lens_dlg_message_cancel_capturing = R.string.tortavik_lens_dlg_message_cancel_capturing;
    public static int tortavik_lens_dlg_title_cancel_capturing = R.string.tortavik_lens_dlg_title_cancel_capturing;
    public static int tortavik_lens_driver_license_label = R.string.tortavik_lens_driver_license_label;
    public static int tortavik_lens_external_id = R.string.tortavik_lens_external_id;
    /**
     * These two filter hints differ only in the list they name, cost code or customer. Passing the
     * wrong one still compiles, because both are plain ints.
     */
    public static int tortavik_lens_hint_filter_list_by_cost_code_name = R.string.tortavik_lens_hint_filter_list_by_cost_code_name;
    public static int tortavik_lens_hint_filter_list_by_customer_name = R.string.tortavik_lens_hint_filter_list_by_customer_name;
    public static int tortavik_lens_insurance_card_label = R.string.tortavik_lens_insurance_card_label;
    public static int tortavik_lens_long_receipt_label = R.string.tortavik_lens_long_receipt_label;
    /**
     * The six money_ ids run in name order: cost, expense, in, income, out, refund. in comes
     * before income because a name that is a prefix of another sorts first.
     */
    public static int tortavik_lens_money_cost = R.string.tortavik_lens_money_cost;
    public static int tortavik_lens_money_expense = R.string.tortavik_lens_money_expense;
    public static int tortavik_lens_money_in = R.string.tortavik_lens_money_in;
    public static int tortavik_lens_money_income = R.string.tortavik_lens_money_income;
    public static int tortavik_lens_money_out = R.string.tortavik_lens_money_out;
    public static int tortavik_lens_money_refund = R.string.tortavik_lens_money_refund;
    public static int tortavik_lens_next = R.string.tortavik_lens_next;
    public static int tortavik_lens_no_camera_found = R.string.tortavik_lens_no_camera_found;
    public static int tortavik_lens_notes = R.string.tortavik_lens_notes;
    public static int tortavik_lens_nutrition_facts_label = R.string.tortavik_lens_nutrition_facts_label;
    public static int tortavik_lens_other_label = R.string.tortavik_lens_other_label;
    public static int tortavik_lens_package_max_message = R.string.tortavik_lens_package_max_message;
    public static int tortavik_lens_package_max_title = R.string.tortavik_lens_package_max_title;
    public static int tortavik_lens_passport_label = R.string.tortavik_lens_passport_label;
    /**
     * The seven permission_description_ ids come before permissions_body and permissions_title
     * because the underscore after permission sorts before the s of permissions.
     */
    public static int tortavik_lens_permission_description_camera = R.string.tortavik_lens_permission_description_camera;
    public static int tortavik_lens_permission_description_coarse_location = R.string.tortavik_lens_permission_description_coarse_location;
    public static int tortavik_lens_permission_description_fine_location = R.string.tortavik_lens_permission_description_fine_location;
    public static int tortavik_lens_permission_description_internet = R.string.tortavik_lens_permission_description_internet;
    public static int tortavik_lens_permission_description_notifications = R.string.tortavik_lens_permission_description_notifications;
    public static int tortavik_lens_permission_description_read_external_storage = R.string.tortavik_lens_permission_description_read_external_storage;
    public static int tortavik_lens_permission_description_write_external_storage = R.string.tortavik_lens_permission_description_write_external_storage;
    public static int tortavik_lens_permissions_body = R.string.tortavik_lens_permissions_body;
    public static int tortavik_lens_permissions_title = R.string.tortavik_lens_permissions_title;
    public static int tortavik_lens_receipt_label = R.string.tortavik_lens_receipt_label;
    public static int tortavik_lens_shipping_label_label = R.string.tortavik_lens_shipping_label_label;
    public static int tortavik_lens_stitch_another_photo = R.string.tortavik_lens_stitch_another_photo;
    /**
     * stitch_package_max_message sorts after stitch_another_photo and far from package_max_message
     * above, so related names with different prefixes do not sit together.
     */
    public static int tortavik_lens_stitch_package_max_message = R.string.tortavik_lens_stitch_package_max_message;
    public static int tortavik_lens_submit = R.string.tortavik_lens_submit;
    public static int tortavik_lens_title_crop = R.string.tortavik_lens_title_crop;
    /**
     * Holds the id of the version string, not the version itself. Its text comes from resources
     * like every other field here.
     */
    public static int tortavik_lens_version = R.string.tortavik_lens_version;
    public static int tortavik_lens_w2_label = R.string.tortavik_lens_w2_label;
    public static int tortavik_lens_w9_label = R.string.tortavik_lens_w9_label;
}
