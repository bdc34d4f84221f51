/*
 * Single-method source of a ReceiveTime value, read through get().
 */
package com.sellaren.ips.internal.obfuscated;

public interface ValueSupplier {
    ReceiveTime get();
}
