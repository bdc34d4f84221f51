/*
 * Parses a character range into a double by asking the fallback parser for the IEEE-754 bit
 * pattern and converting it. A result of −1 means the input was rejected and becomes
 * NumberFormatException.
 */
package com.sellaren.ips.internal.obfuscated;

public class DoubleParser {
    private static final NoOpHandler asciiParser = new NoOpHandler();
    private static final FallbackParser fallbackParser = new FallbackParser();

    public static double parseDouble(final CharSequence s) throws NumberFormatException {
        return parseDouble(s, 0, s.length());
    }

    public static double parseDouble(final CharSequence s, final int start, final int end)
            throws NumberFormatException {
        final long res = fallbackParser.parse(s, start, end);
        // −1 as a long is the all-ones bit pattern, which is a NaN, so it can serve as the
        // rejection marker without clashing with finite values.
        if (res != -1) {
            return Double.longBitsToDouble(res);
        }
        throw new NumberFormatException("Illegal input");
    }
}
