/*
 * Single-method source of a primitive double value, read through get().
 */
package com.sellaren.ips.internal.obfuscated;

public interface DoubleProvider {
    double get();
}
