/*
 * Keeps recent RSSI readings with their timestamps for each tracked radio and returns a radio's
 * readings in arrival order. addScan turns a scan list into an id-to-RSSI map and passes it to
 * addMeasurements. addMeasurements appends readings only for ids in the tracked set, then drops
 * readings older than the window, counted back from the new scan's time. Readings from untracked
 * radios are ignored.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Buffers the RSSI measurements of tracked radios that lie within a time window.
 */
public final class RssiBuffer implements RssiTracker {
    /**
     * Fixed at construction; ids outside it never get a list.
     */
    private final Set<RadioId> trackedIds;
    /**
     * Window length in seconds, in the same unit as the scan timestamps.
     */
    private final double windowSeconds;

    public final double getWindowSeconds() {
        return this.windowSeconds;
    }

    private static final class BufferedMeasurement {

        private final double timeInSec1970;
        private final double rssi;

        public final double getTimeInSec1970() {
            return this.timeInSec1970;
        }

        public final double getRssi() {
            return this.rssi;
        }

        public BufferedMeasurement(double timeInSec1970, double rssi) {
            this.timeInSec1970 = timeInSec1970;
            this.rssi = rssi;
        }

        @Override
        public String toString() {
            return "BufferedMeasurement(timeInSec1970=" + this.timeInSec1970 + ", rssi=" + this.rssi + ")";
        }

        @Override
        public int hashCode() {
            return (Double.hashCode(this.timeInSec1970) * 31) + Double.hashCode(this.rssi);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BufferedMeasurement)) {
                return false;
            }
            BufferedMeasurement bufferedMeasurement = (BufferedMeasurement) obj;
            return Preconditions.areEqual(Double.valueOf(this.timeInSec1970), Double.valueOf(bufferedMeasurement.timeInSec1970)) && Preconditions.areEqual(Double.valueOf(this.rssi), Double.valueOf(bufferedMeasurement.rssi));
        }
    }

    /**
     * Insertion-ordered map from radio id to its readings; a list is created on the radio's first
     * tracked reading and stays in the map even after eviction empties it.
     */
    private final Map<RadioId, List<BufferedMeasurement>> measurements;

    @Override
    public List<Double> getRssiHistory(RadioId id) {
        List<Double> list;
        Preconditions.checkNotNullParameter(id, "id");
        List<BufferedMeasurement> list3 = this.measurements.get(id);
        if (list3 == null) {
            list = null;
        } else {
            // The new list is sized from the buffered list, with 10 as the fallback.
            List<Double> arrayList2 = new ArrayList<>(IterableUtils.sizeOrDefault(list3, 10));
            for (BufferedMeasurement bufferedMeasurement : list3) {
                arrayList2.add(Double.valueOf(bufferedMeasurement.getRssi()));
            }
            list = arrayList2;
        }
        if (list == null) {
            // Any id without a map entry gives an empty list rather than null.
            return IterableUtils.emptyList();
        }
        return list;
    }

    private final void evictOld(double now) {
        for (Map.Entry<RadioId, List<BufferedMeasurement>> entry : this.measurements.entrySet()) {
            List<BufferedMeasurement> value = entry.getValue();
            List<BufferedMeasurement> arrayList = new ArrayList<>();
            for (BufferedMeasurement bufferedMeasurement : value) {
                // A reading is dropped only when strictly older than now minus the window; with
                // window 5 and now 100, a reading at 95 stays and one at 94.9 goes.
                if (bufferedMeasurement.getTimeInSec1970() < now - getWindowSeconds()) {
                    arrayList.add(bufferedMeasurement);
                }
            }
            // Old readings are collected first and removed afterwards, so the list is not changed
            // while it is iterated.
            value.removeAll(arrayList);
        }
    }

    @Override
    public void addScan(List<? extends RadioScan> radioScan, double timeInSec1970) {
        Preconditions.checkNotNullParameter(radioScan, "radioScan");
        // The capacity is at least 16, so small scans still get a default-sized map.
        int capacity = Math.max(MapsKt.mapCapacity(IterableUtils.sizeOrDefault((Iterable) radioScan, 10)), 16);
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        for (RadioScan radioScan2 : radioScan) {
            Pair2 to = Pairs.of(radioScan2.getRadioId(), radioScan2.getRssi());
            // If a radio appears twice in one scan, the later RSSI overwrites the earlier, so each
            // scan stores one reading per radio.
            linkedHashMap.put(to.getFirst(), to.getSecond());
        }
        addMeasurements(linkedHashMap, timeInSec1970);
    }

    public void addMeasurements(Map<RadioId, Double> radioScan, double timeInSec1970) {
        Preconditions.checkNotNullParameter(radioScan, "radioScan");
        // Only ids present both in the tracked set and in this scan are visited.
        Iterator<RadioId> it = ((Set<RadioId>) IterableUtils.intersect((Iterable) this.trackedIds, (Iterable) radioScan.keySet())).iterator();
        while (it.hasNext()) {
            RadioId next = it.next();
            double doubleValue = ((Number) MapsKt.getValue(radioScan, next)).doubleValue();
            Map<RadioId, List<BufferedMeasurement>> measurements2 = this.measurements;
            Object obj = measurements2.get(next);
            if (obj == null) {
                obj = new ArrayList<>();
                ((Map) measurements2).put(next, obj);
            }
            ((List) obj).add(new BufferedMeasurement(timeInSec1970, doubleValue));
        }
        // Eviction runs after the append and sweeps every radio using this scan's time as now, so
        // old readings go only when a later scan arrives.
        evictOld(timeInSec1970);
    }

    /**
     * windowSeconds is not checked; with zero, only readings at or after the latest scan time
     * survive.
     */
    public RssiBuffer(Set<? extends RadioId> trackedIds, double windowSeconds) {
        Preconditions.checkNotNullParameter(trackedIds, "trackedIds");
        this.trackedIds = (Set<RadioId>) trackedIds;
        this.windowSeconds = windowSeconds;
        this.measurements = new LinkedHashMap<>();
    }
}
