/*
 * An immutable step with a length and a heading, compared by value. The static defaultType is set
 * to SourceType.STEP, and StepFactory has no members beyond its constructors.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Step {
    public static final StepFactory StepFactory = new StepFactory((DefaultConstructorMarker) null);
    private static final SourceType defaultType;
    private final double length;
    private final double heading;

    public final double getLength() {
        return this.length;
    }

    public final double getHeading() {
        return this.heading;
    }

    public Step(double length, double heading) {
        this.length = length;
        this.heading = heading;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof Step))
            return false;

        Step other = (Step) obj;
        if (!Preconditions.areEqual(length, other.length))
            return false;
        if (!Preconditions.areEqual(heading, other.heading))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Computes hash(length) * 31 + hash(heading). Double.hashCode works on the bit pattern, so
        // 0.0 and -0.0 give different hash codes.
        return Double.hashCode(length) * 31 + Double.hashCode(heading);
    }

    @Override
    public String toString() {
        return "Step(length=" + length + ", heading=" + heading + ")";
    }

    static {
        // Assigned once, when the class loads.
        defaultType = SourceType.STEP;
    }

    public static final class StepFactory {
        private StepFactory() {
        }

        public StepFactory(DefaultConstructorMarker p1) {
            this();
        }
    }
}
