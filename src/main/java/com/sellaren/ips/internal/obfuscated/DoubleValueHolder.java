/*
 * Declares a mutable double holder that can copy itself and also take a current value.
 */
package com.sellaren.ips.internal.obfuscated;

public interface DoubleValueHolder extends PositionHolder {
    double getValue();

    void setValue(double value);

    DoubleValueHolder copy();

    void setCurrent(double current);
}
