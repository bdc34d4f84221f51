/*
 * Value holder pairing particle positions with their weights; equals, hashCode and toString are
 * all based on both lists.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

public final class ParticleSet {
    private final List<NetworkPosition> positions;

    private final List<Double> weights;

    public ParticleSet(List<? extends NetworkPosition> positions, List<Double> weights) {
        Preconditions.checkNotNullParameter(positions, "positions");
        Preconditions.checkNotNullParameter(weights, "weights");
        // Stores the caller's lists as given, so later changes to them show through this object,
        // its equality and its hash.
        this.positions = (List<NetworkPosition>)positions;
        this.weights = weights;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ParticleSet)) return false;
        ParticleSet particleSetForRadioScanMetrics = (ParticleSet)other;
        // Both lists must match in order and content; equal positions with different weights are
        // unequal.
        if (!Preconditions.areEqual(positions, particleSetForRadioScanMetrics.positions)) return false;
        if (!Preconditions.areEqual(weights, particleSetForRadioScanMetrics.weights)) return false;
        return true;
    }

    public int hashCode() {
        // Folds the two list hashes as positions * 31 + weights, consistent with equals comparing
        // both lists; e.g. hashes 2 and 5 give 67.
        int i = positions.hashCode();
        i = i * 31 + weights.hashCode();
        return i;
    }

    public String toString() {
        List<NetworkPosition> list = positions;
        List<Double> list1 = weights;
        return "ParticleSetForRadioScanMetrics(positions=" + list + ", weights=" + list1 + ")";
    }
}
