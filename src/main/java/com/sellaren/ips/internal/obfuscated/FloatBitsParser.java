/*
 * Turns parsed decimal number parts into the raw bits of an IEEE float, widened to the long return
 * type that BitsParser uses. Each parse tries a FloatMath rounding routine first and, if it yields
 * NaN, re-parses the source text slice with Float.parseFloat.
 */
package com.sellaren.ips.internal.obfuscated;

class FloatBitsParser extends BitsParser {

    public FloatBitsParser() {}

    @Override
    long positiveInfinityBits() {
        // The int bit pattern is widened to long with sign extension, so negative-infinity bits
        // come back as a negative long.
        return Float.floatToRawIntBits(Float.POSITIVE_INFINITY);
    }

    @Override
    long negativeInfinityBits() {
        return Float.floatToRawIntBits(Float.NEGATIVE_INFINITY);
    }

    @Override
    long nanBits() {
        return Float.floatToRawIntBits(Float.NaN);
    }

    @Override
    long parseBits(CharSequence s, int offset, int limit,
            boolean negative, long mantissa, int exponent, boolean fractionalPresent, int truncatedDigits) {
        // A NaN result is taken as "could not round exactly" and sends the input to the slower
        // library parse of the characters from offset to limit.
        float a = FloatMath.decimalToFloatRounded(negative, mantissa, exponent, fractionalPresent, truncatedDigits);
        if (!Float.isNaN(a))
            return Float.floatToRawIntBits(a);
        return Float.floatToRawIntBits(Float.parseFloat(s.subSequence(offset, limit).toString()));
    }

    @Override
    long parseBitsFallback(CharSequence s, int offset, int limit,
            boolean negative, long mantissa, int exponent,
            boolean fractionalPresent, int truncatedDigits) {
        // Same NaN fallback as parseBits, but the first attempt uses the power-of-two rounding
        // routine.
        float a = FloatMath.pow2ToFloatRounded(negative, mantissa, exponent, fractionalPresent, truncatedDigits);
        if (!Float.isNaN(a))
            return Float.floatToRawIntBits(a);
        return Float.floatToRawIntBits(Float.parseFloat(s.subSequence(offset, limit).toString()));
    }
}
