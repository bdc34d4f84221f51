package com.sellaren.ips.internal.obfuscated;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charsets the API-key conversion encodes and decodes with (kotlin.text.Charsets). */
public final class I5 {
    public static final Charset b = StandardCharsets.UTF_8;
    public static final Charset f = StandardCharsets.ISO_8859_1;

    private I5() {
    }
}
