/*
 * Classifies motion as standing, walking, running or unknown from a speed value and tells
 * registered listeners whenever that class changes. The speed is a smoothed rate of advanceTime
 * calls: each accepted call blends the old speed with the inverse of the seconds since the last
 * accepted call. advanceTime, update and reset each change an input (speed or sensor state) and
 * then re-run updateState, which picks the new class with thresholds that depend on the previous
 * class. A STOPPED sensor forces UNKNOWN and zeroes the speed, so smoothing then starts again from
 * zero.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;

public final class ActivityDetector implements WalkingStateEstimator {
    private MotionSensorState sensorState;
    /**
     * Timestamp in nanoseconds of the last accepted advanceTime call; it starts at 0, so the first
     * call measures from 0.
     */
    private long t;
    private double speed;
    private final Measurements para;
    private WalkingState state;
    private final List<WalkingStateListener> listeners;

    /**
     * Updates the speed estimate once more than a quarter of a second has passed.
     */
    @Override
    public final void advanceTime(long timestamp) {
        // Nanoseconds to seconds: calls 500,000,000 ns apart give dt = 0.5 and a rate of 1/dt = 2
        // per second.
        double dt = (timestamp - this.t) * 1e-09;
        // Closer calls are ignored and t is kept, so their time adds into the next accepted
        // interval; this also caps 1/dt at 4.
        if (0.25 < dt) {
            // Exponential smoothing with weight a on the old speed: with a = 0.8, an old speed of
            // 1.5 and dt = 0.5, the result is 0.8*1.5 + 0.2*2 = 1.6.
            this.speed = this.para.getStepRateSmoothing() * this.getEffectiveSampleSize() + (1 - this.para.getStepRateSmoothing()) * (1 / dt);
            this.updateState();
            this.t = timestamp;
        }

    }

    public final void addListener(WalkingStateListener listener) {
        // Listeners are kept in a plain list, so one added twice is notified twice.
        Preconditions.checkParameterNotNull(listener, "d");
        this.listeners.add(listener);
    }

    @Override
    public final void update(MotionSensorState motionSensorState) {
        Preconditions.checkParameterNotNull(motionSensorState, "motionSensorState");
        this.sensorState = motionSensorState;
        this.updateState();
    }

    /**
     * Called only from updateState, and only when the class has changed.
     */
    private final void notifyListeners(WalkingState newState, double velocity) {
        for (WalkingStateListener listener : this.listeners) {
            listener.onWalkingStateChanged(newState, velocity);
        }

    }

    @Override
    public double getEffectiveSampleSize() {
        return this.speed;
    }

    @Override
    public void reset() {
        // Scales the current speed by the getCompass factor before reclassifying; the timestamp t
        // is left as it was.
        this.speed = this.para.getCompass() * this.getEffectiveSampleSize();
        this.updateState();
    }

    public ActivityDetector(Measurements para) {
        Preconditions.checkParameterNotNull(para, "para");
        this.para = para;
        // Starts as STANDING with a STARTED sensor, so the first classification uses the standing
        // thresholds.
        this.state = WalkingState.STANDING;
        this.sensorState = MotionSensorState.STARTED;
        this.listeners = new ArrayList<>();
    }

    @Override
    public WalkingState getParticles() {
        // With activity detection off the state is UNKNOWN whatever the stored state is.
        return this.para.isActivityDetectionEnabled() ? this.state : WalkingState.UNKNOWN;
    }

    /**
     * Derives the walking state from the current speed, using thresholds that depend
     * on the previous state, and notifies listeners when it changes.
     */
    private final void updateState() {
        WalkingState previousState = state;
        double velocity;
        // A STOPPED sensor overrides every threshold and reports a velocity of 0.
        if (sensorState == MotionSensorState.STOPPED) {
            state = WalkingState.UNKNOWN;
            velocity = 0.0D;
        } else {
            // Hysteresis: from RUNNING, running continues above getUncertainty, while from any
            // other class it needs getJitter; from RUNNING or WALKING, walking needs
            // getCompassOffset, while from STANDING or UNKNOWN it needs getElevation.
            switch (previousState) {
                case RUNNING:
                    if (this.getEffectiveSampleSize() > para.getUncertainty()) {
                        state = WalkingState.RUNNING;
                    } else if (this.getEffectiveSampleSize() > para.getCompassOffset()) {
                        state = WalkingState.WALKING;
                    } else {
                        state = WalkingState.STANDING;
                    }
                    break;
                case WALKING:
                    if (this.getEffectiveSampleSize() > para.getJitter()) {
                        state = WalkingState.RUNNING;
                    } else if (this.getEffectiveSampleSize() > para.getCompassOffset()) {
                        state = WalkingState.WALKING;
                    } else {
                        state = WalkingState.STANDING;
                    }
                    break;
                case STANDING:
                    if (this.getEffectiveSampleSize() > para.getJitter()) {
                        state = WalkingState.RUNNING;
                    } else if (this.getEffectiveSampleSize() > para.getElevation()) {
                        state = WalkingState.WALKING;
                    } else {
                        state = WalkingState.STANDING;
                    }
                    break;
                // UNKNOWN is treated like STANDING when the sensor is no longer stopped.
                case UNKNOWN:
                    if (this.getEffectiveSampleSize() > para.getJitter()) {
                        state = WalkingState.RUNNING;
                    } else if (this.getEffectiveSampleSize() > para.getElevation()) {
                        state = WalkingState.WALKING;
                    } else {
                        state = WalkingState.STANDING;
                    }
                    break;
                default:
                    break;
            }
            // The reported velocity is the speed scaled by the getBearing factor.
            velocity = this.getEffectiveSampleSize() * para.getBearing();
        }

        // The switch never yields UNKNOWN, so this only follows the STOPPED branch; it zeroes the
        // speed for the next smoothing step.
        if (state == WalkingState.UNKNOWN) {
            speed = 0.0D;
        }

        // Listeners get the velocity computed in this call, which is 0 when the class became
        // UNKNOWN.
        if (state != previousState) {
            this.notifyListeners(state, velocity);
        }
    }


}
