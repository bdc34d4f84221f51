/*
 * Declares locale-specific short and long name lookups by key, each taking a fallback string.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Locale;

public interface LocalizedNameProvider {
    String getShortName(Locale locale, String key, String fallback);
    String getLongName(Locale locale, String key, String fallback);
}
