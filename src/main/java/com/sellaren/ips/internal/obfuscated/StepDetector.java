/*
 * Turns accelerometer and motion-sensor readings into step events and walking-state updates for
 * one delegate. Each accelerometer sample goes into an AccelerationBuffer; outside a lockout
 * period, the buffer is then asked whether it holds a step-sized rise. The delegate gets the
 * sample's timestamp only when that answer turns from false to true, and the ActivityDetector is
 * advanced to the same time. Motion-sensor states feed the ActivityDetector, whose walking-state
 * changes reach the delegate through an inner listener.
 */
package com.sellaren.ips.internal.obfuscated;

public final class StepDetector implements Listener {

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public final static Companion companion;
    private final MeasurementSample para;
    private final ActivityDetector walkingStateEstimator;
    /**
     * Absolute time in seconds before which no new check is made; it starts at 0, so the first
     * sample with a non-negative timestamp is checked.
     */
    private double timeInSecWhenToLookForNextStep;

    private double minStepIntervalInSec;
    private boolean stepCandidateIsDetected;
    private long lastAccTime;
    private StateListener accBuffer;
    private final WalkingStateListener listener;
    private PositionListener delegate;

    @Override
    public double getValue() {
        double unitStep = para.getStepLength();
        // With speed scaling, the step length is multiplied by min(speed, 1.5) / 1.5 * 0.9: a 0.7
        // step at speed 0.75 gives 0.315, and any speed at or above 1.5 gives 0.63.
        return (para.isSpeedScalingEnabled() ? unitStep * (Math.min(1.5d, getWalkingSpeed()) / 1.5d * 0.9) : unitStep);
    }

    private final void updateStepCandidate() {
        if (!para.isStepDetectionEnabled()) {
            return;
        }
        // Lockout: with a 0.3 s interval and a step found at 10.0 s, samples before 10.3 s return
        // here and leave stepCandidateIsDetected true.
        if (timeInSecWhenToLookForNextStep > lastAccTime * 1.0E-9d) {
            return;
        }
        boolean wasStep = stepCandidateIsDetected;
        stepCandidateIsDetected = accBuffer.isSettled();
        if (stepCandidateIsDetected) {
            timeInSecWhenToLookForNextStep = (lastAccTime * 1.0E-9d) + minStepIntervalInSec;
        } else {
            // Every check outside the lockout that finds no rise resets the walking-state
            // estimator.
            walkingStateEstimator.reset();
        }
        // Only a false-to-true change notifies; a check that finds a candidate again right after a
        // lockout sees wasStep true and stays silent, so a new step needs a failed check in
        // between.
        if (stepCandidateIsDetected && !wasStep) {
            notifyDelegate();
        }
    }

    private final void bufferAcc(AccelerometerData data) {
        // The buffer is fed before lastAccTime is updated, and onEvent calls this before
        // updateStepCandidate, which needs the new time.
        accBuffer.update(data);
        lastAccTime = data.getTimeInNanos();
    }


    @Override
    public void onEvent(PositionListener listener) {
        delegate = listener;

    }

    @Override
    public void onEvent(AccelerometerData p1) {
        Preconditions.checkNotNull(p1, "acc");
        bufferAcc(p1);
        updateStepCandidate();
    }

    @Override
    public void onEvent(MotionSensorState p1) {
        Preconditions.checkNotNull(p1, "motionSensorState");
        walkingStateEstimator.update(p1);
    }

    public StepDetector(MeasurementSample para) {
        Preconditions.checkNotNull(para, "para");
        this.para = para;

        listener = new WalkingStateListener() {
            @Override
            public void onWalkingStateChanged(WalkingState state, double startProbability) {
                Preconditions.checkNotNull(state, "state");
                // The delegate is read at call time, so one set later through onEvent still
                // receives walking-state changes, and none are sent while it is null.
                PositionListener localDelegate = StepDetector.getDelegate(StepDetector.this);
                if (localDelegate != null) {
                    localDelegate.onMeasurement(state, startProbability);
                }
            }

        };

        ActivityDetector estimator = new ActivityDetector(para);
        estimator.addListener(listener);
        walkingStateEstimator = estimator;

        // The same value serves as the minimum step interval and as the buffer's window length in
        // seconds, while para.getDistance() is the rise threshold.
        minStepIntervalInSec = para.getRssi();
        accBuffer = new AccelerationBuffer(minStepIntervalInSec, para.getDistance());
    }

    public static final PositionListener getDelegate(StepDetector detector) {
        return detector.delegate;
    }

    private final void notifyDelegate() {
        PositionListener localDelegate = delegate;
        // Without a delegate the estimator is not advanced either.
        if (localDelegate == null) {
            return;
        }
        localDelegate.onTimestamp(lastAccTime);
        walkingStateEstimator.advanceTime(lastAccTime);
    }

    @Override
    public WalkingState getState() {
        return walkingStateEstimator.getParticles();
    }

    public double getWalkingSpeed() {
        return walkingStateEstimator.getEffectiveSampleSize();
    }

    @Override
    public String toString() {
        return "StepDetect(para=" + para + ", walkingStateEstimator=" + walkingStateEstimator + ", timeInSecWhenToLookForNextStep"
                + '=' + timeInSecWhenToLookForNextStep + ", minStepIntervalInSec=" + minStepIntervalInSec + ", stepCandidateIsDetected=" + stepCandidateIsDetected + ", lastAccTime=" + lastAccTime + ", accBuffer=" + accBuffer + ", delegate=" + delegate + ")";
    }

    static {
        companion = new Companion(null);
    }
}
