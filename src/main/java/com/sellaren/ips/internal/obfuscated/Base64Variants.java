package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.Base64Variant;
/**
 * Predefined set of {@link Base64Variant}s.
 */
public final class Base64Variants
{
    /**
     * This variant is what most people would think of "the standard"
     * Base64 encoding, with lines of at most 76 characters.
     *<p>
     * For the alternate "URL Safe" variant use {@link #MODIFIED_FOR_URL}.
     */
    public final static Base64Variant MIME = new Base64Variant("MIME",
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/",
            true, '=', 76);

    /**
     * Same as {@link #MIME}, but without line splitting.
     */
    public final static Base64Variant MIME_NO_LINEFEEDS = new Base64Variant(MIME,
            "MIME-NO-LINEFEEDS", Integer.MAX_VALUE);
    
    /**
     * This variant is what PEM format uses.
     * It is same as {@link #MIME}, except that maximum line length
     * is 64 characters instead of 76.
     */
    public final static Base64Variant PEM = new Base64Variant(MIME,
            "PEM", true, '=', 64);

    /**
     * This variant is "modified" or URL-safe, meaning that it doesn't use two
     * problematic characters (plus sign (+) and slash (/)), but instead uses two
     * alternatives (minus sign (-) and underscore (_)).
     *<p>
     * Note that padding (and padding characters) are not added.
     */
    public final static Base64Variant MODIFIED_FOR_URL;
    static {
        // Built from the standard alphabet so that only '+' (index 62) and '/' (index 63) change.
        // The variant is then created with padding off and Integer.MAX_VALUE as line length, so
        // lines are never split.
        StringBuilder sb = new StringBuilder("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
        // Replace plus with hyphen, slash with underscore (and no padding)
        sb.setCharAt(sb.indexOf("+"), '-');
        sb.setCharAt(sb.indexOf("/"), '_');
        // And finally, let's not split lines either
        MODIFIED_FOR_URL = new Base64Variant("MODIFIED-FOR-URL", sb.toString(), false, '\0', Integer.MAX_VALUE);
    }

    /*
    /**********************************************************
    /* Default accessor
    /**********************************************************
     */

    /**
     * Method used to get the default variant --
     * {@link #MIME_NO_LINEFEEDS}.
     * It is a modified version of "MIME"; essentially same but without
     * adding linefeeds. 
     *
     * @return {@link #MIME_NO_LINEFEEDS}
     */
    public static Base64Variant getDefault() {
        // The default never inserts linefeeds; it shares the MIME alphabet and '=' padding.
        return MIME_NO_LINEFEEDS;
    }
}
