/*
 * Filters one radio scan for positioning. The constructor picks a selection strategy from the
 * settings' scan selection mode. filter keeps the BLE and iBeacon measurements that pass outlier
 * rejection, while Wi-Fi keeps none. It then drops readings for radios the radio map lacks or that
 * are not above the minimum signal strength, and hands the rest to the strategy with the scan
 * timestamp. The result carries the selection, every observed radio id, the scan index and the
 * list before selection.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RadioScanProcessor {
    public static final Companion Companion = new Companion(null);
    private final RadioCoverage radioMap;
    private final Resampler bleOutlierRejection;
    private final Parameters settings;
    private final int scanIndex;
    private final RadioScanSelector rejectionStrategy;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public RadioScanProcessor(RadioCoverage radioCoverage, Resampler pointRejectionStrategy, Parameters settings, int scanIndex) {
        Preconditions.checkNotNullParameter(radioCoverage, "radioMap");
        Preconditions.checkNotNullParameter(pointRejectionStrategy, "bleOutlierRejection");
        Preconditions.checkNotNullParameter(settings, "settings");
        this.radioMap = radioCoverage;
        this.bleOutlierRejection = pointRejectionStrategy;
        this.settings = settings;
        this.scanIndex = scanIndex;
        RadioScanSelector strategy;
        // Each selection mode maps to one strategy built from the same settings; any mode not
        // listed throws InternalRuntimeException.
        switch (this.settings.getScanSelectionMode()) {
            case FillWithRandom:
                strategy = (RadioScanSelector) (new RandomFillSelector(this.settings));
                break;
            case FillWithStrongest:
                strategy = (RadioScanSelector) (new StrongestFillSelector(this.settings));
                break;
            case TimeWindow:
                strategy = (RadioScanSelector) (new RadioScanCache(this.settings));
                break;
            case StrongestInTimeWindow:
                strategy = (RadioScanSelector) (new TopRadioSelector(this.settings));
                break;
            default:
                throw new InternalRuntimeException();
        }

        this.rejectionStrategy = strategy;
    }

    public final CategorizedRadioScan filter(RadioScanData radioScan) {
        Preconditions.checkNotNullParameter(radioScan, "radioScan");
        Iterable accepted;
        switch (radioScan.getTechnology()) {
            case BLE:
            case IBEACON_IOS:
                // Only BLE-type technologies go through outlier rejection, and the rest of filter
                // works on this result.
                accepted = (Iterable) this.bleOutlierRejection.resample(radioScan.getScans());
                break;
            case WIFI:
                // All Wi-Fi measurements are dropped here, though their ids still count as
                // observed below.
                accepted = (Iterable) CollectionUtils.emptyList();
                break;
            case UNDEFINED:
                throw new RuntimeException("Unknown scan type.");
            default:
                throw new InternalRuntimeException();
        }

        Iterable measurements = (Iterable) radioScan.getScans();
        // Presized from the measurement count where known, else 10.
        Collection scannedIds = new ArrayList(CollectionUtils.collectionSizeOrDefault(measurements, 10));
        for (RadioScan measurement : (Iterable<RadioScan>) measurements) {
            scannedIds.add(measurement.getRadioId());
        }

        Collection acceptedIds = new ArrayList(CollectionUtils.collectionSizeOrDefault(accepted, 10));
        for (RadioScan measurement : (Iterable<RadioScan>) accepted) {
            acceptedIds.add(measurement.getRadioId());
        }

        // Union of the ids from raw and accepted measurements, with duplicates removed by the set.
        Set observedBeaconIds = (Set) CollectionUtils.toSet((Iterable) CollectionUtils.plus((Iterable) scannedIds, (Iterable) acceptedIds));

        // Keep only measurements of known radios that are stronger than the configured limit.
        List inCoverage = new ArrayList();
        for (Object item : accepted) {
            RadioScan measurement = (RadioScan) item;
            // The strength test is strict: with a minimum of -90, a reading of -85 passes and -90
            // is dropped.
            if (this.radioMap.containsPoint(measurement.getRadioId()) && measurement.getRssi() > this.settings.getMinSignalStrength()) {
                inCoverage.add(item);
            }
        }

        // inCoverage also goes into the result, so the returned scan carries both the strategy's
        // pick and its full input.
        List<RadioScan> selected = this.rejectionStrategy.resample(inCoverage, radioScan.getTimestamp());
        return new CategorizedRadioScan(radioScan.getTimestamp(), selected, observedBeaconIds, this.scanIndex, inCoverage);
    }
}
