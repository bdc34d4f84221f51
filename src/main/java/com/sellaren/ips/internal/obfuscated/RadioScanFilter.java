/*
 * Filters each batch of radio scans against a per-radio history of the last seen level and time.
 * It rejects level jumps that exceed limits which widen with elapsed time. resample first filters
 * against the history as it stood before the batch. It then records every scan of the batch,
 * rejected ones included, and prunes entries more than 10 seconds older than the batch's first
 * scan. recordLevels updates the history under the instance lock.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RadioScanFilter implements Resampler {
    public static final Companion Companion = new Companion(null);
    private final Parameters settings;
    /**
     * One entry per radio id, holding the time and level of the most recently recorded scan.
     */
    private final Map<RadioId, TimedLevel> levelHistory;

    public RadioScanFilter(Parameters settings) {
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.settings = settings;
        this.levelHistory = new LinkedHashMap<>();
    }

    /*
     * Drops scans that are invalid, above the maximum level, or whose level changed too much
     * since the last recorded level of the same radio.
     */
    private final List<RadioScan> filterNewScans(List<? extends RadioScan> list) {
        // Non-empty input only; an empty batch yields an empty list.
        if (CollectionsKt.getLastIndex(list) >= 0) {
            // Elapsed time for every scan in the batch is measured from the first scan's time, not
            // the scan's own.
            double firstTime = list.get(0).getSeconds();
            ArrayList arrayList = new ArrayList();
            for (RadioScan radioScan : list) {
                TimedLevel timedLevel = this.levelHistory.get(radioScan.getRadioId());
                double elapsed = firstTime - (timedLevel == null ? 0.0d : timedLevel.getTimeInSec());
                double maxLevelChange = this.settings.getMaxLevelChange();
                // The margin grows by 1 per second beyond 1.3 s and is negative before that, which
                // tightens both limits. Example: with a max change of 5, a min change of -5 and
                // 3.3 s elapsed, the margin is 2, so a rise of up to 7 and a drop down to -7 pass.
                double margin = (elapsed - 1.3d) * 1.0d;
                double minLevelChange = this.settings.getMinLevelChange() - margin;
                // Scans with no history are checked only for validity and the level ceiling; the
                // change limits apply only when a previous level exists.
                if (!radioScan.isValid() || radioScan.getRssi() > this.settings.getMaxLevel()
                        || (timedLevel != null && radioScan.getRssi() - timedLevel.getLevel() > maxLevelChange + margin)
                        || (timedLevel != null && radioScan.getRssi() - timedLevel.getLevel() < minLevelChange)) {
                    arrayList.add(radioScan);
                }
            }
            // minus drops every scan equal to a rejected one and keeps the order of the rest.
            return CollectionsKt.minus((Iterable) list, (Iterable) arrayList);
        }
        return CollectionsKt.emptyList();
    }

    private final void recordLevels(List<? extends RadioScan> list) {
        synchronized (this) {
            for (RadioScan radioScan : list) {
                // Later scans of the same radio overwrite earlier ones, so the last scan in the
                // batch wins.
                this.levelHistory.put(radioScan.getRadioId(), new TimedLevel(radioScan.getSeconds(), radioScan.getRssi()));
            }
            // Pruning is measured from the first scan's time; an empty batch skips pruning.
            RadioScan firstScan = (RadioScan) CollectionsKt.getOrNull(list, 0);
            Double latestTime = firstScan == null ? null : Double.valueOf(firstScan.getSeconds());
            if (latestTime != null) {
                double doubleValue = latestTime.doubleValue();
                // Entries older than 10 seconds are removed from the history.
                LinkedHashMap<RadioId, TimedLevel> expired = new LinkedHashMap<>();
                for (Map.Entry<RadioId, TimedLevel> entry : this.levelHistory.entrySet()) {
                    // Strict comparison. Example: with the first scan at 100.0 s, an entry at 89.5
                    // s is removed and one at 90.0 s is kept.
                    if (doubleValue - entry.getValue().getTimeInSec() > 10.0d) {
                        expired.put(entry.getKey(), entry.getValue());
                    }
                }
                for (Map.Entry<RadioId, TimedLevel> entry : expired.entrySet()) {
                    this.levelHistory.remove(entry.getKey());
                }
                EmptyResult unit = EmptyResult.INSTANCE;
            }
        }
    }

    @Override
    public List<RadioScan> resample(List<? extends RadioScan> radioScan) {
        Intrinsics.checkNotNullParameter(radioScan, "radioScan");
        // Filtering runs before recording, so each scan is compared with the previous level and
        // not with itself.
        List<RadioScan> filterNewScans = filterNewScans(radioScan);
        recordLevels(radioScan);
        return filterNewScans;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private static final class TimedLevel {
        private final double level;
        private final double timeInSec;

        /**
         * Time comes first and level second, matching the call in recordLevels.
         */
        public TimedLevel(double timeInSec, double level) {
            this.timeInSec = timeInSec;
            this.level = level;
        }

        public final double getLevel() {
            return this.level;
        }

        public final double getTimeInSec() {
            return this.timeInSec;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TimedLevel)) {
                return false;
            }
            TimedLevel timedLevel = (TimedLevel) obj;
            // Compares the boxed doubles with Double equality, so NaN equals NaN while 0.0 and
            // -0.0 differ.
            return Intrinsics.areEqual((Object) Double.valueOf(this.timeInSec), (Object) Double.valueOf(timedLevel.timeInSec)) && Intrinsics.areEqual((Object) Double.valueOf(this.level), (Object) Double.valueOf(timedLevel.level));
        }

        @Override
        public int hashCode() {
            return (Double.hashCode(this.timeInSec) * 31) + Double.hashCode(this.level);
        }

        @Override
        public String toString() {
            return "TimedLevel(timeInSec=" + this.timeInSec + ", level=" + this.level + ")";
        }
    }
}
