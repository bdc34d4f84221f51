/*
 * Hands TimedScanCache a selection rule that fills a scan's free slots with cached entries chosen
 * at random.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Fills the free slots of a scan with cached scans picked at random. */
public final class RandomFillSelector extends TimedScanCache {
    public RandomFillSelector(Parameters settings) {
        super(settings, new Block<List<ScanEntry>, Integer, List<ScanEntry>>() {
            @Override
            public List<ScanEntry> invoke(List<ScanEntry> entries, Integer slots) {
                // Shuffling a copy leaves the caller's list in its order.
                List<ScanEntry> shuffled = new ArrayList<>(entries);
                Collections.shuffle(shuffled, RandomUtil.random());
                // min keeps subList in range: 5 entries and 3 slots give 3 random entries, 2
                // entries give both, and 0 slots give an empty list.
                return shuffled.subList(0, Math.min(slots, shuffled.size()));
            }
        }, null);
    }
}
