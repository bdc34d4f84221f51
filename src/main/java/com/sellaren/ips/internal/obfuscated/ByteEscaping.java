package com.sellaren.ips.internal.obfuscated;

/**
 * Undoes the packet byte coding of ByteDecoder: the 7-bit groups are joined back into bytes.
 */
public final class ByteEscaping {
    private ByteEscaping() {
    }

    public static byte[] unescape(byte[] encoded) {
        byte[] out = new byte[encoded.length * 7 / 8];
        int acc = 0;
        int bits = 0;
        int n = 0;
        for (byte b : encoded) {
            acc = (acc << 7) | (b & 0x7F);
            bits += 7;
            if (bits >= 8 && n < out.length) {
                bits -= 8;
                out[n++] = (byte) (acc >> bits);
                acc &= (1 << bits) - 1;
            }
        }
        return out;
    }
}
