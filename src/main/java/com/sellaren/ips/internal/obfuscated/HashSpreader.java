/*
 * Folds a hash's upper 16 bits into its lower 16; for example, 0x10000 gives 0x10001.
 */
package com.sellaren.ips.internal.obfuscated;

public class HashSpreader
{
    public static int mix(int h)
    {
        h ^= (h >> 16);
        return h;
    }
}
