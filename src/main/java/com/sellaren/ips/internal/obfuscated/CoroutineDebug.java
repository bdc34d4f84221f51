/*
 * Works out once, when the class loads, whether coroutine debug mode and stack-trace recovery are
 * on, using two system properties. It then exposes those flags and one shared id counter through
 * static getters; the fields are fixed after loading.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.atomic.AtomicLong;

public final class CoroutineDebug {
    private static final boolean ASSERTIONS_ENABLED;
    private static final boolean DEBUG;
    private static final boolean STACK_TRACE_RECOVERY;
    /**
     * One counter for the whole process, starting at 0; AtomicLong keeps concurrent updates from
     * being lost.
     */
    private static final AtomicLong ID_COUNTER = new AtomicLong(0);

    static {
        // Set to false, so isAssertionsEnabled returns false, and both the unset case and "auto"
        // below give DEBUG false.
        ASSERTIONS_ENABLED = false;
        boolean value;
        String property = SystemPropertyReader.sanitizeString("com.sellaren.ips.internal.tpp.kotlinx.coroutines.debug");
        // An unset property behaves like "auto"
        if (property == null) {
            value = isAssertionsEnabled();
        } else {
            // Only four values are accepted: an empty string or "on" gives true, "off" gives
            // false, and "auto" follows the assertions flag. Any other text, such as "yes", throws
            // while the class initializes, and the class then cannot be used.
            switch (property) {
                case "":
                case "on":
                    value = true;
                    break;
                case "off":
                    value = false;
                    break;
                case "auto":
                    value = isAssertionsEnabled();
                    break;
                default:
                    throw new IllegalStateException(("System property 'kotlinx.coroutines.debug' has unrecognized value '" + property + "'").toString());
            }
        }
        DEBUG = value;
        // The && short-circuits, so the recovery property is read only when debug is on; with
        // debug off, recovery is always false.
        STACK_TRACE_RECOVERY = value && SystemPropertyReader.parseBooleanOrDefault("com." +
            "sellaren.ips.internal.tpp.kotlinx.coroutines.stacktrace.recovery", true);
    }

    public static final boolean isAssertionsEnabled() {
        return CoroutineDebug.ASSERTIONS_ENABLED;
    }

    public static final AtomicLong getIdCounter() {
        return CoroutineDebug.ID_COUNTER;
    }

    public static final boolean isDebug() {
        return CoroutineDebug.DEBUG;
    }

    public static final boolean isStackTraceRecovery() {
        return CoroutineDebug.STACK_TRACE_RECOVERY;
    }
}
