/*
 * Static helpers with no state: hex writers index the HEX table by nibble, hexStringToByteArray
 * reads two digits per byte, and the Base64 pair uses the JDK basic codec.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Base64;

/**
 * Byte array helpers: hex and Base64 text, big-endian integers and region comparison.
 */
public final class ByteArrayUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ByteArrayUtils() {
    }

    public static String bytesToHexString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the sign-extending shift keeps only the high nibble: 0xAB gives (-85
            // >> 4) & 0xF = 0xA, then 0xB below.
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }

    public static String toHex(byte[] bytes) {
        // Null yields the text null rather than reaching bytes.length.
        return bytes == null ? "null" : bytesToHexString(bytes);
    }

    /** Hex bytes separated by spaces, as in log lines. */
    public static String format(byte[] bytes) {
        // Bytes {0x01, 0xFF} print as [01 FF]; an empty array prints [].
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(HEX[(bytes[i] >> 4) & 0xF]).append(HEX[bytes[i] & 0xF]);
        }
        return sb.append(']').toString();
    }

    public static byte[] hexStringToByteArray(String hex) {
        // Two digits make one byte; a non-hex pair later throws NumberFormatException from
        // parseInt.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd hex length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // The cast wraps: FF parses to 255 and is stored as -1.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static String encodeBase64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] decodeBase64(String text) {
        return Base64.getDecoder().decode(text);
    }

    /** Unsigned big-endian value of up to four bytes. */
    public static Integer toInteger(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            // Each byte shifts the earlier ones up eight bits: {0x01, 0x02} gives 258; an empty
            // array gives 0, and bytes past four push the first ones out.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static boolean regionMatches(byte[] a, int aOffset, byte[] b, int bOffset, int length) {
        // A region starting below 0 or running past either array's end yields false instead of an
        // index exception.
        if (aOffset < 0 || bOffset < 0 || aOffset + length > a.length || bOffset + length > b.length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (a[aOffset + i] != b[bOffset + i]) {
                return false;
            }
        }
        return true;
    }
}
