/*
 * Passes each scan through a RadioScanCache built from the same settings. It then sorts the cached
 * result by descending RSSI and keeps the first entries, up to the window size.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Comparator;
import java.util.List;

/**
 * Resamples radio scans and keeps the radios with the strongest RSSI,
 * at most as many as the settings allow.
 */
public final class TopRadioSelector implements RadioScanSelector {
    private final Parameters settings;
    private final RadioScanCache scanBuffer;

    private final List<RadioScan> selectTopRadios(List<? extends RadioScan> radioScan) {
        List<RadioScan> sorted = IterableUtils.sortedWith((Iterable) radioScan, (Comparator) new RssiDescendingComparator());
        // With 7 scans and window size 5, the five strongest are kept; with 3 scans, all three
        // are.
        return sorted.subList(0, Math.min(sorted.size(), settings.getWindowSize()));
    }

    @Override
    public List<RadioScan> resample(List<? extends RadioScan> radioScan, long timeInSec1970) {
        Preconditions.checkNotNullParameter(radioScan, "radioScan");

        return selectTopRadios(scanBuffer.resample(radioScan, timeInSec1970));
    }

    public TopRadioSelector(Parameters settings) {
        Preconditions.checkNotNullParameter(settings, "settings");
        this.settings = settings;
        this.scanBuffer = new RadioScanCache(settings);
    }
}
