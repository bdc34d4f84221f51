package com.sellaren.ips.internal.obfuscated;

/**
 * Packet byte coding: a packet carries its bytes in 7-bit groups (every encoded byte below 0x80),
 * and fixed-point numbers are big-endian with a given count of integer and fraction bits.
 */
public final class ByteDecoder {
    private ByteDecoder() {
    }

    /** Number of encoded bytes that carry the given number of raw bytes. */
    public static int encodedLength(int rawLength) {
        return (rawLength * 8 + 6) / 7;
    }

    public static boolean regionEquals(byte[] a, int aOffset, byte[] b, int bOffset, int length) {
        return ByteArrayUtils.regionMatches(a, aOffset, b, bOffset, length);
    }

    /** Unsigned fixed point: the low integerBits + fractionBits bits of the bytes, over 2^fractionBits. */
    public static double decode(int integerBits, int fractionBits, byte[] bytes) {
        long raw = 0;
        for (byte b : bytes) {
            raw = (raw << 8) | (b & 0xFF);
        }
        raw &= (1L << (integerBits + fractionBits)) - 1;
        return raw / (double) (1L << fractionBits);
    }
}
