/*
 * Exposes speed, heading, and standing, walking and running flags.
 */
package com.sellaren.ips.internal.obfuscated;

public interface SensorReadings {
    double getSpeed3();

    boolean isRunning();

    boolean isStanding();

    boolean isWalking();

    double getHeading();
}
