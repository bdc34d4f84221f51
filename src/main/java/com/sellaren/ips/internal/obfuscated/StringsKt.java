/*
 * Static entry points that forward each string helper, with its arguments unchanged, to
 * StringUtilsKt, StringExtensionsKt, StringToLongKt or AppendableUtils, and return the result.
 * Overloads ending in an int mask and an Object marker have the shape of Kotlin's default-argument
 * bridges, and both trailing arguments are passed through untouched. No method adds behaviour of
 * its own.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;
import java.util.List;

public final class StringsKt
        extends StringsKtBase {
    public static int indexOf(CharSequence receiver, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringUtilsKt.indexOf(receiver, ch, startIndex, ignoreCase, mask, marker);
    }

    public static int indexOf(CharSequence receiver, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringUtilsKt.indexOf(receiver, string, startIndex, ignoreCase, mask, marker);
    }

    /**
     * The return type is a boxed Long, so callers unboxing it must handle whatever the target
     * returns.
     */
    public static Long toLongOrNull(String receiver) {
        return StringToLongKt.toLongOrNull(receiver);
    }

    public static CharSequence trim(CharSequence receiver) {
        return StringUtilsKt.trim(receiver);
    }

    public static String substringAfter(String receiver, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringUtilsKt.substringAfter(receiver, delimiter, missingDelimiterValue, mask, marker);
    }

    /**
     * The only substringBefore overload here without mask and marker.
     */
    public static String substringBefore(String receiver, char delimiter, String missingDelimiterValue) {
        return StringUtilsKt.substringBefore(receiver, delimiter, missingDelimiterValue);
    }

    public static String substringAfter(String receiver, String delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringUtilsKt.substringAfter(receiver, delimiter, missingDelimiterValue, mask, marker);
    }

    public static String substringBefore(String receiver, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringUtilsKt.substringBefore(receiver, delimiter, missingDelimiterValue, mask, marker);
    }

    public static String replace(String receiver, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringExtensionsKt.replace(receiver, oldValue, newValue, ignoreCase, mask, marker);
    }

    public static String substringBefore(String receiver, String delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringUtilsKt.substringBefore(receiver, delimiter, missingDelimiterValue, mask, marker);
    }

    /**
     * chars is varargs, so a call with no characters passes an empty array.
     */
    public static String trimChars(String receiver, char... chars) {
        return StringUtilsKt.trimChars(receiver, chars);
    }

    /**
     * The only startsWith overload here without mask and marker.
     */
    public static boolean startsWith(String receiver, String prefix, boolean ignoreCase) {
        return StringExtensionsKt.startsWith(receiver, prefix, ignoreCase);
    }

    /**
     * Returns a raw List, so the element type is whatever the target produces.
     */
    public static List split(CharSequence receiver, char[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringUtilsKt.split(receiver, delimiters, ignoreCase, limit, mask, marker);
    }

    public static boolean startsWith(String receiver, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringExtensionsKt.startsWith(receiver, prefix, ignoreCase, mask, marker);
    }

    /**
     * Declares IOException because appending to an Appendable can throw it.
     */
    public static void appendTo(Appendable appendable, Object element, Transform transform) throws IOException {
        AppendableUtils.appendElement(appendable, element, transform);
    }

    public static boolean contains(CharSequence receiver, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringUtilsKt.contains(receiver, other, ignoreCase, mask, marker);
    }

    public static boolean endsWith(String receiver, String other, boolean ignoreCase, int mask, Object marker) {
        return StringExtensionsKt.endsWith(receiver, other, ignoreCase, mask, marker);
    }

    public static String substringAfterLast(String receiver, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringUtilsKt.substringAfterLast(receiver, delimiter, missingDelimiterValue, mask, marker);
    }
}
