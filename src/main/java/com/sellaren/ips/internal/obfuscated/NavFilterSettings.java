package com.sellaren.ips.internal.obfuscated;

/**
 * The navigation filter settings of a running map session: the filter's Parameters, and the
 * conversion of the filter's position standard deviation into the uncertainty radius the public
 * Location reports.
 */
public interface NavFilterSettings extends Parameters {
    double calibrate(double positionStdDev);
}
