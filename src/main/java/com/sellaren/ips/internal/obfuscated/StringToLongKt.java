/*
 * Parses a string as a signed long in a given radix. It returns null instead of throwing on empty,
 * sign-only, non-digit or out-of-range input. toLongOrNull is the base-10 entry point. The radix
 * variant validates the radix, reads an optional sign, and folds each digit into a negative
 * accumulator that is checked for overflow.
 */
package com.sellaren.ips.internal.obfuscated;

class StringToLongKt extends StringBase {
    public static Long toLongOrNull(String str) {
        Preconditions.checkNotNullParameter(str, "<this>");
        return StringToLongKt.toLongOrNullRadix(str, 10);
    }

    public static final Long toLongOrNullRadix(String string, int radix) {
        int index;
        int start;
        boolean isNegative;
        long limit;
        Preconditions.checkNotNullParameter(string, "<this>");
        StringUtilsBase.checkRadix(radix);
        int length = string.length();
        if (length == 0) {
            return null;
        }
        char firstChar = string.charAt(0);
        // Both '+' and '-' sort below '0', so only this branch can consume a sign. Any other
        // leading character below '0' returns null.
        int comparison = Preconditions.compare(firstChar, 48);
        if (comparison < 0) {
            start = 1;
            if (length == 1) {
                return null;
            }
            if (firstChar == '-') {
                isNegative = true;
                limit = Long.MIN_VALUE;
            } else if (firstChar == '+') {
                isNegative = false;
                limit = -9_223_372_036_854_775_807L;
            } else {
                return null;
            }
        } else {
            isNegative = false;
            limit = -9_223_372_036_854_775_807L;
            start = 0;
        }
        long multiplicationThreshold = radix;
        long groupIndex = -256_204_778_801_521_550L;
        long result = 0;
        index = start;
        // Accumulates negatively to cover Long.MIN_VALUE without overflow
        while (index < length) {
            int nextResult = string.charAt(index++);
            if ((nextResult = StringUtilsBase.digitOf((char) nextResult, radix)) < 0) {
                return null;
            }
            if (result < groupIndex) {
                if (groupIndex == -256_204_778_801_521_550L) {
                    // The first time result passes the starting threshold, the threshold is
                    // recomputed as limit / radix. Below that value, the next multiply would
                    // overflow.
                    if (result < (groupIndex = limit / multiplicationThreshold)) {
                        return null;
                    }
                } else {
                    return null;
                }
            }
            // For "9223372036854775808", result × 10 is -9223372036854775800, which is below
            // -Long.MAX_VALUE + 8, so the method returns null. With a leading '-' the limit is
            // Long.MIN_VALUE, and the value fits.
            if ((result *= multiplicationThreshold) < limit + (long)nextResult) {
                return null;
            }
            result -= (long)nextResult;
        }
        // Positive input was accumulated against -Long.MAX_VALUE, so negating it back cannot
        // overflow.
        return isNegative ? Long.valueOf(result) : Long.valueOf(-result);
    }
}
