package com.sellaren.ips.internal.obfuscated;

import java.util.List;

/** Keeps the recent RSSI values of radios from the scans it is given. */
public interface RssiTracker {
    List<Double> getRssiHistory(RadioId id);

    void addScan(List<? extends RadioScan> radioScan, double timeInSec1970);
}
