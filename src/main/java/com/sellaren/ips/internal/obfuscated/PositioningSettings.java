/*
 * Declares a group of positioning settings. Each one is a Setting object that pairs a name string
 * with a starting value, the value's class, a list of PositioningFeature tags, and a serializer
 * and parser that turn the value into text and back. Four fields are built in their initializers
 * and the other eighteen in the constructor. Java runs field initializers before the constructor
 * body, so all twenty-two are set once an instance exists, and the getters hand out those same
 * final objects. Three settings also carry LegacySetting entries, and each entry names an older
 * key together with a parser for that key's text.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Adds no behaviour to SettingGroup beyond holding and exposing the Setting fields below.
 */
public final class PositioningSettings extends SettingGroup {

    /**
     * A Boolean flag tagged ANDROID only that starts false. It uses the SimpleSerializer-backed
     * serializer and parser pair and has no legacy entries.
     */
    private final Setting<Boolean> motionSensorsInBackground = new Setting("enableMotionSensorsInBackground_android", Boolean.FALSE, Boolean.class, CollectionUtils.singletonList(PositioningFeature.ANDROID), MotionSensorsSerializer.INSTANCE, MotionSensorsParser.INSTANCE, null, CollectionUtils.emptyList());
    /**
     * Starts at HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END_LINK_TYPE and is written through the mode's
     * label. Its one legacy entry reads the unsuffixed key stepUpdaterMethod with a parser that
     * trims whitespace before the label lookup. The parser for the current key looks the label up
     * untrimmed.
     */
    private final Setting<HeadingUpdateMode> stepUpdaterMethod = new Setting("stepUpdaterMethod_android", HeadingUpdateMode.HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END_LINK_TYPE, HeadingUpdateMode.class, CollectionUtils.singletonList(PositioningFeature.ANDROID), StepUpdaterMethodSerializer.INSTANCE, StepUpdaterMethodParser.INSTANCE, null, CollectionUtils.singletonList(new LegacySetting("stepUpdaterMethod", AllSettings.SdkVersions.INSTANCE.legacyVersion(), TrimmedStepUpdaterMethodParser.INSTANCE)));
    /**
     * This enum is written with getValue and read with HeadingSimulationMode.Companion.fromString.
     * The heading update mode above is written with getLabel, so the two serializer and parser
     * pairs are not interchangeable.
     */
    private final Setting<HeadingSimulationMode> stepSimulatorMethod = new Setting("stepSimulatorMethod", HeadingSimulationMode.HEADING_AND_JUMP_DEPENDENT_SIM_STICK_TO_DEAD_ENDS, HeadingSimulationMode.class, CollectionUtils.singletonList(PositioningFeature.ANDROID), StepSimulatorMethodSerializer.INSTANCE, StepSimulatorMethodParser.INSTANCE, null, CollectionUtils.emptyList());
    /**
     * Tagged ANDROID and RADIO and starts true. ibeaconScans uses the same tags and starting
     * value.
     */
    private final Setting<Boolean> bluetoothScans = new Setting("useBluetoothScans", Boolean.TRUE, Boolean.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), BluetoothScansSerializer.INSTANCE, BluetoothScansParser.INSTANCE, null, CollectionUtils.emptyList());
    /**
     * This field and all those below it are assigned in the constructor. Each is final, so each
     * must be assigned exactly once there or compilation fails.
     */
    private final Setting<Boolean> wifiScans;
    private final Setting<Boolean> wifi5GHzScans;
    private final Setting<Boolean> ibeaconScans;
    /**
     * An Integer setting whose starting value is set in the constructor.
     */
    private final Setting<Integer> bluetoothScanInterval;
    private final Setting<Boolean> headingEnabled;
    private final Setting<Boolean> headingBiasEstimation;
    private final Setting<Boolean> stepDetect;
    /**
     * The iOS and Android variants of one enum setting. Both start at RELATIVE_CAPPED, and both
     * list the legacy key radioResidualMethod.
     */
    private final Setting<RadioResidualMethod> iosRadioResidualMethod;
    private final Setting<RadioResidualMethod> androidRadioResidualMethod;
    /**
     * All six Double settings from here to minRadioLevelForBiasUpdate use parsers that call
     * SimpleSerializer.parse with Double.class.
     */
    private final Setting<Double> processNoiseStdDevForBiasUpdate;
    private final Setting<Double> measurementNoiseStdDevForBiasUpdate;
    private final Setting<Double> processNoiseStdDevForLineBiasSlope;
    private final Setting<Double> processNoiseStdDevForLineBiasOffset;
    private final Setting<Double> measurementNoiseStdDevForLineBias;
    private final Setting<Double> minRadioLevelForBiasUpdate;
    private final Setting<Boolean> sensorSampling;
    private final Setting<Boolean> forceDbUploads;
    private final Setting<Integer> radioMapCacheSize;

    /**
     * Each getter returns a final field, so a caller gets the same Setting instance on every call.
     */
    public final Setting<Boolean> getMotionSensorsInBackground() {
        return this.motionSensorsInBackground;
    }

    public final Setting<HeadingUpdateMode> getStepUpdaterMethod() {
        return this.stepUpdaterMethod;
    }

    public final Setting<HeadingSimulationMode> getStepSimulatorMethod() {
        return this.stepSimulatorMethod;
    }

    public final Setting<Boolean> getBluetoothScans() {
        return this.bluetoothScans;
    }

    public final Setting<Boolean> getWifiScans() {
        return this.wifiScans;
    }

    public final Setting<Boolean> getWifi5GHzScans() {
        return this.wifi5GHzScans;
    }

    public final Setting<Boolean> getIbeaconScans() {
        return this.ibeaconScans;
    }

    public final Setting<Integer> getBluetoothScanInterval() {
        return this.bluetoothScanInterval;
    }

    public final Setting<Boolean> getHeadingEnabled() {
        return this.headingEnabled;
    }

    public final Setting<Boolean> getHeadingBiasEstimation() {
        return this.headingBiasEstimation;
    }

    public final Setting<Boolean> getStepDetect() {
        return this.stepDetect;
    }

    public final Setting<RadioResidualMethod> getIosRadioResidualMethod() {
        return this.iosRadioResidualMethod;
    }

    public final Setting<RadioResidualMethod> getAndroidRadioResidualMethod() {
        return this.androidRadioResidualMethod;
    }

    public final Setting<Double> getProcessNoiseStdDevForBiasUpdate() {
        return this.processNoiseStdDevForBiasUpdate;
    }

    public final Setting<Double> getMeasurementNoiseStdDevForBiasUpdate() {
        return this.measurementNoiseStdDevForBiasUpdate;
    }

    public final Setting<Double> getProcessNoiseStdDevForLineBiasSlope() {
        return this.processNoiseStdDevForLineBiasSlope;
    }

    public final Setting<Double> getProcessNoiseStdDevForLineBiasOffset() {
        return this.processNoiseStdDevForLineBiasOffset;
    }

    public final Setting<Double> getMeasurementNoiseStdDevForLineBias() {
        return this.measurementNoiseStdDevForLineBias;
    }

    public final Setting<Double> getMinRadioLevelForBiasUpdate() {
        return this.minRadioLevelForBiasUpdate;
    }

    public final Setting<Boolean> getSensorSampling() {
        return this.sensorSampling;
    }

    public final Setting<Boolean> getForceDbUploads() {
        return this.forceDbUploads;
    }

    public final Setting<Integer> getRadioMapCacheSize() {
        return this.radioMapCacheSize;
    }

    /**
     * Assigns the eighteen fields that have no initializer. By the time this body runs, the four
     * inline initializers have already executed.
     */
    public PositioningSettings() {
        // Carries the DEPRECATED tag in addition to ANDROID and RADIO, as wifi5GHzScans does on
        // the next line. Both start false.
        this.wifiScans = new Setting("", Boolean.FALSE, Boolean.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.DEPRECATED}), WifiScansSerializer.INSTANCE, WifiScansParser.INSTANCE, null, CollectionUtils.emptyList());
        this.wifi5GHzScans = new Setting("useWifi5GHzScans", Boolean.FALSE, Boolean.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.DEPRECATED}), Wifi5GHzScansSerializer.INSTANCE, Wifi5GHzScansParser.INSTANCE, null, CollectionUtils.emptyList());
        this.ibeaconScans = new Setting("useIbeaconScans", Boolean.TRUE, Boolean.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), IbeaconScansSerializer.INSTANCE, IbeaconScansParser.INSTANCE, null, CollectionUtils.emptyList());
        // The literal 1300 boxes to Integer to match Integer.class. A long or double literal would
        // box to a different wrapper, and because Setting is built as a raw type here, the
        // compiler would not report the mismatch.
        this.bluetoothScanInterval = new Setting("bluetoothScanInterval", 1300, Integer.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), BluetoothScanIntervalSerializer.INSTANCE, BluetoothScanIntervalParser.INSTANCE, null, CollectionUtils.emptyList());
        // The three heading-related flags, from here to stepDetect, all carry ANDROID and HEADING
        // and all start true.
        this.headingEnabled = new Setting("useHeading_android", Boolean.TRUE, Boolean.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.HEADING}), HeadingSerializer.INSTANCE, HeadingParser.INSTANCE, null, CollectionUtils.emptyList());
        this.headingBiasEstimation = new Setting("estimateHeadingBias_android", Boolean.TRUE, Boolean.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.HEADING}), HeadingBiasSerializer.INSTANCE, HeadingBiasParser.INSTANCE, null, CollectionUtils.emptyList());
        this.stepDetect = new Setting("useStepDetect", Boolean.TRUE, Boolean.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.HEADING}), StepDetectSerializer.INSTANCE, StepDetectParser.INSTANCE, null, CollectionUtils.emptyList());
        // The only setting tagged IOS and not ANDROID. Its legacy entries read the old
        // radioResidualMethod key through a trimming parse. They also read the old
        // useRelativeRadio flag, mapping true to RELATIVE and any other text to STANDARD, so a
        // legacy flag never yields RELATIVE_CAPPED.
        this.iosRadioResidualMethod = new Setting("radioResidualMethod_ios", RadioResidualMethod.RELATIVE_CAPPED, RadioResidualMethod.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.IOS, PositioningFeature.RADIO}), IosRadioResidualMethodSerializer.INSTANCE, IosRadioResidualMethodParser.INSTANCE, null, CollectionUtils.listOf(new LegacySetting[]{new LegacySetting("radioResidualMethod", AllSettings.SdkVersions.INSTANCE.legacyVersion(), IosTrimmedRadioResidualMethodParser.INSTANCE), new LegacySetting("useRelativeRadio", AllSettings.SdkVersions.INSTANCE.legacyVersion(), IosRelativeRadioFlagParser.INSTANCE)}));
        // Mirrors the iOS entry using the Android parser and serializer classes. Its legacy flag
        // key is useRelativeWifi instead of useRelativeRadio.
        this.androidRadioResidualMethod = new Setting("radioResidualMethod_android", RadioResidualMethod.RELATIVE_CAPPED, RadioResidualMethod.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), AndroidRadioResidualMethodSerializer.INSTANCE, AndroidRadioResidualMethodParser.INSTANCE, null, CollectionUtils.listOf(new LegacySetting[]{new LegacySetting("radioResidualMethod", AllSettings.SdkVersions.INSTANCE.legacyVersion(), AndroidTrimmedRadioResidualMethodParser.INSTANCE), new LegacySetting("useRelativeWifi", AllSettings.SdkVersions.INSTANCE.legacyVersion(), AndroidRelativeWifiFlagParser.INSTANCE)}));
        // The starting noise values are 0.01 here, 10.0 for both measurement-noise settings, 0.01
        // for the line-bias slope and 0.1 for the line-bias offset. Each setting has its own
        // parser and serializer pair, and the pairs differ only in class.
        this.processNoiseStdDevForBiasUpdate = new Setting("processNoiseStdDevForBiasUpdate_android", 0.01D, Double.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), ProcessNoiseBiasSerializer.INSTANCE, ProcessNoiseBiasParser.INSTANCE, null, CollectionUtils.emptyList());
        this.measurementNoiseStdDevForBiasUpdate = new Setting("measurementNoiseStdDevForBiasUpdate_android", 10.0D, Double.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), MeasurementNoiseBiasSerializer.INSTANCE, MeasurementNoiseBiasParser.INSTANCE, null, CollectionUtils.emptyList());
        this.processNoiseStdDevForLineBiasSlope = new Setting("processNoiseStdDevForLineBiasSlope_android", 0.01D, Double.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), ProcessNoiseLineBiasSlopeSerializer.INSTANCE, ProcessNoiseLineBiasSlopeParser.INSTANCE, null, CollectionUtils.emptyList());
        this.processNoiseStdDevForLineBiasOffset = new Setting("processNoiseStdDevForLineBiasOffset_android", 0.1D, Double.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), ProcessNoiseLineBiasOffsetSerializer.INSTANCE, ProcessNoiseLineBiasOffsetParser.INSTANCE, null, CollectionUtils.emptyList());
        this.measurementNoiseStdDevForLineBias = new Setting("measurementNoiseStdDevForLineBias_android", 10.0D, Double.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), MeasurementNoiseLineBiasSerializer.INSTANCE, MeasurementNoiseLineBiasParser.INSTANCE, null, CollectionUtils.emptyList());
        // Starts at -90.0, the only negative starting value in this group.
        this.minRadioLevelForBiasUpdate = new Setting("minRadioLevelForBiasUpdate_android", -90.0D, Double.class, CollectionUtils.listOf(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), MinRadioLevelSerializer.INSTANCE, MinRadioLevelParser.INSTANCE, null, CollectionUtils.emptyList());
        this.sensorSampling = new Setting("", Boolean.TRUE, Boolean.class, CollectionUtils.singletonList(PositioningFeature.ANDROID), SensorSamplingSerializer.INSTANCE, SensorSamplingParser.INSTANCE, null, CollectionUtils.emptyList());
        // Tagged ANDROID only and starts false. The name string is spelled forceDBUploads, with DB
        // in upper case, while the field and its classes use Db.
        this.forceDbUploads = new Setting("forceDBUploads", Boolean.FALSE, Boolean.class, CollectionUtils.singletonList(PositioningFeature.ANDROID), ForceDbUploadsSerializer.INSTANCE, ForceDbUploadsParser.INSTANCE, null, CollectionUtils.emptyList());
        // An Integer setting tagged ANDROID only that starts at 300; like the interval above, the
        // literal must box to Integer.
        this.radioMapCacheSize = new Setting("radioMapCacheSize_android", 300, Integer.class, CollectionUtils.singletonList(PositioningFeature.ANDROID), RadioMapCacheSizeSerializer.INSTANCE, RadioMapCacheSizeParser.INSTANCE, null, CollectionUtils.emptyList());
    }
}
