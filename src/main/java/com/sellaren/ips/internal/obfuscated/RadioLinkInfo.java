/*
 * Value holder for a link id, a point count and a distance interval, with equality and hashing
 * over all three fields. linkId has no getter and shows only through equals, hashCode and
 * toString.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;

public final class RadioLinkInfo {
    private final double distanceInterval;
    private final int linkId;
    private final int numberOfPoints;

    public RadioLinkInfo(int linkId, int numberOfPoints, double distanceInterval) {
        this.linkId = linkId;
        this.numberOfPoints = numberOfPoints;
        this.distanceInterval = distanceInterval;
    }

    public final double getDistanceInterval() {
        return this.distanceInterval;
    }

    public final int getNumberOfPoints() {
        return this.numberOfPoints;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RadioLinkInfo)) return false;
        RadioLinkInfo radioLinkInfo = (RadioLinkInfo) other;
        // The interval is compared as boxed Doubles, so NaN equals NaN and 0.0 differs from -0.0,
        // unlike ==. This matches Double.hashCode in hashCode.
        return this.linkId == radioLinkInfo.linkId && this.numberOfPoints == radioLinkInfo.numberOfPoints && Intrinsics.areEqual((Object) Double.valueOf(this.distanceInterval), (Object) Double.valueOf(radioLinkInfo.distanceInterval));
    }

    public int hashCode() {
        return (((Integer.hashCode(this.linkId) * 31) + Integer.hashCode(this.numberOfPoints)) * 31) + Double.hashCode(this.distanceInterval);
    }

    public String toString() {
        return "RadioLinkInfo(linkId=" + this.linkId + ", numberOfPoints=" + this.numberOfPoints + ", distanceInterval=" + this.distanceInterval + ')';
    }
}
