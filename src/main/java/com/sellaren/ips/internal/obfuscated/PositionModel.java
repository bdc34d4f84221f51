/*
 * A radio coverage and record factory that also filters network positions and snaps them to a
 * grid. It locates radios by id, with or without a limiting value, and reports whether it is
 * calibrated, whether it is operational and whether a BLE iBeacon is present.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

public interface PositionModel extends RadioCoverage, RecordFactory {

    List<NetworkPosition> filterNetPositions(List<? extends NetworkPosition> positions);

    List<NetworkPosition> convertToGrid(List<? extends NetworkPosition> positions);

    boolean isCalibrated();

    boolean isOperational();

    boolean isBleIBeaconPresent();

    List<NetworkPosition> locateRadiosWithin(List<? extends RadioId> radios, double value);

    List<NetworkPosition> locateRadios(List<? extends RadioId> list);

    NetworkPosition toGridPoint(XyfMetricPoint position);

}
