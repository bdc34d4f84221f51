/*
 * Static wrappers that forward each call unchanged to kotlin.jvm.internal.Intrinsics, so several
 * names reach one and the same check. The check methods return normally on a non-null value and
 * throw on null; areEqual, equal, the string joins and compare return a result instead.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;

/** The Kotlin runtime's null and equality checks under the name these files call them by. */
public final class Preconditions {
    /**
     * The private constructor leaves only the static members; nothing creates an instance.
     */
    private Preconditions() {
    }

    /**
     * This and the next five names all run the same parameter check, which throws when value is
     * null and reports name as the parameter.
     */
    public static void checkNotNullParameter(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
    public static void checkParameterIsNotNull(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
    public static void checkParameterNotNull(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
    public static void checkParameter(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
    public static void requireParameterNotNull(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
    public static void requireNotNull(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
    /**
     * Throws on null, with or without the given message.
     */
    public static void checkNotNull(Object value) { Intrinsics.checkNotNull(value); }
    public static void checkNotNull(Object value, String message) { Intrinsics.checkNotNull(value, message); }
    /**
     * These seven names run the same check on the result of an expression, reporting expression as
     * its text when value is null.
     */
    public static void checkNotNullExpressionValue(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    public static void checkExpressionValueIsNotNull(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    public static void checkExpressionNotNull(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    public static void checkValueNotNull(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    public static void checkNotNullValue(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    public static void checkResultNotNull(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    public static void requireExpressionNotNull(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    /**
     * Null-safe equality: two nulls are equal, one null against a value is not, otherwise
     * first.equals(second) decides.
     */
    public static boolean areEqual(Object first, Object second) { return Intrinsics.areEqual(first, second); }
    public static boolean equal(Object first, Object second) { return Intrinsics.areEqual(first, second); }
    /**
     * All three always throw, naming the property that was read before it was set.
     */
    public static void throwUninitialized(String propertyName) { Intrinsics.throwUninitializedPropertyAccessException(propertyName); }
    public static void throwUninitializedProperty(String propertyName) { Intrinsics.throwUninitializedPropertyAccessException(propertyName); }
    public static void throwUninitializedPropertyAccessException(String propertyName) { Intrinsics.throwUninitializedPropertyAccessException(propertyName); }
    /**
     * Joins the two as text, so stringPlus("x=", 3) gives "x=3" and a null other adds "null".
     */
    public static String stringPlus(String self, Object other) { return Intrinsics.stringPlus(self, other); }
    public static String concat(String self, Object other) { return Intrinsics.stringPlus(self, other); }
    public static String messageOf(String self, Object other) { return Intrinsics.stringPlus(self, other); }
    /**
     * Returns -1, 0 or 1 only: compare(2, 5) is -1, compare(5, 5) is 0, compare(7, 5) is 1.
     */
    public static int compare(int first, int second) { return Intrinsics.compare(first, second); }
}
