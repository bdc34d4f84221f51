/*
 * Orders radio scans by descending RSSI by comparing the second argument's RSSI with the first's,
 * casting each element to RadioScan.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Comparator;

/**
 * Orders radio measurements by descending RSSI.
 */
public final class RssiDescendingComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t1, T t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((RadioScan) t2).getRssi(), ((RadioScan) t1).getRssi());
    }
}
