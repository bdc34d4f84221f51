/*
 * A callback that receives either one double value or a timestamp with a pair of doubles.
 */
package com.sellaren.ips.internal.obfuscated;

public interface DoubleValueListener {
    void onValue(double value);

    void onValue(long timestamp, double firstValue, double secondValue);
}
