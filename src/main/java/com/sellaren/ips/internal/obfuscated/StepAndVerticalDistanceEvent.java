/*
 * Immutable measurement event holding a Step, a vertical distance and a time difference in
 * seconds. Its source type is always STEP_AND_PRESSURE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;

public final class StepAndVerticalDistanceEvent implements MeasurementEvent {
    /**
     * Fixed for every instance, so leaving it out of equals and hashCode does not affect
     * consistency.
     */
    private final SourceType type = SourceType.STEP_AND_PRESSURE;
    private final Step step;
    private final double verticalDistance;
    private final double timeDiffInSec;

    @Override
    public SourceType getSourceType() {
        return this.type;
    }

    public Step getStep() {
        return this.step;
    }

    public double getTimeDiffInSec() {
        return this.timeDiffInSec;
    }

    public final double getVerticalDistance() {
        return this.verticalDistance;
    }

    public StepAndVerticalDistanceEvent(Step step, double verticalDistance, double timeDiffInSec) {
        Intrinsics.checkNotNullParameter(step, "step");
        this.step = step;
        this.verticalDistance = verticalDistance;
        this.timeDiffInSec = timeDiffInSec;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StepAndVerticalDistanceEvent)) {
            return false;
        }
        if (!Intrinsics.areEqual(getStep(), ((StepAndVerticalDistanceEvent) obj).getStep())) {
            return false;
        }
        // The doubles are compared as boxed Double values, so NaN equals NaN and 0.0 differs from
        // -0.0, unlike with ==.
        if (!Intrinsics.areEqual((Object) Double.valueOf(this.verticalDistance), (Object) Double.valueOf(((StepAndVerticalDistanceEvent) obj).verticalDistance))) {
            return false;
        }
        StepAndVerticalDistanceEvent stepAndVerticalDistanceEvent = (StepAndVerticalDistanceEvent) obj;
        return Intrinsics.areEqual((Object) Double.valueOf(getTimeDiffInSec()), (Object) Double.valueOf(stepAndVerticalDistanceEvent.getTimeDiffInSec()));
    }

    @Override
    public int hashCode() {
        // Double.hashCode follows the same boxed equality, keeping hashCode consistent with
        // equals.
        return (((getStep().hashCode() * 31) + Double.hashCode(this.verticalDistance)) * 31) + Double.hashCode(getTimeDiffInSec());
    }

    @Override
    public String toString() {
        Step step = getStep();
        double d = this.verticalDistance;
        double timeDiff = getTimeDiffInSec();
        // The text label is verticalDistanceMeasurement, although the field and getter are named
        // verticalDistance.
        return "StepAndVerticalDistanceEvent(step=" + step + ", verticalDistanceMeasurement=" + d + ", timeDiffInSec=" + timeDiff + ")";
    }
}
