package com.sellaren.ips.internal.obfuscated;

/**
 * A detected step turned into map terms: its length and its heading relative to the floor's map
 * orientation.
 */
public final class WeightedStep {
    private final double length;
    private final double heading;

    public WeightedStep(double length, double heading) {
        this.length = length;
        this.heading = heading;
    }

    public double getLength() {
        return length;
    }

    public double getHeading() {
        return heading;
    }

    @Override
    public String toString() {
        return "WeightedStep(length=" + length + ", heading=" + heading + ")";
    }
}
