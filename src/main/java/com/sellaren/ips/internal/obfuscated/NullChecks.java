/*
 * Thin static forwards to kotlin.jvm.internal.Intrinsics; the private constructor keeps the class
 * from being instantiated.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;

/** The Kotlin runtime's null and equality checks under the name these files call them by. */
public final class NullChecks {
    private NullChecks() {
    }

    /**
     * Both names make the same call, which throws a NullPointerException naming the parameter when
     * value is null.
     */
    public static void checkParameterNotNull(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
    public static void checkParameter(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
    public static void checkExpressionNotNull(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    /**
     * A null self becomes the text null.
     */
    public static String concat(String self, Object other) { return Intrinsics.stringPlus(self, other); }
    public static void checkNotNull(Object value) { Intrinsics.checkNotNull(value); }
    public static void checkNotNull(Object value, String message) { Intrinsics.checkNotNull(value, message); }
    /**
     * Two nulls count as equal; otherwise equals runs on first.
     */
    public static boolean areEqual(Object first, Object second) { return Intrinsics.areEqual(first, second); }
}
