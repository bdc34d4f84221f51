/*
 * Each static method forwards straight to kotlin.jvm.internal.Intrinsics, so the exception thrown
 * on a null value and its message come from the Kotlin runtime; the class keeps no state and its
 * private constructor blocks instances.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;

/** The Kotlin runtime's null and equality checks under the name these files call them by. */
public final class Checks {
    private Checks() {
    }

    /**
     * checkNotNullParameter, checkParameter and checkParameterNotNull all make the same Intrinsics
     * call, with the parameter's name used in the message.
     */
    public static void checkNotNullParameter(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
    public static void checkParameter(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
    public static void checkParameterNotNull(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
    /**
     * Null-aware: two nulls are equal, otherwise first.equals(second) decides.
     */
    public static boolean areEqual(Object first, Object second) { return Intrinsics.areEqual(first, second); }
    /**
     * checkValue, checkExpressionNotNull and checkNotNullValue take the text of an expression, not
     * a parameter name, for the message.
     */
    public static void checkValue(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    public static void checkNotNull(Object value) { Intrinsics.checkNotNull(value); }
    public static void checkNotNull(Object value, String message) { Intrinsics.checkNotNull(value, message); }
    public static void checkExpressionNotNull(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    public static void checkNotNullValue(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
}
