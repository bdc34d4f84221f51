/*
 * Groups eight settings. Each is built from a key, a default value and its value class, with the
 * features PRE_PROCESSING_DATA_OUTPUT and ANDROID and a simple string serializer and deserializer
 * for that class. All settings are created once in the constructor. Getters return the Setting
 * objects themselves rather than their values, so callers work through Setting.
 */
package com.sellaren.ips.internal.obfuscated;

public final class PpdoConfig extends SettingGroup {

    /**
     * Boolean flag for the output, off by default.
     */
    private final Setting<Boolean> preProcessingDataOutput;
    /**
     * The key's InSec suffix gives the unit as seconds; the default is half a second, the same as
     * the still-detection interval below.
     */
    private final Setting<Double> motionChangeReportTimeIntervalThreshold;
    private final Setting<Double> stillMeasureMaxThresholdForStillDetection;
    private final Setting<Double> stillDetectionReportTimeIntervalThreshold;
    private final Setting<Double> allowUpdateVerticalAxisDeviationThreshold;
    private final Setting<Double> accVarianceInitValue;
    private final Setting<Double> cutOffFreqHzForAccVectorMeanFilter;
    private final Setting<Double> cutOffFreqHzForAccVectorVarianceFilter;

    /**
     * All eight settings follow one pattern, with the same feature list, serializer, deserializer,
     * null argument and empty list. Only the key, default and value class differ, so a new setting
     * means copying one line and changing those three.
     */
    public PpdoConfig() {
        // The deserializer casts its input to String before parsing it as the setting's class, so
        // input of any other type fails with ClassCastException.
        this.preProcessingDataOutput = new Setting<>("ppdoPreProcessingDataOutput_android", false, Boolean.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.PRE_PROCESSING_DATA_OUTPUT, PositioningFeature.ANDROID}), ObjectSerializerKt::simpleSerialize, it -> ObjectSerializerKt.simpleDeserialize((String) it, Boolean.class), null, CollectionUtils.emptyList());
        this.motionChangeReportTimeIntervalThreshold = new Setting<>("ppdoMotionChangeReportTimeIntervalThresholdInSec_android", 0.5, Double.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.PRE_PROCESSING_DATA_OUTPUT, PositioningFeature.ANDROID}), ObjectSerializerKt::simpleSerialize, it -> ObjectSerializerKt.simpleDeserialize((String) it, Double.class), null, CollectionUtils.emptyList());
        this.stillMeasureMaxThresholdForStillDetection = new Setting<>("ppdoStillMeasureMaxThresholdForStillDetection_android", 0.025, Double.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.PRE_PROCESSING_DATA_OUTPUT, PositioningFeature.ANDROID}), ObjectSerializerKt::simpleSerialize, it -> ObjectSerializerKt.simpleDeserialize((String) it, Double.class), null, CollectionUtils.emptyList());
        this.stillDetectionReportTimeIntervalThreshold = new Setting<>("ppdoStillDetectionReportTimeIntervalThresholdInSec_android", 0.5, Double.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.PRE_PROCESSING_DATA_OUTPUT, PositioningFeature.ANDROID}), ObjectSerializerKt::simpleSerialize, it -> ObjectSerializerKt.simpleDeserialize((String) it, Double.class), null, CollectionUtils.emptyList());
        this.allowUpdateVerticalAxisDeviationThreshold = new Setting<>("ppdoAllowUpdateVerticalAxisDeviationThreshold_android", 0.01, Double.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.PRE_PROCESSING_DATA_OUTPUT, PositioningFeature.ANDROID}), ObjectSerializerKt::simpleSerialize, it -> ObjectSerializerKt.simpleDeserialize((String) it, Double.class), null, CollectionUtils.emptyList());
        this.accVarianceInitValue = new Setting<>("ppdoAccVarianceInitValue_android", 0.1, Double.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.PRE_PROCESSING_DATA_OUTPUT, PositioningFeature.ANDROID}), ObjectSerializerKt::simpleSerialize, it -> ObjectSerializerKt.simpleDeserialize((String) it, Double.class), null, CollectionUtils.emptyList());
        // The mean filter's cut-off defaults to 0.25 Hz, half the 0.5 Hz default of the variance
        // filter on the next line.
        this.cutOffFreqHzForAccVectorMeanFilter = new Setting<>("ppdoCutOffFreqHzForAccVectorMeanFilter_android", 0.25, Double.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.PRE_PROCESSING_DATA_OUTPUT, PositioningFeature.ANDROID}), ObjectSerializerKt::simpleSerialize, it -> ObjectSerializerKt.simpleDeserialize((String) it, Double.class), null, CollectionUtils.emptyList());
        this.cutOffFreqHzForAccVectorVarianceFilter = new Setting<>("ppdoCutOffFreqHzForAccVectorVarianceFilter_android", 0.5, Double.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.PRE_PROCESSING_DATA_OUTPUT, PositioningFeature.ANDROID}), ObjectSerializerKt::simpleSerialize, it -> ObjectSerializerKt.simpleDeserialize((String) it, Double.class), null, CollectionUtils.emptyList());
    }

    /**
     * Like every getter below, this returns the stored Setting object, not its current value.
     */
    public final Setting<Double> getAccVarianceInitValue() {
        return this.accVarianceInitValue;
    }

    public final Setting<Double> getAllowUpdateVerticalAxisDeviationThreshold() {
        return this.allowUpdateVerticalAxisDeviationThreshold;
    }

    public final Setting<Double> getCutOffFreqHzForAccVectorMeanFilter() {
        return this.cutOffFreqHzForAccVectorMeanFilter;
    }

    public final Setting<Double> getCutOffFreqHzForAccVectorVarianceFilter() {
        return this.cutOffFreqHzForAccVectorVarianceFilter;
    }

    public final Setting<Double> getMotionChangeReportTimeIntervalThreshold() {
        return this.motionChangeReportTimeIntervalThreshold;
    }

    public final Setting<Boolean> getPreProcessingDataOutput() {
        return this.preProcessingDataOutput;
    }

    public final Setting<Double> getStillDetectionReportTimeIntervalThreshold() {
        return this.stillDetectionReportTimeIntervalThreshold;
    }

    public final Setting<Double> getStillMeasureMaxThresholdForStillDetection() {
        return this.stillMeasureMaxThresholdForStillDetection;
    }
}
