/*
 * Holds zones split into three sets: inside, outside and undecided. The sets are stored as passed,
 * not copied, so later changes by the caller show through. Equality, hashing and toString cover
 * all three sets, but getters exist only for the inside and outside sets.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Set;

public final class ZoneDetectionResult {
    private final Set<ZoneInternal> insideZones;
    private final Set<ZoneInternal> outsideZones;
    private final Set<ZoneInternal> undecidedZones;

    public ZoneDetectionResult(Set<ZoneInternal> insideZones, Set<ZoneInternal> outsideZones, Set<ZoneInternal> undecidedZones) {
        Preconditions.checkNotNullParameter(insideZones, "insideZones");
        Preconditions.checkNotNullParameter(outsideZones, "outsideZones");
        Preconditions.checkNotNullParameter(undecidedZones, "undecidedZones");

        this.insideZones = insideZones;
        this.outsideZones = outsideZones;
        this.undecidedZones = undecidedZones;
    }

    public final Set<ZoneInternal> getInsideZones() {
        return insideZones;
    }

    public final Set<ZoneInternal> getOutsideZones() {
        return outsideZones;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ZoneDetectionResult)) return false;

        ZoneDetectionResult result = (ZoneDetectionResult) other;

        // Sets are compared by content, so results built from different set instances holding the
        // same zones are equal.
        if (!Preconditions.areEqual(insideZones, result.insideZones)) return false;
        if (!Preconditions.areEqual(outsideZones, result.outsideZones)) return false;
        if (!Preconditions.areEqual(undecidedZones, result.undecidedZones)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Set.hashCode depends on content only, so equal results hash alike; the three hashes
        // combine with multiplier 31.
        int hash = insideZones.hashCode();
        hash = 31 * hash + outsideZones.hashCode();
        return 31 * hash + undecidedZones.hashCode();
    }

    @Override
    public String toString() {
        return "ZoneDetectionResult(insideZones=" + insideZones + ", outsideZones=" + outsideZones + ", undecidedZones=" + undecidedZones + ")";
    }
}
