/*
 * Passes TimedScanCache a block that ranks the cached entries by RSSI and keeps as many as there
 * are free slots.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;

/** Fills the free slots of a scan with the strongest cached scans. */
public final class StrongestFillSelector extends TimedScanCache {
    public StrongestFillSelector(Parameters settings) {
        super(settings, new Block<List<ScanEntry>, Integer, List<ScanEntry>>() {
            @Override
            public List<ScanEntry> invoke(List<ScanEntry> entries, Integer slots) {
                // Sorting a copy leaves the cache's own list order unchanged.
                List<ScanEntry> sorted = new ArrayList<>(entries);
                // Comparing b before a gives descending RSSI, and List.sort is stable, so ties
                // keep cache order.
                sorted.sort((a, b) -> Double.compare(b.getRadioScan().getRssi(), a.getRadioScan().getRssi()));
                // Example: RSSI values -70, -50 and -90 with 2 slots give -50 and -70; a negative
                // slot count makes subList throw.
                return sorted.subList(0, Math.min(slots, sorted.size()));
            }
        }, null);
    }
}
