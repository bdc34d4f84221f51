/*
 * Estimator contract: reset, advance time, update from motion sensor data, read particles and
 * effective sample size.
 */
package com.sellaren.ips.internal.obfuscated;

public interface WalkingStateEstimator {

    public abstract void reset();

    public abstract void advanceTime(long j);

    public abstract double getEffectiveSampleSize();

    public abstract WalkingState getParticles();

    void update(MotionSensorState motionSensorState);
}
