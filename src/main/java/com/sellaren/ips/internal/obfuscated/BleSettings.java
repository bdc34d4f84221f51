/*
 * Groups ten Double settings, reporting and sleep times at max, high, medium and low frequency
 * plus an inside-time and a step-detection threshold, each built once in the constructor. Each
 * Setting gets a storage key ending in _android, a default value, the Double class, a list of
 * PositioningFeature flags and a serializer/deserializer pair that turns the value into a string
 * and back. The getters hand out the Setting objects themselves, not their current values. Every
 * setting is tagged ANDROID and ADAPTIVE_SCANNING; only the low-frequency reporting and sleep
 * settings also carry DEPRECATED.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

public final class BleSettings extends SettingGroup {
    private final Setting<Double> reportingTimeHighFrequency;
    private final Setting<Double> reportingTimeLowFrequency;
    private final Setting<Double> reportingTimeMaxFrequency;
    /**
     * Declared without final, unlike most fields, although the constructor here is the only place
     * that assigns it.
     */
    private Setting<Double> reportingTimeMediumFrequency;
    private final Setting<Double> sleepTimeHighFrequency;
    private final Setting<Double> sleepTimeLowFrequency;
    private final Setting<Double> sleepTimeMaxFrequency;
    /**
     * Also not final; it is likewise assigned only in the constructor.
     */
    private Setting<Double> sleepTimeMediumFrequency;
    private final Setting<Double> insideTimeThreshold;
    private final Setting<Double> stepDetectionTimeThreshold;

    public final Setting<Double> getReportingTimeHighFrequency() {
        return this.reportingTimeHighFrequency;
    }

    public final Setting<Double> getReportingTimeLowFrequency() {
        return this.reportingTimeLowFrequency;
    }

    public final Setting<Double> getReportingTimeMaxFrequency() {
        return this.reportingTimeMaxFrequency;
    }

    public final Setting<Double> getReportingTimeMediumFrequency() {
        return this.reportingTimeMediumFrequency;
    }

    public final Setting<Double> getSleepTimeHighFrequency() {
        return this.sleepTimeHighFrequency;
    }

    public final Setting<Double> getSleepTimeLowFrequency() {
        return this.sleepTimeLowFrequency;
    }

    public final Setting<Double> getSleepTimeMaxFrequency() {
        return this.sleepTimeMaxFrequency;
    }

    public final Setting<Double> getSleepTimeMediumFrequency() {
        return this.sleepTimeMediumFrequency;
    }

    public final Setting<Double> getStepDetectionTimeThreshold() {
        return this.stepDetectionTimeThreshold;
    }

    public final Setting<Double> getInsideTimeThreshold() {
        return this.insideTimeThreshold;
    }

    public BleSettings() {
        PositioningFeature qu = PositioningFeature.ANDROID;
        PositioningFeature qu2 = PositioningFeature.ADAPTIVE_SCANNING;
        // This list instance is used only by the max reporting setting; every other setting builds
        // its own list of the same features.
        List listOf = CollectionUtils.listOf(new PositioningFeature[]{qu, qu2});
        // The default of 1.3 is shared by the max and high reporting settings.
        Double valueOf = Double.valueOf(1.3d);
        List emptyList = CollectionUtils.emptyList();
        this.reportingTimeMaxFrequency = new Setting<>("bleReportingTimeMaxFrequency_android", valueOf, Double.class, listOf, ReportingTimeMaxFrequencySerializer.INSTANCE, ReportingTimeMaxFrequencyDeserializer.INSTANCE, null, emptyList);
        // DEPRECATED goes into the feature lists of the two low-frequency settings and no others.
        PositioningFeature qu3 = PositioningFeature.DEPRECATED;
        this.reportingTimeHighFrequency = new Setting<>("bleReportingTimeHighFrequency_android", valueOf, Double.class, CollectionUtils.listOf(new PositioningFeature[]{qu, qu2}), ReportingTimeHighFrequencySerializer.INSTANCE, ReportingTimeHighFrequencyDeserializer.INSTANCE, null, CollectionUtils.emptyList());
        // The default of 2.0 is shared by the medium and low reporting settings.
        Double valueOf2 = Double.valueOf(2.0d);
        this.reportingTimeMediumFrequency = new Setting<>("bleReportingTimeMediumFrequency_android", valueOf2, Double.class, CollectionUtils.listOf(new PositioningFeature[]{qu, qu2}), ReportingTimeMediumFrequencySerializer.INSTANCE, ReportingTimeMediumFrequencyDeserializer.INSTANCE, null, CollectionUtils.emptyList());
        this.reportingTimeLowFrequency = new Setting<>("bleReportingTimeLowFrequency_android", valueOf2, Double.class, CollectionUtils.listOf(new PositioningFeature[]{qu, qu2, qu3}), ReportingTimeLowFrequencySerializer.INSTANCE, ReportingTimeLowFrequencyDeserializer.INSTANCE, null, CollectionUtils.emptyList());
        // The max and high sleep settings both default to 0.0.
        Double valueOf3 = Double.valueOf(0.0d);
        this.sleepTimeMaxFrequency = new Setting<>("bleSleepTimeMaxFrequency_android", valueOf3, Double.class, CollectionUtils.listOf(new PositioningFeature[]{qu, qu2}), SleepTimeMaxFrequencySerializer.INSTANCE, SleepTimeMaxFrequencyDeserializer.INSTANCE, null, CollectionUtils.emptyList());
        this.sleepTimeHighFrequency = new Setting<>("bleSleepTimeHighFrequency_android", valueOf3, Double.class, CollectionUtils.listOf(new PositioningFeature[]{qu, qu2}), SleepTimeHighFrequencySerializer.INSTANCE, SleepTimeHighFrequencyDeserializer.INSTANCE, null, CollectionUtils.emptyList());
        // The default of 30.0 is shared by the medium sleep setting and the step-detection
        // threshold.
        Double valueOf4 = Double.valueOf(30.0d);
        this.sleepTimeMediumFrequency = new Setting<>("bleSleepTimeMediumFrequency_android", valueOf4, Double.class, CollectionUtils.listOf(new PositioningFeature[]{qu, qu2}), SleepTimeMediumFrequencySerializer.INSTANCE, SleepTimeMediumFrequencyDeserializer.INSTANCE, null, CollectionUtils.emptyList());
        // Defaults to 70.0, the largest of the four sleep defaults.
        this.sleepTimeLowFrequency = new Setting<>("bleSleepTimeLowFrequency_android", Double.valueOf(70.0d), Double.class, CollectionUtils.listOf(new PositioningFeature[]{qu, qu2, qu3}), SleepTimeLowFrequencySerializer.INSTANCE, SleepTimeLowFrequencyDeserializer.INSTANCE, null, CollectionUtils.emptyList());
        // The key marks this value as seconds; it defaults to 120.0.
        this.insideTimeThreshold = new Setting<>("insideTimeInSecThreshold_android", Double.valueOf(120.0d), Double.class, CollectionUtils.listOf(new PositioningFeature[]{qu, qu2}), InsideTimeThresholdSerializer.INSTANCE, InsideTimeThresholdDeserializer.INSTANCE, null, CollectionUtils.emptyList());
        this.stepDetectionTimeThreshold = new Setting<>("deviceStepDetectionTimeThreshold_android", valueOf4, Double.class, CollectionUtils.listOf(new PositioningFeature[]{qu, qu2}), StepDetectionTimeThresholdSerializer.INSTANCE, StepDetectionTimeThresholdDeserializer.INSTANCE, null, CollectionUtils.emptyList());
    }
}
