/*
 * Turns steps and barometric pressure states into measurement events for a particle-based position
 * estimate. computeStep emits a plain step event, or a step with vertical distance when vertical
 * tracking is on, the barometer is ready and a newer pressure state exists. onStateChanged emits a
 * vertical distance event on its own once enough time has passed, and resets the particle set
 * first. Both paths go through emitEstimate, which shares the last pressure time and the reference
 * state with pressureDelta. The first pressure state only records its time and yields no event.
 */
package com.sellaren.ips.internal.obfuscated;

public final class EstimateFilter extends PositioningEngine implements SwitchableNavFilter {
    /**
     * Holds the time in seconds of the last state passed to emitEstimate, not a pressure. While it
     * is null, emitEstimate builds no event.
     */
    private Double lastPressure;
    /**
     * Run by onUpdate; set by accept and cleared by flush.
     */
    private ActivationCallback listener2;
    /**
     * Reference state for the next height difference; it is null until pressureDelta first runs.
     */
    private PressureFilterState lastState;

    public EstimateFilter(ParticleFilterPipeline config) {
        // The null check runs inside the super call argument, because no statement may come before
        // super.
        super(checkedParameter(config, "config"));
    }

    private static <T> T checkedParameter(final T value, String paramName) {
        Preconditions.checkNotNullParameter(value, paramName);
        return value;
    }

    /**
     * Calculates and returns the difference from the last height estimate to the barometric vertical height
     * represented by the given pressure estimate.
     *
     * @param currentState The state of the sensor at time.
     * @return The difference to the previous height estimate derived from the pressure state.
     */
    private final double pressureDelta(PressureFilterState currentState) {
        double deltaZ;
        // With no reference the result is 0.0 and the current state becomes the reference.
        // emitEstimate calls this only after a time is recorded. For states at 10, 11 and 12 s:
        // the first gives no event, the second gives distance 0 with gap 1, and the third gives
        // altitude(12 s) minus altitude(11 s).
        if (lastState == null) {
            deltaZ = 0.0;
            lastState = currentState;
        } else {
            double currenZ = BarometricFormula.altitudeFromPressure(currentState.getPressureEstimate());
            PressureFilterState state = lastState;
            Preconditions.checkNotNull(state);
            double lastZ = BarometricFormula.altitudeFromPressure(state.getPressureEstimate());
            // The reference then moves to the current state, so each call returns the change since
            // the previous call, not since the start.
            deltaZ = currenZ - lastZ;
            lastState = currentState;
        }
        return deltaZ;
    }

    @Override
    public MeasurementEvent computeStep(Step step, double heading) {
        Preconditions.checkNotNullParameter(step, "step");
        final PressureFilterState sensorState = getSensorState();
        MeasurementEvent result;
        // Falls back to a step event with vertical distance 0.0 when tracking is off, the
        // barometer is not ready, there is no state, or the state's time is not later than the
        // last recorded time. For example, a state at 12.0 s after one recorded at 12.0 s gives a
        // plain step.
        if (!isFilterEnabled() || !isSignificantChange(sensorState)) {
            StepEvent event = new StepEvent(step, 0.0, heading);
            this.dispatchStepEvent(event);
            result = event;
        } else {
            Preconditions.checkNotNull(sensorState);
            // Returns null when no time was recorded yet, since emitEstimate then only stores the
            // time.
            result = createEstimate(sensorState, step);
        }
        // Runs for every step, whichever branch built the event.
        dispatchStep(step);
        return result;
    }

    @Override
    public boolean isSupported() {
        return this.getSettings().isValid();
    }

    private final boolean isFilterEnabled() {
        return this.getSettings().isVerticalEnabled() && this.isBarometerReady();
    }

    private final boolean isSignificantChange(PressureFilterState currentState) {
        boolean result = currentState != null;
        // With no recorded time, any non-null state counts as new.
        if (result && this.lastPressure != null) {
            double timeInSec = currentState.getTimeInSec();
            Double lastTime = this.lastPressure;
            Preconditions.checkNotNull(lastTime);
            result = timeInSec - lastTime > 0.0;
        }

        return result;
    }

    @Override
    public void onUpdate() {
        ActivationCallback badNavFilterPerformanceListener = this.listener2;
        if (badNavFilterPerformanceListener != null) {
            badNavFilterPerformanceListener.activate();
        }
    }

    private final MeasurementEvent createEstimate(PressureFilterState currentState, final Step step) {
        return emitEstimate(currentState, new EstimateFactory() {
            @Override
            public MeasurementEvent create(double delta, double distance) {
                // The step, the height difference and the time gap go into one event, which is
                // dispatched before it is returned.
                StepAndVerticalDistanceEvent event = new StepAndVerticalDistanceEvent(step, distance, delta);
                EstimateFilter.this.dispatchStepAndVertical(event);
                return event;
            }
        });
    }

    private final MeasurementEvent emitEstimate(PressureFilterState currentState, final EstimateFactory factory) {
        MeasurementEvent event = null;
        // The time gap and height difference need an earlier time, so the first state produces
        // null.
        if (this.lastPressure != null) {
            double timeInSec = currentState.getTimeInSec();
            Double lastTime = this.lastPressure;
            Preconditions.checkNotNull(lastTime);
            double delta = timeInSec - lastTime;
            double distance = this.pressureDelta(currentState);
            event = factory.create(delta, distance);
            ParticleSetApi navigationFilter = this.getParticleSet();
            Preconditions.checkNotNull(navigationFilter);
            // The particle set receives the state only after the event is built and dispatched.
            navigationFilter.onPressureFilterState(currentState);
        }
        // Recorded on every call, including those that build no event, so the next gap is measured
        // from here.
        this.lastPressure = currentState.getTimeInSec();
        return event;
    }

    @Override
    public void flush() {
        this.listener2 = null;
    }

    @Override
    public void accept(ActivationCallback badNavFilterPerformanceListener) {
        Preconditions.checkNotNullParameter(badNavFilterPerformanceListener, "badNavFilterPerformanceListener");
        this.listener2 = badNavFilterPerformanceListener;
    }

    @Override
    public void onStateChanged(PressureFilterState pressureState) {
        Preconditions.checkNotNullParameter(pressureState, "pressureState");
        // Pressure states are ignored unless vertical tracking is on and the engine is active.
        if (!this.getSettings().isVerticalEnabled()) {
            return;
        }
        if (!this.isEngineActive()) {
            return;
        }
        // Without a recorded time the state is always used. Otherwise the gap must exceed the
        // threshold strictly: with a threshold of 0.5, a gap of 0.6 passes and 0.5 does not.
        if (this.lastPressure != null) {
            double timeInSec = pressureState.getTimeInSec();
            Double lastTime = this.lastPressure;
            Preconditions.checkNotNull(lastTime);
            if (!(timeInSec - lastTime > this.getSettings().getPressureChangeThreshold())) {
                return;
            }
        }

        ParticleSetApi navigationFilter = this.getParticleSet();
        Preconditions.checkNotNull(navigationFilter);
        // The reset happens before emitEstimate hands this state to the same particle set.
        navigationFilter.reset();
        // handleStepResult receives null when this is the first recorded state.
        this.handleStepResult(this.emitEstimate(pressureState, new EstimateFactory() {@Override
        public MeasurementEvent create(double delta, double distance) {
                VerticalDistanceEvent event = new VerticalDistanceEvent(distance, delta);
                EstimateFilter.this.dispatchVerticalDistance(event);
                return event;
            }
        }));
    }

    /**
     * Lets emitEstimate build either event type from the time gap (delta) and the height
     * difference (distance).
     */
    interface EstimateFactory {
        MeasurementEvent create(double delta, double distance);
    }
}
