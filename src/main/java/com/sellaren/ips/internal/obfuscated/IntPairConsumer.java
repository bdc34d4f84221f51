/*
 * Callback that receives two primitive int values in one call.
 */
package com.sellaren.ips.internal.obfuscated;

public interface IntPairConsumer {
    void accept(int first, int second);
}
