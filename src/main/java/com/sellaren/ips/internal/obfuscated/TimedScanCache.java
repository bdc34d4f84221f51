/*
 * Radio scan selector that pads each new batch of scans with scans remembered from earlier
 * batches. On resample it first evicts cached entries older than the upper bound in seconds, then
 * evicts entries whose RSSI is below the lower bound. It then asks the merger for at most maxScans
 * minus the batch size cached entries and appends their scans after the new ones. Only after that
 * is the new batch stored, keyed by radio id, so a batch never pads itself and a newer scan of a
 * radio replaces the older entry.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class TimedScanCache implements RadioScanSelector
{
    private final Parameters settings;

    private final Map<RadioId, ScanEntry> entries;

    private final Block<List<ScanEntry>, Integer, List<ScanEntry>> merger;

    private TimedScanCache(Parameters settings, Block<? super List<ScanEntry>, ? super Integer, ? extends List<ScanEntry>> merger)
    {
        this.settings = settings;
        // The raw cast drops the wildcards so that invoke can be called with concrete types.
        this.merger = (Block<List<ScanEntry>, Integer, List<ScanEntry>>) (Block) merger;
        entries = new LinkedHashMap<>();
    }

    /**
     * The tag parameter only selects this overload.
     */
    public TimedScanCache(Parameters settings, Block merger, ConstructorTag tag)
    {
        this(settings, merger);
    }

    @Override
    public List<RadioScan> resample(List<? extends RadioScan> radioScan, long time)
    {
        Preconditions.checkNotNullParameter(radioScan, "radioScan");
        // Age eviction runs before level eviction, and both finish before the merger sees the
        // entries.
        evictByAge(time);
        evictByCount();
        // Room left for cached scans. For example, maxScans 10 with 4 new scans leaves 6, while 12
        // new scans leave 0 rather than -2.
        int maxCacheSize = Math.max(0, settings.getMaxScans() - radioScan.size());

        // The merger receives the surviving entries and the limit, and returns the entries to
        // append.
        List<ScanEntry> resampledScans = merger.invoke(IterableUtils.toList(entries.values()), maxCacheSize);
        Collection collectionSizeOrDefault = new ArrayList<>(IterableUtils.collectionSizeOrDefault(resampledScans, 10));
        for(Object item : resampledScans)
        {
            ScanEntry entry = (ScanEntry) item;
            collectionSizeOrDefault.add(entry.getRadioScan());
        }

        // New scans come first and cached scans follow.
        List<RadioScan> resampleResult = IterableUtils.plus(radioScan, collectionSizeOrDefault);
        storeScans(radioScan, time);
        return resampleResult;
    }

    /**
     * Removes entries whose scan level is below the lower bound (the minimum level).
     */
    private final void evictByCount()
    {
        Iterable entriesList = MapsKt.entriesAsList(entries);
        Collection entriesToRemove = new ArrayList();

        for(Object item : entriesList)
        {
            ScanEntry entry = (ScanEntry)((Pair2<?, ?>) item).getSecond();
            if(entry.getRadioScan().getRssi() < this.settings.getLowerBound())
            {
                entriesToRemove.add(item);
            }
        }

        // Keys are gathered first and removed afterwards, so the map is not changed while its
        // entries are walked.
        List<RadioId> radioIdsToRemove = new ArrayList<>(IterableUtils.collectionSizeOrDefault(entriesToRemove, 10));

        for(Object pair : entriesToRemove)
        {
            radioIdsToRemove.add((RadioId)((Pair2<?, ?>) pair).getFirst());
        }

        for(RadioId radioId : radioIdsToRemove)
        {
            entries.remove(radioId);
        }

    }

    private final void evictByAge(long timeNanos)
    {
        Iterable entriesList = MapsKt.entriesAsList(entries);
        Collection entriesToRemove = new ArrayList();

        for(Object item : entriesList)
        {
            ScanEntry entry = (ScanEntry)((Pair2<?, ?>) item).getSecond();
            // upperBound is in seconds. With 5, an entry stored at 0 ns is evicted once time
            // exceeds 5,000,000,000 ns; an age exactly equal to the bound is kept.
            if(timeNanos - entry.getTimeNanos() > settings.getUpperBound() * 1.0E9D)
            {
                entriesToRemove.add(item);
            }
        }

        List<RadioId> radioIdsToRemove = new ArrayList<>(IterableUtils.collectionSizeOrDefault(entriesToRemove, 10));

        for(Object item : entriesToRemove)
        {
            radioIdsToRemove.add((RadioId)((Pair2<?, ?>) item).getFirst());
        }

        for(RadioId radioId : radioIdsToRemove)
        {
            entries.remove(radioId);
        }

    }

    private final void storeScans(List<? extends RadioScan> scans, long time)
    {

        for(Object item : scans)
        {
            RadioScan radioScan = (RadioScan)item;
            // Keyed by radio id, so a later scan of the same radio in the batch overwrites an
            // earlier one. Every entry gets the batch time.
            entries.put(radioScan.getRadioId(), new ScanEntry(radioScan, time));
        }

    }
}
