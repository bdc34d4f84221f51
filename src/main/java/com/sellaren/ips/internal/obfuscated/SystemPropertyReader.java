/*
 * Static front for property helpers. The boolean reader takes a default; the int and long readers
 * take a default and a min/max range. Every method only delegates and adds no checks. The
 * overloads taking mask and marker are Kotlin default-argument bridges that forward both values
 * unchanged.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.internal.SystemPropsKt;

public final class SystemPropertyReader {
    public static final boolean parseBooleanOrDefault(String key, boolean defaultValue) {
        return SystemPropertyUtilsKt.getBooleanProperty(key, defaultValue);
    }

    public static final int parseIntOrDefault(String key, int defaultValue, int minValue, int maxValue) {
        return SystemPropertyUtilsKt.getIntProperty(key, defaultValue, minValue, maxValue);
    }

    public static int parseIntOrDefault(String key, int defaultValue, int minValue, int maxValue, int mask, Object marker) {
        return SystemPropertyUtilsKt.getIntProperty$default(key, defaultValue, minValue, maxValue, mask, marker);
    }

    public static final long parseLongOrDefault(String key, long defaultValue, long minValue, long maxValue) {
        return SystemPropertyUtilsKt.getLongProperty(key, defaultValue, minValue, maxValue);
    }

    public static long parseLongOrDefault(String key, long defaultValue, long minValue, long maxValue, int mask, Object marker) {
        return SystemPropertyUtilsKt.getLongProperty$default(key, defaultValue, minValue, maxValue, mask, marker);
    }

    /**
     * Despite its name, this returns the value of the system property named by the argument,
     * through kotlinx coroutines' systemProp, which yields null when the property is unset.
     */
    public static final String sanitizeString(String string) {
        return SystemPropsKt.systemProp(string);
    }

    /**
     * Returns the processor count as kotlinx coroutines reports it, not a property default.
     */
    public static final int getDefaultValue() {
        return SystemPropsKt.getAVAILABLE_PROCESSORS();
    }
}
