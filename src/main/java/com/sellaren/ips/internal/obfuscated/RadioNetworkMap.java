package com.sellaren.ips.internal.obfuscated;

import java.util.Collection;
import java.util.List;

/**
 * Grid point lookups by radio ids; the second overload also takes a threshold.
 */
public interface RadioNetworkMap {
    List<GridPoint> findPoints(Collection<? extends RadioId> radioIds);

    List<GridPoint> findPoints(Collection<? extends RadioId> radioIds, double threshold);

    List<GridPoint> refinePoints(List<? extends GridPoint> points);

    List<GridPoint> filterPoints(List<? extends GridPoint> points);

    List<GridPoint> getAllPoints();

    boolean isValid();

    boolean isReady();

    NetworkMap getNetworkMap();

    Quantities getQuantities();

    RadioMapSource getRadioMapSource();

    TransportType getTransportType(GridPoint point);
}
