/*
 * Collects the latest particle set and radio scan and turns them into a PositionEstimateBuilder
 * snapshot. addObserver stores cloned particles with their weights. addCallback resamples the
 * scan's in-map inlier measurements and records the scan time in seconds. getSnapshot combines
 * both with the fixed radio map and outside-area settings. Before either call the snapshot uses
 * empty particles and no scans, and each call replaces the previous state rather than merging into
 * it.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ParticleFilterBuilder implements ObservableSource {
    private final PositionModel radioMap;
    private final Parameters outsideAreaSettings;
    private final RadioScanSelector radioScanProcessor;
    /**
     * Replaced wholesale by every addCallback call.
     */
    private List<? extends RadioScan> radioScans;
    private ParticleSet particleSet;
    private double timestampSeconds;

    @Override
    public PositionFilterFactory getSnapshot() {
        double timestamp = this.timestampSeconds;
        PositionModel model = this.radioMap;
        ParticleSet inputParticleSet = this.particleSet;
        Iterable<? extends RadioScan> currentSelection = this.radioScans;

        // The initial capacity is the scan count when it is a Collection, otherwise 10.
        Collection pairs = new ArrayList(CollectionUtils.collectionSizeOrDefault(currentSelection, 10));

        for (RadioScan scan : currentSelection) {
            RadioScan measurement = scan;
            // Each scan becomes a radio id to RSSI pair. If two scans share an id, toMap keeps the
            // later one.
            pairs.add(Pairs.of(measurement.getRadioId(), measurement.getRssi()));
        }

        Map currentScans = MapsKt.toMap(pairs);
        Parameters settings = this.outsideAreaSettings;
        return (PositionFilterFactory) (new PositionEstimateBuilder(timestamp, model, inputParticleSet, currentScans, settings));
    }

    @Override
    public void addObserver(ParticleSetApi particleSet0) {
        Intrinsics.checkNotNullParameter(particleSet0, "particleSet0");

        Iterable sourceParticles = particleSet0.getNetworkPositions();
        List particles = new ArrayList(CollectionUtils.collectionSizeOrDefault(sourceParticles, 10));

        for (Object item : sourceParticles) {
            NetworkPosition position = (NetworkPosition) item;
            // Each position is cloned rather than shared with the caller's set.
            particles.add(position.clone());
        }

        List errorBeliefs = ArrayUtils.asList(particleSet0.getWeights());
        this.particleSet = new ParticleSet(particles, errorBeliefs);
    }

    @Override
    public void addCallback(CategorizedRadioScan radioScan) {
        Intrinsics.checkNotNullParameter(radioScan, "radioScan");
        this.radioScans = this.radioScanProcessor.resample(radioScan.getRadioMeasurementsInliersInMapUnbuffered(), radioScan.getTimeInNanos());
        // Converts nanoseconds to seconds: 1,500,000,000 ns becomes 1.5 s.
        this.timestampSeconds = (double) radioScan.getTimeInNanos() * 1.0E-9;
    }

    public ParticleFilterBuilder(PositionModel radioMap, Parameters outsideCalibratedAreaDetectionSettings) {
        Intrinsics.checkNotNullParameter(radioMap, "radioMap");
        Intrinsics.checkNotNullParameter(outsideCalibratedAreaDetectionSettings, "outsideCalibratedAreaDetectionSettings");

        this.radioMap = radioMap;
        this.outsideAreaSettings = outsideCalibratedAreaDetectionSettings;
        // The processor is given SignalStrengthBounds, whose limits are -100 and 5.
        this.radioScanProcessor = new RadioScanCache(new SignalStrengthBounds());
        this.radioScans = CollectionUtils.emptyList();
        this.particleSet = new ParticleSet(CollectionUtils.emptyList(), CollectionUtils.emptyList());
    }
}
