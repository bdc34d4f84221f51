/*
 * Copies ten string resource IDs from R into public static int fields when the class initialises,
 * so callers can read them here instead of through R.
 */
package com.tortavik.lens.helpers;

public abstract class StringIds {
    /**
     * The fields are not final, so reassigning one changes the ID that every later reader sees.
     */
    public static int tortavik_lens_cancel = R.string.tortavik_lens_cancel;
    public static int tortavik_lens_partner_title = R.string.tortavik_lens_partner_title;
    public static int tortavik_lens_partner_body = R.string.tortavik_lens_partner_body;
    public static int tortavik_lens_partner_ok = R.string.tortavik_lens_partner_ok;
    public static int tortavik_lens_uploading = R.string.tortavik_lens_uploading;
    public static int tortavik_lens_uploading_document_in_process = R.string.tortavik_lens_uploading_document_in_process;
    public static int tortavik_lens_uploading_document_in_processing = R.string.tortavik_lens_uploading_document_in_processing;
    public static int tortavik_lens_extract = R.string.tortavik_lens_extract;
    public static int tortavik_lens_extract_in_process = R.string.tortavik_lens_extract_in_process;
    public static int tortavik_lens_upload = R.string.tortavik_lens_upload;
}
