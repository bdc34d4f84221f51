package com.sellaren.ips.internal.obfuscated;

public class HashMixer {
    // Multiplies by the 32-bit golden ratio constant and folds the high bits down
    public static int mix(int salt) {
        int hash = salt * 0x9E3779B9;

        // Arithmetic shift keeps the sign; the multiplication wraps modulo 2^32.
        hash ^= hash >> 16;
        return hash;
    }
}
