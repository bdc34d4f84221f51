package com.sellaren.ips.internal.obfuscated;

/**
 * A step with the vertical distance measured with it (zero when no pressure state was newer) and
 * the time since the previous one.
 */
public final class StepEvent implements MeasurementEvent {
    private final Step step;
    private final double distance;
    private final double timeDiffInSec;

    public StepEvent(Step step, double distance, double timeDiffInSec) {
        Preconditions.checkNotNullParameter(step, "step");
        this.step = step;
        this.distance = distance;
        this.timeDiffInSec = timeDiffInSec;
    }

    @Override
    public SourceType getSourceType() {
        return SourceType.STEP;
    }

    public Step getStep() {
        return step;
    }

    public double getDistance() {
        return distance;
    }

    public double getTimeDiffInSec() {
        return timeDiffInSec;
    }
}
