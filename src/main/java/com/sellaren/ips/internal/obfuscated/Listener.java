/*
 * Receives accelerometer, motion-state and position events, and exposes a value and walking state.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Listener {

    void onEvent(AccelerometerData mumbleItem);

    void onEvent(MotionSensorState mumbleItem);

    double getValue();

    WalkingState getState();

    void onEvent(PositionListener mumbleItem);
}
