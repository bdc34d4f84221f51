/*
 * Immutable value holding a mean, a standard deviation and a point count, compared and hashed
 * field by field.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;

public final class RssiDistribution {
    private final int nPoints;
    private final double stddev;
    private final double mean;

    public RssiDistribution(double mean, double stddev, int nPoints) {
        this.mean = mean;
        this.stddev = stddev;
        this.nPoints = nPoints;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RssiDistribution)) {
            return false;
        }
        RssiDistribution rssiDistribution = (RssiDistribution) other;
        // areEqual on boxed Doubles compares with Double.equals, so NaN equals NaN while 0.0 and
        // -0.0 differ, which matches Double.hashCode.
        if (!Intrinsics.areEqual((Object) Double.valueOf(this.mean), (Object) Double.valueOf(rssiDistribution.mean)) || !Intrinsics.areEqual((Object) Double.valueOf(this.stddev), (Object) Double.valueOf(rssiDistribution.stddev)) || this.nPoints != rssiDistribution.nPoints) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The usual 31-multiplier combination over the same three fields that equals compares.
        return (((Double.hashCode(this.mean) * 31) + Double.hashCode(this.stddev)) * 31) + Integer.hashCode(this.nPoints);
    }

    public String toString() {
        return "RssiDistribution(mean=" + this.mean + ", stddev=" + this.stddev + ", nPoints=" + this.nPoints + ")";
    }
}
