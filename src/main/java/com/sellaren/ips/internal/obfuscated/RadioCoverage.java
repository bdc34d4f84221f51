/*
 * Radio coverage contract: probabilities per radio id at a grid position for the scanned ids,
 * optionally limited to that position's floor, plus which radio ids are covered.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface RadioCoverage {
    Map<RadioId, Double> computeProbabilities(NetworkPosition gridPoint, List<? extends RadioId> scannedLinksIds, boolean onlyPointInFloor);

    boolean containsPoint(RadioId radioId);

    Set<RadioId> getPoints();
}
