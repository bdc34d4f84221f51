/*
 * Declares lookups over a map of network positions: finding points by radio ids with or without a
 * threshold, refining or filtering point lists, listing all points, validity and readiness checks,
 * and each point's transport type.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Collection;
import java.util.List;

public interface RadioNetworkMap {
    List<NetworkPosition> findPoints(Collection<? extends RadioId> radioIds);

    List<NetworkPosition> findPoints(Collection<? extends RadioId> radioIds, double threshold);

    List<NetworkPosition> refinePoints(List<? extends NetworkPosition> points);

    List<NetworkPosition> filterPoints(List<? extends NetworkPosition> points);

    List<NetworkPosition> getAllPoints();

    boolean isValid();

    boolean isReady();

    NetworkMap getNetworkMap();

    Quantities getQuantities();

    RadioMapSource getRadioMapSource();

    TransportType getTransportType(NetworkPosition point);
}
