/*
 * Holds a set of BeaconRegion values and is equal and hashes by that set's contents alone. The
 * getter hands out the live set, so changes made through it alter this request.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The beacon regions to monitor (the monitoredRegions setting), the counterpart of RangedRegions.
 */
public class BeaconRegionsRequest implements Internable {

    private final Set<BeaconRegion> beaconRegions;

    public BeaconRegionsRequest() {
        // An empty set that keeps regions in the order they are later added.
        this.beaconRegions = new LinkedHashSet<>();
    }

    public BeaconRegionsRequest(List<BeaconRegion> beaconRegions) {
        // The TreeSet orders regions by their natural ordering, so regions that compare as 0
        // collapse into one.
        this.beaconRegions = new TreeSet<>(beaconRegions);
    }

    public Set<BeaconRegion> getBeaconRegions() {
        return beaconRegions;
    }

    @Override
    public boolean equals(Object o) {
        // Set equality ignores order, so a sorted instance and an insertion-ordered instance with
        // the same regions are equal.
        return o instanceof BeaconRegionsRequest && beaconRegions.equals(((BeaconRegionsRequest) o).beaconRegions);
    }

    @Override
    public int hashCode() {
        return beaconRegions.hashCode();
    }
}
