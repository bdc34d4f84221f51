/*
 * Measurement event that carries a vertical distance and a time difference in seconds, always
 * tagged with the PRESSURE source type. Equality, hashing and toString use only the two numbers;
 * the fixed source type is not compared.
 */
package com.sellaren.ips.internal.obfuscated;

public final class VerticalDistanceEvent implements MeasurementEvent {
    private final SourceType type;
    private final double verticalDistanceMeasurement;
    private double timeDiffInSec;

    public VerticalDistanceEvent(double verticalDistanceMeasurement, double timeDiffSec) {
        this.verticalDistanceMeasurement = verticalDistanceMeasurement;
        this.timeDiffInSec = timeDiffSec;
        this.type = SourceType.PRESSURE;
    }

    @Override
    public SourceType getSourceType() {
        return type;
    }

    public double getTimeDiffInSec() {
        return timeDiffInSec;
    }

    public final double getVerticalDistanceMeasurement() {
        return verticalDistanceMeasurement;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VerticalDistanceEvent)) return false;
        final VerticalDistanceEvent that = (VerticalDistanceEvent) other;
        if (!Preconditions.areEqual(this.verticalDistanceMeasurement, that.verticalDistanceMeasurement)) return false;
        if (!Preconditions.areEqual(this.getTimeDiffInSec(), that.getTimeDiffInSec())) return false;
        return true;
    }

    public final int hashCode() {
        int result = 0;

        final double $verticalDistanceMeasurement = this.verticalDistanceMeasurement;
        // The hash starts from 0 and combines the boxed Double hashes. Because Double.hashCode
        // uses the bit pattern, 0.0 and -0.0 hash differently.
        result = result * 31 + Double.valueOf($verticalDistanceMeasurement).hashCode();

        final double $time = this.getTimeDiffInSec();
        result = result * 31 + Double.valueOf($time).hashCode();

        return result;
    }

    public final String toString() {
        // %s prints each boxed Double through its toString, so 2.0 prints as 2.0 and not with a
        // fixed number of decimals.
        return String.format("VerticalDistanceEvent(verticalDistanceMeasurement=%s, timeDiffInSec=%s)",
                verticalDistanceMeasurement,
                getTimeDiffInSec());
    }
}
