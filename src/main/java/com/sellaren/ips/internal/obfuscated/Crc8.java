package com.sellaren.ips.internal.obfuscated;

public class Crc8 {
    /**
     * MSB-first CRC-8 over the first count bytes, starting from 0 with no final XOR.
     */
    public static byte compute(byte[] bytes, int count, int polynome) {
        int crc = 0;
        int byteCtr;
        // start byte is first, process each byte
        for (byteCtr = 0; byteCtr < count; ++byteCtr) {
            crc ^= bytes[byteCtr]; // XOR next byte

            // for each bit inside byte
            for (int bit = 0; bit < 8; ++bit) {
                int msb = (crc & 0x80);
                crc <<= 1;
                if (msb != 0) {
                    crc ^= polynome;
                }
            }
            // Masking discards bits shifted past bit 7 and the sign-extension bits from negative
            // bytes.
            crc = (crc & 0xFF);
        }

        return (byte) (crc & 0xFF);
    }
}
