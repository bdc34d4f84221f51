package com.sellaren.ips.internal.obfuscated;

/**
 * Settings of the radio bias residual models: the level threshold and the noise terms.
 */
public interface RadioBiasModelSettings {
    double getAccuracy();

    double getLongitude();

    double getTimestamp();

    double getLatitude();

    double getSpeed();

    double getHeading();
}
