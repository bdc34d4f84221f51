/*
 * Positioning engine that turns each incoming reading into a StepEvent carrying the step, the
 * change since the previous reading and the reading itself. That event is dispatched, and the step
 * is dispatched after it. The update and state-change callbacks do nothing beyond a null check.
 */
package com.sellaren.ips.internal.obfuscated;

public final class PressureSensor extends PositioningEngine {
    @Override
    public MeasurementEvent computeStep(final Step step, final double d) {
        Preconditions.checkNotNull(step, "step");
        final Number lastValue = this.getLastValue();
        // The first reading has no predecessor, so its difference is 0.0. Readings 5.0 and then
        // 4.5 give differences 0.0 and -0.5.
        final double difference = (lastValue == null) ? 0.0 : (d - lastValue.doubleValue());
        // Stored before dispatching, so the next call takes its difference against this reading.
        this.setLastValue(Double.valueOf(d));
        final StepEvent event = new StepEvent(step, difference, d);
        this.dispatchStepEvent(event);
        this.dispatchStep(step);
        return event;
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onStateChanged(final PressureFilterState pressureState) {
        Preconditions.checkNotNull(pressureState, "pressureState");
    }

    public PressureSensor(final PositioningPipeline config) {
        super(config);
        Preconditions.checkNotNull(config, "config");
    }
}
