/*
 * Adds to a Handler2 listener registry two registration calls: one for gyro measurement listeners
 * and one for accelerometer data listeners.
 */
package com.sellaren.ips.internal.obfuscated;

public interface NavigationEventSource extends ListenerRegistry<Handler2> {

    public void registerGyroMeasurementListener(GyroMeasurement apiListener);

    public void registerAccelerometerDataListener(AccelerometerData apiListener);
}
