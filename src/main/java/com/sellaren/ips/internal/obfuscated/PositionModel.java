package com.sellaren.ips.internal.obfuscated;

import java.util.List;

/**
 * The list methods accept lists of subtypes but always return plain NetworkPosition lists.
 */
public interface PositionModel extends RadioCoverage, RecordFactory {

    List<NetworkPosition> filterPositions(List<? extends NetworkPosition> positions);

    List<NetworkPosition> adjustPositions(List<? extends NetworkPosition> positions);

    boolean isInitialized();

    boolean isEnabled();

    boolean isValid();

    List<NetworkPosition> positionsWithin(List<? extends RadioId> radios, double value);

    List<NetworkPosition> positionsOf(List<? extends RadioId> list);

    NetworkPosition positionAt(XyfMetricPoint position);

}
