/*
 * Read-only access to five numeric radio values and a validity flag.
 */
package com.sellaren.ips.internal.obfuscated;

public interface RadioStatistics {
    double getX1();

    double getK1();

    double getK0();

    double getC0();

    double getO();

    boolean isValid();
}
