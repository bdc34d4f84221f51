package com.sellaren.ips.internal.obfuscated;

import java.util.Collection;
import java.util.List;

/**
 * Radio map over a network map: the grid points that radio ids and scans are matched to.
 */
public interface PositionEngine {
    TransportType matchRecord(NetworkPosition point);

    Quantities getStore();

    NavigationNetwork getDetector();

    RadioMapSource getHistory();

    List<NetworkPosition> getRecords();

    List<NetworkPosition> matchRecords(Collection<? extends RadioId> radioIds);

    List<NetworkPosition> matchRecordsWithThreshold(Collection<? extends RadioId> radioIds, double threshold);

    List<NetworkPosition> filterRecords(List<? extends NetworkPosition> points);

    List<NetworkPosition> matchRecordList(List<? extends NetworkPosition> points);

    boolean hasData();

    boolean isEnabled();
}
