package com.sellaren.ips.internal.obfuscated;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Wraps a set of beacon regions that is compared by content.
 */
public class RangedRegions implements Internable {

    private Set<BeaconRegion> beaconIds;

    /**
     * Starts with an empty set that keeps insertion order.
     */
    public RangedRegions() {
        this.beaconIds = new LinkedHashSet<>();
    }

    /**
     * Sorts the list and drops duplicates according to BeaconRegion's natural ordering.
     */
    public RangedRegions(List<BeaconRegion> beaconIds) {
        this.beaconIds = new TreeSet<>(beaconIds);
    }

    /**
     * Returns the live set, so changes made through it affect equality and the hash code.
     */
    public Set<BeaconRegion> getBeaconIds() {
        return beaconIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RangedRegions)) {
            return false;
        }
        RangedRegions that = (RangedRegions) o;

        // Set equality ignores the set class, so an insertion-ordered set and a sorted set with
        // the same regions are equal.
        return beaconIds != null ? beaconIds.equals(that.beaconIds) : that.beaconIds == null;

    }

    @Override
    public int hashCode() {
        return beaconIds != null ? beaconIds.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "RangedRegions{" +

                "beaconIds=" + beaconIds +
                '}';
    }
}
