/*
 * Declares one function mapping a double to a double.
 */
package com.sellaren.ips.internal.obfuscated;

public interface DoubleTransform {

    double apply(double v);
}
