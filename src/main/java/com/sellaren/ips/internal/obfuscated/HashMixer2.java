package com.sellaren.ips.internal.obfuscated;

public class HashMixer2
{
    public static int mix(int hash)
    {
        // Multiplication wraps in 32 bits, and the arithmetic shift copies the sign bit; mix(0)
        // returns 0.
        int m = hash * 0x9e3779b9; // -1640531527
        return m ^ (m >> 16); // spread the high bits into the low bits
    }
}
