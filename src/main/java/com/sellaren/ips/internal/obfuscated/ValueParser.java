package com.sellaren.ips.internal.obfuscated;

/**
 * Static forwarders to the system-property helpers. Arguments pass through unchanged, including
 * the mask and marker of the default-argument overloads.
 */
public final class ValueParser {
    public static final boolean parseBooleanOrDefault(String key, boolean defaultValue) {
        return SystemPropertyUtilsKt.parseBooleanOrDefault(key, defaultValue);
    }

    public static final int parseIntOrDefault(String key, int defaultValue, int minValue, int maxValue) {
        return SystemPropertyUtilsKt.parseIntOrDefault(key, defaultValue, minValue, maxValue);
    }

    /**
     * mask and marker follow the default-argument convention and are handled by the helper, not
     * here.
     */
    public static int parseIntOrDefault(String key, int defaultValue, int minValue, int maxValue, int mask, Object marker) {
        return SystemPropertyUtilsKt.parseIntOrDefault(key, defaultValue, minValue, maxValue, mask, marker);
    }

    public static final long parseLongOrDefault(String key, long defaultValue, long minValue, long maxValue) {
        return SystemPropertyUtilsKt.parseLongOrDefault(key, defaultValue, minValue, maxValue);
    }

    public static long parseLongOrDefault(String key, long defaultValue, long minValue, long maxValue, int mask, Object marker) {
        return SystemPropertyUtilsKt.parseLongOrDefault(key, defaultValue, minValue, maxValue, mask, marker);
    }

    public static final String sanitizeString(String string) {
        return SystemPropertyReaderKt.sanitizeString(string);
    }

    public static final int getDefaultValue() {
        return SystemPropertyReaderKt.getDefaultValue();
    }
}
