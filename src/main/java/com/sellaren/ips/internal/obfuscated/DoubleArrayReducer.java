/*
 * Reduces an array of doubles to one double; implementers choose the operation.
 */
package com.sellaren.ips.internal.obfuscated;

public interface DoubleArrayReducer {
    double reduce(double[] p0);
}
