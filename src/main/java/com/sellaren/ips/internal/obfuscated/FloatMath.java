/*
 * Converts parsed number parts, meaning a sign, a mantissa and a base-10 or base-2 exponent, into
 * a float. The decimal path uses exact float arithmetic for small inputs and otherwise a 128-bit
 * multiply by a table power of ten; the binary path scales by a power of two. NaN is the failure
 * signal, returned when the result cannot be settled here or lies outside the handled range. The
 * rounded variants also give NaN for truncated input unless rounding it both ways yields the same
 * float.
 */
package com.sellaren.ips.internal.obfuscated;

class FloatMath {
    private static final float[] POWERS_OF_TEN;

    static float decimalToFloat(boolean negative, long decimalMantissa, int decimalExponent) {
        // Fast path: a mantissa up to 16777215 and a power of ten up to 10^10 are both exact in
        // float, so a single multiply or divide rounds only once. For example, 125 with exponent
        // -2 gives 125f / 100f = 1.25f.
        if (-10 <= decimalExponent && decimalExponent <= 10 && Long.compareUnsigned(decimalMantissa, 16777215L) <= 0) {
            float result = (float)decimalMantissa;
            if (decimalExponent < 0) {
                result /= POWERS_OF_TEN[-decimalExponent];
            } else {
                result *= POWERS_OF_TEN[decimalExponent];
            }

            return negative ? -result : result;
        }

        // Multiplies the normalized mantissa by the 128-bit power of ten and rounds to 24 bits.
        int index = decimalExponent + 325;
        // The tables are indexed by decimalExponent + 325, so exponent -325 maps to entry 0.
        long invPow10High = Pow10Table.HIGH[index];
        long e2 = (decimalExponent * 217706L >> 16) + 191L;
        // Shifting out the leading zeros puts the mantissa's highest set bit at bit 63, so the
        // product's high word carries full precision.
        int nlz = Long.numberOfLeadingZeros(decimalMantissa);
        long shiftedMantissa = decimalMantissa << nlz;
        Pow10Table.Product product = Pow10Table.multiply(shiftedMantissa, invPow10High);
        long productLow = product.low;
        long productHigh = product.high;
        // When the bits below the kept ones are all ones and the low word can carry, the first
        // product may be off by one. The low table word then refines it, and a case that still
        // cannot be decided returns NaN.
        if ((productHigh & 0x3fffffffffL) == 274877906943L && Long.compareUnsigned(productLow + shiftedMantissa, productLow) < 0) {
            Pow10Table.Product product2 = Pow10Table.multiply(shiftedMantissa, Pow10Table.LOW[index]);
            long productLow2 = product2.low;
            long mergedLow = product2.high + productLow;
            if (Long.compareUnsigned(mergedLow, productLow) < 0) {
                productHigh += 1L;
            }
            if (mergedLow + 1L == 0L && (productHigh & 0x7fffffffffL) == 549755813887L && productLow2 + Long.compareUnsigned(shiftedMantissa, productLow2) < 0L) {
                return Float.NaN;
            }
        }

        long upperBit = productHigh >>> 63;
        // Keeps 25 bits whichever top bit is set, by shifting 38 or 39 places; the spare bit is
        // used for rounding.
        long significand = productHigh >>> (int)(38L + upperBit);
        int adjustedNlz = nlz + (int)(upperBit ^ 1L);
        long lowBits = productHigh & 0x3fffffffffL;
        float result;
        // Exact halfway cases and low bits that are all ones are left undecided and give NaN.
        if (lowBits != 274877906943L && (lowBits != 0L || (3L & significand) != 1L)) {
            // Adds one and drops the rounding bit. If that carries to 2^24, the mantissa becomes
            // 2^23 and the exponent grows by one.
            long mantissa = significand + 1L >>> 1;
            if (mantissa >= 16777216L) {
                adjustedNlz--;
                mantissa = 8388608L;
            }
            long exponent = e2 - adjustedNlz;
            // Only normal exponents from 1 to 254 are built. The implicit bit is cleared, and the
            // sign bit comes from negative.
            result = exponent >= 1L && exponent <= 254L
                    ? Float.intBitsToFloat((int)(exponent << 23 | mantissa & ~0x800000L | (negative ? 2147483648L : 0L))) : Float.NaN;
        } else {
            result = Float.NaN;
        }

        return result;
    }

    static float pow2ToFloat(boolean negative, long binaryMantissa, int binaryExponent) {
        // A zero mantissa or an exponent below -180 gives a signed zero; an exponent above 127
        // gives a signed infinity.
        if (binaryMantissa != 0L && binaryExponent >= -180) {
            float result;
            if (binaryExponent > 127) {
                result = negative ? Float.NEGATIVE_INFINITY : Float.POSITIVE_INFINITY;
                return result;
            } else {
                // Mantissas up to 2^53 - 1 are scaled with scalb; larger ones give NaN.
                if (Long.compareUnsigned(binaryMantissa, 9007199254740991L) <= 0) {
                    result = binaryMantissa * Math.scalb(1.0F, binaryExponent);
                    if (negative) {
                        result = -result;
                    }

                    return result;
                } else {
                    result = Float.NaN;
                }

                return result;
            }
        } else {
            return negative ? -0.0F : 0.0F;
        }
    }

    static float decimalToFloatRounded(boolean negative, long decimalMantissa, int decimalExponent, boolean truncated, int roundExponent) {
        float result;

        if (decimalMantissa == 0L) {
            if (negative) {
                result = -0.0F;
                return result;
            } else {
                return 0.0F;
            }
        } else {
            // With truncated digits, the result is used only if mantissa and mantissa + 1 at
            // roundExponent give the same float, so the dropped digits cannot change it.
            if (truncated) {
                if (-45 <= roundExponent && roundExponent <= 38) {
                    float a = decimalToFloat(negative, decimalMantissa, roundExponent);
                    float b = decimalToFloat(negative, decimalMantissa + 1L, roundExponent);
                    if (!Float.isNaN(a) && b == a) {
                        return a;
                    }
                }
            } else if (-45 <= decimalExponent && decimalExponent <= 38) {
                // Input that is not truncated and lies in range converts directly, and it can
                // still come back as NaN from decimalToFloat.
                return decimalToFloat(negative, decimalMantissa, decimalExponent);
            }

            result = Float.NaN;
            return result;
        }
    }

    static float pow2ToFloatRounded(boolean negative, long binaryMantissa, int binaryExponent, boolean truncated, int roundExponent) {
        float result;

        if (binaryMantissa == 0L) {
            if (negative) {
                result = -0.0F;
                return result;
            } else {
                return 0.0F;
            }
        } else {
            if (truncated) {
                // Same agreement test as the decimal variant, over the binary exponent range -126
                // to 127.
                if (-126 <= roundExponent && roundExponent <= 127) {
                    float a = pow2ToFloat(negative, binaryMantissa, roundExponent);
                    float b = pow2ToFloat(negative, binaryMantissa + 1L, roundExponent);
                    if (!Double.isNaN(a) && b == a) {
                        return a;
                    }
                }
            } else if (-126 <= binaryExponent && binaryExponent <= 127) {
                return pow2ToFloat(negative, binaryMantissa, binaryExponent);
            }

            result = Float.NaN;
            return result;
        }
    }

    static {
        // Every entry up to 10^10 is exact in float, since 5^10 is below 2^24.
        POWERS_OF_TEN = new float[]{1.0F, 10.0F, 100.0F, 1000.0F, 10000.0F, 100000.0F, 1000000.0F, 1.0E7F, 1.0E8F, 1.0E9F, 1.0E10F};
    }
}
