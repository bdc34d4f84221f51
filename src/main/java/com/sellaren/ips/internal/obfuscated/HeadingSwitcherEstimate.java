/*
 * Value type holding a heading in radians, an optional standard deviation, a heading source and
 * two transition figures. Equality, hashing and the text form cover all five fields, and a helper
 * gives the heading in degrees.
 */
package com.sellaren.ips.internal.obfuscated;

public final class HeadingSwitcherEstimate implements Internable {
    private final double headingNedInRad;
    private final Double headingStdDevInRad;
    private final HeadingSource headingSource;
    private final int transitionCounter;
    private final double transitionDiff;

    public HeadingSwitcherEstimate(double headingNedInRad, Double headingStdDevInRad, HeadingSource headingSource, int transitionCounter, double transitionDiff) {
        Preconditions.checkNotNullParameter(headingSource, "headingSource");

        this.headingNedInRad = headingNedInRad;
        this.headingStdDevInRad = headingStdDevInRad;
        this.headingSource = headingSource;
        this.transitionCounter = transitionCounter;
        this.transitionDiff = transitionDiff;
    }

    /**
     * Converts to degrees, then reduces modulo 360 with MathUtils.mod. For example, π/2 gives 90,
     * and 3π gives 540, which reduces to 180.
     */
    public final double getHeadingInDegrees() {
        return MathUtils.mod(headingNedInRad * 180 / Math.PI, 360.0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HeadingSwitcherEstimate)) return false;

        HeadingSwitcherEstimate estimate = (HeadingSwitcherEstimate) other;

        // The double fields are boxed and compared through Preconditions.areEqual rather than with
        // ==.
        if (!Preconditions.areEqual(Double.valueOf(headingNedInRad), Double.valueOf(estimate.headingNedInRad))) return false;
        // The standard deviation may be null on either side; hashCode maps null to 0.
        if (!Preconditions.areEqual(headingStdDevInRad, estimate.headingStdDevInRad)) return false;
        // Sources are compared by reference.
        if (headingSource != estimate.headingSource) return false;
        if (transitionCounter != estimate.transitionCounter) return false;
        if (!Preconditions.areEqual(Double.valueOf(transitionDiff), Double.valueOf(estimate.transitionDiff))) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals checks, in declaration order, with multiplier
        // 31, so equal estimates hash alike.
        int hash = Double.hashCode(headingNedInRad);
        hash = 31 * hash + (headingStdDevInRad == null ? 0 : headingStdDevInRad.hashCode());
        hash = 31 * hash + headingSource.hashCode();
        hash = 31 * hash + Integer.hashCode(transitionCounter);
        return 31 * hash + Double.hashCode(transitionDiff);
    }

    @Override
    public String toString() {
        return "HeadingSwitcherEstimate(headingNedInRad=" + headingNedInRad + ", headingStdDevInRad=" + headingStdDevInRad + ", headingSource=" + headingSource + ", transitionCounter=" + transitionCounter + ", transitionDiff=" + transitionDiff + ")";
    }
}
