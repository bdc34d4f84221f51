/*
 * Rejects parallelism levels below 1 with an IllegalArgumentException naming the value; levels of
 * 1 and above pass.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ParallelismCheckKt {
    public static final void requirePositiveParallelism(int i) {
        if (i < 1) {
            String message = Preconditions.concat("Expected positive parallelism level, but got ", Integer.valueOf(i));
            throw new IllegalArgumentException(message.toString());
        }
    }
}
