/*
 * Listener implementation that supports no accelerometer input. It stores a position listener but
 * never calls it. value is never assigned, so getValue returns 0.0. Every accelerometer event
 * throws, motion sensor states are only null-checked, and the walking state is always UNKNOWN.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Placeholder that accepts no accelerometer input and always reports an unknown state.
 */
public final class UnsupportedSensor implements Listener {
    private PositionListener listener;
    private double value;

    @Override
    public void onEvent(PositionListener listener) {
        this.listener = listener;
    }

    @Override
    public double getValue() {
        return value;
    }

    @Override
    public void onEvent(AccelerometerData acc) {
        updateLatest(acc);
    }

    /**
     * Always throws: a null acc fails the parameter check, and any other value reaches the
     * "unsupported use" Exception, which leaves through sneakyThrow, so no Void is ever returned.
     */
    public Void updateLatest(AccelerometerData acc) {
        try {
            Preconditions.checkParameterIsNotNull(acc, "acc");
            throw new Exception("unsupported use");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onEvent(MotionSensorState motionSensorState) {
        Preconditions.checkParameterIsNotNull(motionSensorState, "motionSensorState");
    }

    @Override
    public WalkingState getState() {
        return WalkingState.UNKNOWN;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
