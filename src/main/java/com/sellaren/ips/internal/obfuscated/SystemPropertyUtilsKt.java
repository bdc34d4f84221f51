/*
 * Reads int, long and boolean settings from system properties through the kotlinx coroutines
 * systemProp helpers and falls back to a default when a property is absent.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.text.StringsKt;
import kotlinx.coroutines.internal.SystemPropsKt;

final class SystemPropertyUtilsKt {
    public static final int getIntProperty(String name, int defaultValue, int minValue, int maxValue) {
        // Widens all three int arguments to long, calls the long overload, and narrows the result
        // back with a cast.
        return (int) SystemPropsKt.systemProp(name, (long) defaultValue, (long) minValue, (long) maxValue);
    }

    // Applies the default minValue (1) and maxValue (Integer.MAX_VALUE) for the bits set in mask.
    public static int getIntProperty$default(String name, int defaultValue, int minValue, int maxValue, int mask, Object marker) {
        return SystemPropsKt.systemProp(name, defaultValue, (mask & 4) != 0 ? 1 : minValue, (mask & 8) != 0 ? Integer.MAX_VALUE : maxValue);
    }

    public static final long getLongProperty(String name, long defaultValue, long minValue, long maxValue) {
        String value = SystemPropsKt.systemProp(name);
        if (value == null) {
            return defaultValue;
        }
        // toLongOrNull yields null for anything that is not a plain decimal long, such as "5s" or
        // a value beyond the long range, and that case throws instead of falling back to the
        // default.
        Long parsed = StringsKt.toLongOrNull(value);
        if (parsed == null) {
            throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + value + "'").toString());
        }
        long longValue = parsed;
        // Both bounds are inclusive: with range 1..10, "10" is returned and "0" throws.
        if (minValue > longValue || longValue > maxValue) {
            throw new IllegalStateException(("System property '" + name + "' should be in range " + minValue + ".." + maxValue
                    + ", but is '" + longValue + "'").toString());
        }
        return longValue;
    }

    // Applies the default minValue (1) and maxValue (Long.MAX_VALUE) for the bits set in mask.
    public static long getLongProperty$default(String name, long defaultValue, long minValue, long maxValue, int mask, Object marker) {
        return SystemPropsKt.systemProp(name, defaultValue, (mask & 4) != 0 ? 1L : minValue, (mask & 8) != 0 ? Long.MAX_VALUE : maxValue);
    }

    public static final boolean getBooleanProperty(String name, boolean defaultValue) {
        String value = SystemPropsKt.systemProp(name);
        if (value != null) {
            // Boolean.parseBoolean is true only for "true" in any letter case, so a set but
            // unrecognized value such as "yes" gives false, not defaultValue.
            return Boolean.parseBoolean(value);
        }
        return defaultValue;
    }
}
