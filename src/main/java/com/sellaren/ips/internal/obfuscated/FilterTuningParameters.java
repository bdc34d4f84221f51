/*
 * Groups the positioning filter's tuning values as typed Setting objects, and the constructor
 * builds each one from positional arguments: a string key, a default value, the value class, a
 * list of PositioningFeature tags, a to-string converter, a from-string converter, an optional
 * transform and a list of LegacySetting entries. The accessors hand out the Setting objects
 * themselves, so any reading of a value goes through Setting and the SettingGroup base rather than
 * through this class. Every setting carries the IOS tag, and most add one or two more, such as
 * RADIO, HEADING, BACKGROUND or NAVFILTER_OUTPUT. Only stepLengthStdDev_ios and headingStdDev_ios
 * receive a transform, which is picked by number type at construction. Five settings list an older
 * key with its own parser.
 */
package com.sellaren.ips.internal.obfuscated;

import static com.sellaren.ips.internal.obfuscated.PositioningFeature.BACKGROUND;
import static com.sellaren.ips.internal.obfuscated.PositioningFeature.DEBUGGING;
import static com.sellaren.ips.internal.obfuscated.PositioningFeature.DEPRECATED;
import static com.sellaren.ips.internal.obfuscated.PositioningFeature.DETECT_OUTSIDE_MAP;
import static com.sellaren.ips.internal.obfuscated.PositioningFeature.FREQUENT;
import static com.sellaren.ips.internal.obfuscated.PositioningFeature.HEADING;
import static com.sellaren.ips.internal.obfuscated.PositioningFeature.IOS;
import static com.sellaren.ips.internal.obfuscated.PositioningFeature.MULTI_MAP_SWITCHING;
import static com.sellaren.ips.internal.obfuscated.PositioningFeature.NAVFILTER_OUTPUT;
import static com.sellaren.ips.internal.obfuscated.PositioningFeature.RADIO;
import static com.sellaren.ips.internal.obfuscated.PositioningFeature.STATE_MACHINE;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Each tuning value is a final Setting field, assigned exactly once in the constructor. The
 * accessors expose the Setting object, not its current value, so no field can be swapped for
 * another Setting after construction.
 */
public final class FilterTuningParameters extends SettingGroup {

    /**
     * A field's key is the first string passed to its Setting, and it does not always follow the
     * field name. This field, for example, is stored under alwaysDoGlobalReinit_ios.
     */
    private final Setting<Boolean> alwaysDoGlobalReinitIos;
    private final Setting<Boolean> useObsoletePiOver3UniformHeadingModelInNetworkMapIos;
    private final Setting<BeaconRegionsRequest> monitoredRegions;
    private final Setting<RangedRegions> rangedRegions;
    private final Setting<Integer> p2;
    private final Setting<Double> minInitPositionStd;
    private final Setting<Double> p6;
    /**
     * Its key is spelled stepLengthStdDevBTSim, with BT in capitals, so this key cannot be derived
     * mechanically from the field name.
     */
    private final Setting<Double> stepLengthStdDevBtSim;
    private final Setting<Integer> radioMapCacheSizeIos;
    private final Setting<Integer> minNrRadioIos;
    private final Setting<Double> radioReinitThreshIos;
    private final Setting<Double> radioReinitGlobalThreshIos;
    private final Setting<Integer> reinitThreshold;
    private final Setting<Integer> nrRadioForReinit;
    private final Setting<Double> maxPosStdDevForReinit;
    private final Setting<Double> maxRssiThreshold;
    private final Setting<Double> maxDiffRssiThreshold;
    private final Setting<Integer> rssiFilterMaxMissedDetectionIos;
    private final Setting<Double> rssiFilterRssiFloorIos;
    private final Setting<Double> rssiFilterLambdaDetectionIos;
    private final Setting<Double> rssiFilterLambdaNonDetectionIos;
    private final Setting<Boolean> useLambdaFilter;
    private final Setting<Boolean> turnHeadingEstimateTowardsLink;
    private final Setting<Integer> btMeasToUnconfirmed;
    private final Setting<Double> stdDevMaxUnconfirmed;
    private final Setting<Double> disturbanceIndicatorThreshold;
    private final Setting<Double> floorNrProbabilityThresholdForConfirmed;
    private final Setting<Integer> nbrOfLocationNotAvailableThresholdIos;
    private final Setting<Boolean> useFiltRssiInPFUpdate;
    private final Setting<Boolean> useFiltRssiForReinit;
    private final Setting<Integer> nMaxMissedDisturbanceIndicatorCalc;
    private final Setting<Boolean> useHeadingInTimeUpdate;
    private final Setting<Boolean> useHeadingInMeasUpdate;
    private final Setting<Boolean> useHeadingIos;
    private final Setting<Double> maxLocationUncertaintyRadius;
    private final Setting<Double> minLocationUncertaintyRadius;
    private final Setting<Double> initPosStdDevForSubpath;
    private final Setting<Double> radioMeasurementVariance;
    private final Setting<Double> minRadioExpectedLevel;
    private final Setting<Double> minRadioLikelihood;
    private final Setting<Double> defaultLevelFloor;
    private final Setting<Double> btUpdateInterval;
    private final Setting<Integer> minNbrOfUsedRadioForConfirmed;
    private final Setting<Boolean> useGenericBleChannel;
    private final Setting<Boolean> useIbeaconsChannel;
    private final Setting<Boolean> usePosSmoother;
    private final Setting<Boolean> stickToNodeIfSameLink;
    private final Setting<Boolean> useDetectedRadiosIos;
    private final Setting<Boolean> useNonDetectedRadiosIos;
    private final Setting<Boolean> ignoreNeverSeenRadiosIos;
    private final Setting<Double> recentlySeenBeaconTimeInSecondsIos;
    private final Setting<Double> radioLikelihoodModelsNegativeInfoBleMeasVarianceIos;
    private final Setting<Double> radioLikelihoodModelsNegativeInfoRadioReinitThreshIos;
    private final Setting<Integer> radioLikelihoodModelsNegativeInfoMinNrRadioIos;
    private final Setting<Double> radioLikelihoodModelsNegativeInfoRadioMissingVarianceIos;
    private final Setting<Double> minRadioMissingLevelIos;
    /**
     * Its key ends in Ios with no underscore, unlike the _ios suffix used by most settings in this
     * group.
     */
    private final Setting<Boolean> alwaysNotifySdkDelegatesWithLocationIos;
    private final Setting<Boolean> useRadioConversionIos;
    private final Setting<Boolean> logCoreNavFilterState;
    /**
     * This is the only field whose value type is the PositioningModel enum. Its converters are
     * Function1 singletons rather than dedicated serializer classes.
     */
    private final Setting<PositioningModel> radioLikelihoodModelsTypeIos;
    private final Setting<Boolean> estimateHeadingBiasIos;
    private final Setting<Double> headingBiasProcessNoiseUniformRatioIos;
    private final Setting<Double> headingBiasProcessNoiseStdDevIos;
    private final Setting<Double> headingBiasRadioProcessNoiseUniformRatioIos;
    private final Setting<Double> headingBiasRadioProcessNoiseStdDevIos;
    private final Setting<Integer> headingSwitcherTransitionStepsIos;
    private final Setting<Double> headingSwitcherThresholdToNavFilterInRadIos;
    private final Setting<Double> headingSwitcherThresholdToMotionSensorInRadIos;
    private final Setting<Boolean> headingAvailableOnlyOnNavFilterHeadingIos;
    private final Setting<Double> maxDistanceForSteadyIos;
    private final Setting<Double> posFilterLambdaForSteadyIos;
    private final Setting<Double> maxFilteredDistanceForSteadyIos;
    private final Setting<Double> posStdDevFactorForSteadyIos;
    private final Setting<Double> maxPosStdDevForSteadyIos;
    private final Setting<Boolean> requireLocationConfirmedForSteadyIos;
    private final Setting<Integer> settledCounterThresholdIos;
    private final Setting<Integer> settledCounterDecreaseSizeIos;
    private final Setting<Boolean> useAdaptiveIbeaconScannerIos;
    private final Setting<Double> insideTimeThresholdIos;
    private final Setting<Double> bleScanTimeForegroundIos;
    /**
     * The field name and its key both contain the double S of bleSScanTimeBackgroundHigh. Any
     * lookup must use the string exactly as it stands.
     */
    private final Setting<Double> bleSScanTimeBackgroundHighIos;
    private final Setting<Double> bleScanTimeBackgroundMediumIos;
    private final Setting<Double> bleScanTimeBackgroundLowIos;
    private final Setting<Double> bleSleepTimeForegroundIos;
    private final Setting<Double> bleSleepTimeBackgroundHighIos;
    private final Setting<Double> bleSleepTimeBackgroundMediumIos;
    private final Setting<Double> bleSleepTimeBackgroundLowIos;
    private final Setting<Double> stepLengthStdDevIos;
    private final Setting<Double> headingStdDevIos;
    private final Setting<UpdateMode> stepUpdaterMethodIos;
    private final Setting<Boolean> useReinitPriorIos;
    private final Setting<Double> reinitPriorTimeThresholdIos;
    private final Setting<Double> reinitPriorLocationUncertaintyFactorIos;
    private final Setting<Double> reinitPriorLocationMinStdDevIos;
    private final Setting<Double> reinitPriorLocationMinLikelihoodIos;
    private final Setting<Double> reinitPriorHeadingUncertaintyFactorIos;

    /**
     * Builds the settings in field declaration order. Each block first puts the default, class,
     * tags, legacy list and converters into locals, then passes them positionally to Setting. The
     * seventh argument is null except for the two standard-deviation settings that build a
     * transform.
     */
    public FilterTuningParameters() {
        // Boolean.FALSE, like Boolean.TRUE at defaultTrue further down, is an immutable shared
        // constant. One reference can therefore serve as the default of every boolean setting.
        Boolean defaultFalse = Boolean.FALSE;
        Class booleanType = Boolean.class;
        // CollectionUtils.asList is used wherever two or more tags are given, and listOf wherever
        // there is a single tag. The tag order here is the order Setting receives.
        List alwaysDoGlobalReinitFeatures = CollectionUtils.asList(IOS, DEBUGGING);
        // An empty legacy list gives this setting no older key. Compare
        // rssiFilterMaxMissedDetection_ios further down, which lists one.
        List alwaysDoGlobalReinitLegacy = CollectionUtils.emptyList();
        // Converters are taken from their INSTANCE singletons, so every FilterTuningParameters
        // object shares the same converter objects, and no converter is created per group.
        AlwaysDoGlobalReinitSerializer alwaysDoGlobalReinitSerializer = AlwaysDoGlobalReinitSerializer.INSTANCE;
        AlwaysDoGlobalReinitDeserializer alwaysDoGlobalReinitDeserializer = AlwaysDoGlobalReinitDeserializer.INSTANCE;
        // The null in the seventh slot means this setting gets no transform. The trailing argument
        // is the legacy key list built just above.
        alwaysDoGlobalReinitIos = new Setting<>("alwaysDoGlobalReinit_ios", defaultFalse, booleanType, alwaysDoGlobalReinitFeatures, alwaysDoGlobalReinitSerializer, alwaysDoGlobalReinitDeserializer, null, alwaysDoGlobalReinitLegacy);
        Class booleanType2 = Boolean.class;
        List useObsoleteFeatures = CollectionUtils.listOf(IOS);
        List useObsoleteLegacy = CollectionUtils.emptyList();
        UseObsoleteHeadingModelSerializer useObsoleteSerializer = UseObsoleteHeadingModelSerializer.INSTANCE;
        UseObsoleteHeadingModelDeserializer useObsoleteDeserializer = UseObsoleteHeadingModelDeserializer.INSTANCE;
        useObsoletePiOver3UniformHeadingModelInNetworkMapIos = new Setting<>("useObsoletePiOver3UniformHeadingModelInNetworkMap_ios", defaultFalse, booleanType2, useObsoleteFeatures, useObsoleteSerializer, useObsoleteDeserializer, null, useObsoleteLegacy);
        // A new BeaconRegionsRequest is created for each FilterTuningParameters, so two groups
        // never share one default region object. The RangedRegions default below follows the same
        // pattern.
        BeaconRegionsRequest monitoredDefault = new BeaconRegionsRequest();
        Class monitoredType = BeaconRegionsRequest.class;
        List monitoredFeatures = CollectionUtils.asList(IOS, RADIO, BACKGROUND);
        // These converters are plain Function1 values. The to-string one goes in the fifth
        // argument and the from-string one in the sixth, the same order that the typed Transform
        // casts of the UpdateMode setting make explicit.
        Function1 monitoredToString = RegionsToStringMapperD.INSTANCE;
        Function1 monitoredFromString = StringToBeaconRegionsRequestMapperE.INSTANCE;
        List monitoredLegacy = CollectionUtils.emptyList();
        // Missing converters fall back to the default ones
        monitoredRegions = new Setting<>("monitoredRegions", monitoredDefault, monitoredType, monitoredFeatures, monitoredToString == null ? RegionsToStringMapperD.INSTANCE : monitoredToString, monitoredFromString == null ? StringToBeaconRegionsRequestMapperE.INSTANCE : monitoredFromString, null, monitoredLegacy);
        RangedRegions rangedDefault = new RangedRegions();
        Class rangedType = RangedRegions.class;
        // This tag list uses FREQUENT where monitoredRegions uses BACKGROUND. FREQUENT also
        // appears on stepLengthStdDev_ios and headingStdDev_ios.
        List rangedFeatures = CollectionUtils.asList(IOS, RADIO, FREQUENT);
        Function1 rangedToString = RangedRegionsToStringMapperH.INSTANCE;
        Function1 rangedFromString = StringToRangedRegionsMapperI.INSTANCE;
        List rangedLegacy = CollectionUtils.emptyList();
        // This uses the same null fallback to the default converters as monitoredRegions.
        rangedRegions = new Setting<>("rangedRegions", rangedDefault, rangedType, rangedFeatures, rangedToString == null ? RangedRegionsToStringMapperH.INSTANCE : rangedToString, rangedFromString == null ? StringToRangedRegionsMapperI.INSTANCE : rangedFromString, null, rangedLegacy);
        Integer p2Default = 400;
        Class p2Type = Integer.class;
        List p2Features = CollectionUtils.listOf(IOS);
        List p2Legacy = CollectionUtils.emptyList();
        P2Serializer p2Serializer = P2Serializer.INSTANCE;
        P2Deserializer p2Deserializer = P2Deserializer.INSTANCE;
        // The Integer default is autoboxed from the literal, and Integer.class is passed as the
        // value class, so the default and the class agree.
        p2 = new Setting<>("p2", p2Default, p2Type, p2Features, p2Serializer, p2Deserializer, null, p2Legacy);
        Double minInitDefault = 5.0;
        Class minInitType = Double.class;
        List minInitFeatures = CollectionUtils.listOf(IOS);
        List minInitLegacy = CollectionUtils.emptyList();
        MinInitPositionStdSerializer minInitSerializer = MinInitPositionStdSerializer.INSTANCE;
        MinInitPositionStdDeserializer minInitDeserializer = MinInitPositionStdDeserializer.INSTANCE;
        minInitPositionStd = new Setting<>("minInitPositionStd", minInitDefault, minInitType, minInitFeatures, minInitSerializer, minInitDeserializer, null, minInitLegacy);
        Double p6Default = 0.9;
        Class p6Type = Double.class;
        List p6Features = CollectionUtils.listOf(IOS);
        List p6Legacy = CollectionUtils.emptyList();
        P6Serializer p6Serializer = P6Serializer.INSTANCE;
        P6Deserializer p6Deserializer = P6Deserializer.INSTANCE;
        p6 = new Setting<>("p6", p6Default, p6Type, p6Features, p6Serializer, p6Deserializer, null, p6Legacy);
        Double stepBtDefault = 1.5;
        Class stepBtType = Double.class;
        List stepBtFeatures = CollectionUtils.listOf(IOS);
        List stepBtLegacy = CollectionUtils.emptyList();
        StepLengthStdDevBtSimSerializer stepBtSerializer = StepLengthStdDevBtSimSerializer.INSTANCE;
        StepLengthStdDevBtSimDeserializer stepBtDeserializer = StepLengthStdDevBtSimDeserializer.INSTANCE;
        stepLengthStdDevBtSim = new Setting<>("stepLengthStdDevBTSim", stepBtDefault, stepBtType, stepBtFeatures, stepBtSerializer, stepBtDeserializer, null, stepBtLegacy);
        Integer mapCacheDefault = 300;
        Class mapCacheType = Integer.class;
        List mapCacheFeatures = CollectionUtils.asList(IOS, RADIO);
        List mapCacheLegacy = CollectionUtils.emptyList();
        RadioMapCacheSizeSerializer mapCacheSerializer = RadioMapCacheSizeSerializer.INSTANCE;
        RadioMapCacheSizeDeserializer mapCacheDeserializer = RadioMapCacheSizeDeserializer.INSTANCE;
        radioMapCacheSizeIos = new Setting<>("radioMapCacheSize_ios", mapCacheDefault, mapCacheType, mapCacheFeatures, mapCacheSerializer, mapCacheDeserializer, null, mapCacheLegacy);
        Integer minNrDefault = 2;
        Class minNrType = Integer.class;
        List minNrFeatures = CollectionUtils.asList(IOS, RADIO);
        List minNrLegacy = CollectionUtils.emptyList();
        MinNrRadioSerializer minNrSerializer = MinNrRadioSerializer.INSTANCE;
        MinNrRadioDeserializer minNrDeserializer = MinNrRadioDeserializer.INSTANCE;
        minNrRadioIos = new Setting<>("minNrRadio_ios", minNrDefault, minNrType, minNrFeatures, minNrSerializer, minNrDeserializer, null, minNrLegacy);
        Double reinitThreshDefault = 0.61;
        Class reinitThreshType = Double.class;
        List reinitThreshFeatures = CollectionUtils.asList(IOS, RADIO);
        List reinitThreshLegacy = CollectionUtils.emptyList();
        RadioReinitThreshSerializer reinitThreshSerializer = RadioReinitThreshSerializer.INSTANCE;
        RadioReinitThreshDeserializer reinitThreshDeserializer = RadioReinitThreshDeserializer.INSTANCE;
        radioReinitThreshIos = new Setting<>("radioReinitThresh_ios", reinitThreshDefault, reinitThreshType, reinitThreshFeatures, reinitThreshSerializer, reinitThreshDeserializer, null, reinitThreshLegacy);
        Double globalThreshDefault = 0.9737;
        Class globalThreshType = Double.class;
        List globalThreshFeatures = CollectionUtils.asList(IOS, RADIO);
        List globalThreshLegacy = CollectionUtils.emptyList();
        RadioReinitGlobalThreshSerializer globalThreshSerializer = RadioReinitGlobalThreshSerializer.INSTANCE;
        RadioReinitGlobalThreshDeserializer globalThreshDeserializer = RadioReinitGlobalThreshDeserializer.INSTANCE;
        radioReinitGlobalThreshIos = new Setting<>("radioReinitGlobalThresh_ios", globalThreshDefault, globalThreshType, globalThreshFeatures, globalThreshSerializer, globalThreshDeserializer, null, globalThreshLegacy);
        Integer reinitDefault = 3;
        Class reinitType = Integer.class;
        List reinitFeatures = CollectionUtils.asList(IOS, RADIO);
        List reinitLegacy = CollectionUtils.emptyList();
        ReinitThresholdSerializer reinitSerializer = ReinitThresholdSerializer.INSTANCE;
        ReinitThresholdDeserializer reinitDeserializer = ReinitThresholdDeserializer.INSTANCE;
        reinitThreshold = new Setting<>("reinitThreshold", reinitDefault, reinitType, reinitFeatures, reinitSerializer, reinitDeserializer, null, reinitLegacy);
        Integer nrRadioDefault = 2;
        Class nrRadioType = Integer.class;
        List nrRadioFeatures = CollectionUtils.asList(IOS, RADIO);
        List nrRadioLegacy = CollectionUtils.emptyList();
        NrRadioForReinitSerializer nrRadioSerializer = NrRadioForReinitSerializer.INSTANCE;
        NrRadioForReinitDeserializer nrRadioDeserializer = NrRadioForReinitDeserializer.INSTANCE;
        nrRadioForReinit = new Setting<>("nrRadioForReinit", nrRadioDefault, nrRadioType, nrRadioFeatures, nrRadioSerializer, nrRadioDeserializer, null, nrRadioLegacy);
        Double posStdDefault = 30.0;
        Class posStdType = Double.class;
        List posStdFeatures = CollectionUtils.asList(IOS, RADIO);
        List posStdLegacy = CollectionUtils.emptyList();
        MaxPosStdDevForReinitSerializer posStdSerializer = MaxPosStdDevForReinitSerializer.INSTANCE;
        MaxPosStdDevForReinitDeserializer posStdDeserializer = MaxPosStdDevForReinitDeserializer.INSTANCE;
        maxPosStdDevForReinit = new Setting<>("maxPosStdDevForReinit", posStdDefault, posStdType, posStdFeatures, posStdSerializer, posStdDeserializer, null, posStdLegacy);
        Double rssiThreshDefault = -30.0;
        Class rssiThreshType = Double.class;
        List rssiThreshFeatures = CollectionUtils.asList(IOS, RADIO);
        List rssiThreshLegacy = CollectionUtils.emptyList();
        MaxRssiThresholdSerializer rssiThreshSerializer = MaxRssiThresholdSerializer.INSTANCE;
        MaxRssiThresholdDeserializer rssiThreshDeserializer = MaxRssiThresholdDeserializer.INSTANCE;
        maxRssiThreshold = new Setting<>("maxRssiThreshold", rssiThreshDefault, rssiThreshType, rssiThreshFeatures, rssiThreshSerializer, rssiThreshDeserializer, null, rssiThreshLegacy);
        Double diffRssiDefault = 20.0;
        Class diffRssiType = Double.class;
        List diffRssiFeatures = CollectionUtils.asList(IOS, RADIO);
        List diffRssiLegacy = CollectionUtils.emptyList();
        MaxDiffRssiThresholdSerializer diffRssiSerializer = MaxDiffRssiThresholdSerializer.INSTANCE;
        MaxDiffRssiThresholdDeserializer diffRssiDeserializer = MaxDiffRssiThresholdDeserializer.INSTANCE;
        maxDiffRssiThreshold = new Setting<>("maxDiffRssiThreshold", diffRssiDefault, diffRssiType, diffRssiFeatures, diffRssiSerializer, diffRssiDeserializer, null, diffRssiLegacy);
        Integer maxMissedDefault = 2;
        Class maxMissedType = Integer.class;
        List maxMissedFeatures = CollectionUtils.asList(IOS, RADIO);
        MaxMissedDetectionLegacyParser maxMissedLegacyHandler = MaxMissedDetectionLegacyParser.INSTANCE;
        // MaxMissedDetectionLegacyParser is paired with the older key
        // maxMissedDetectionForUseInReinit. This LegacySetting uses the two-argument form, without
        // the AllSettings.SdkVersions.INSTANCE.legacyVersion() value that the other four legacy
        // entries pass.
        List maxMissedLegacy = CollectionUtils.listOf(new LegacySetting("maxMissedDetectionForUseInReinit", maxMissedLegacyHandler));
        RssiFilterMaxMissedDetectionSerializer maxMissedSerializer = RssiFilterMaxMissedDetectionSerializer.INSTANCE;
        RssiFilterMaxMissedDetectionDeserializer maxMissedDeserializer = RssiFilterMaxMissedDetectionDeserializer.INSTANCE;
        rssiFilterMaxMissedDetectionIos = new Setting<>("rssiFilterMaxMissedDetection_ios", maxMissedDefault, maxMissedType, maxMissedFeatures, maxMissedSerializer, maxMissedDeserializer, null, maxMissedLegacy);
        Double rssiFloorDefault = -120.0;
        Class rssiFloorType = Double.class;
        List rssiFloorFeatures = CollectionUtils.asList(IOS, RADIO);
        List rssiFloorLegacy = CollectionUtils.emptyList();
        RssiFilterRssiFloorSerializer rssiFloorSerializer = RssiFilterRssiFloorSerializer.INSTANCE;
        RssiFilterRssiFloorDeserializer rssiFloorDeserializer = RssiFilterRssiFloorDeserializer.INSTANCE;
        rssiFilterRssiFloorIos = new Setting<>("rssiFilterRssiFloor_ios", rssiFloorDefault, rssiFloorType, rssiFloorFeatures, rssiFloorSerializer, rssiFloorDeserializer, null, rssiFloorLegacy);
        Double lambdaDetDefault = 0.5;
        Class lambdaDetType = Double.class;
        List lambdaDetFeatures = CollectionUtils.asList(IOS, RADIO);
        List lambdaDetLegacy = CollectionUtils.emptyList();
        RssiFilterLambdaDetectionSerializer lambdaDetSerializer = RssiFilterLambdaDetectionSerializer.INSTANCE;
        RssiFilterLambdaDetectionDeserializer lambdaDetDeserializer = RssiFilterLambdaDetectionDeserializer.INSTANCE;
        rssiFilterLambdaDetectionIos = new Setting<>("rssiFilterLambdaDetection_ios", lambdaDetDefault, lambdaDetType, lambdaDetFeatures, lambdaDetSerializer, lambdaDetDeserializer, null, lambdaDetLegacy);
        Double lambdaNonDefault = 0.0;
        Class lambdaNonType = Double.class;
        List lambdaNonFeatures = CollectionUtils.asList(IOS, RADIO);
        List lambdaNonLegacy = CollectionUtils.emptyList();
        RssiFilterLambdaNonDetectionSerializer lambdaNonSerializer = RssiFilterLambdaNonDetectionSerializer.INSTANCE;
        RssiFilterLambdaNonDetectionDeserializer lambdaNonDeserializer = RssiFilterLambdaNonDetectionDeserializer.INSTANCE;
        rssiFilterLambdaNonDetectionIos = new Setting<>("rssiFilterLambdaNonDetection_ios", lambdaNonDefault, lambdaNonType, lambdaNonFeatures, lambdaNonSerializer, lambdaNonDeserializer, null, lambdaNonLegacy);
        Boolean defaultTrue = Boolean.TRUE;
        Class lambdaFilterType = Boolean.class;
        List lambdaFilterFeatures = CollectionUtils.asList(IOS, RADIO);
        List lambdaFilterLegacy = CollectionUtils.emptyList();
        UseLambdaFilterSerializer lambdaFilterSerializer = UseLambdaFilterSerializer.INSTANCE;
        UseLambdaFilterDeserializer lambdaFilterDeserializer = UseLambdaFilterDeserializer.INSTANCE;
        useLambdaFilter = new Setting<>("useLambdaFilter", defaultTrue, lambdaFilterType, lambdaFilterFeatures, lambdaFilterSerializer, lambdaFilterDeserializer, null, lambdaFilterLegacy);
        Class turnType = Boolean.class;
        List turnFeatures = CollectionUtils.listOf(IOS);
        List turnLegacy = CollectionUtils.emptyList();
        TurnHeadingEstimateTowardsLinkSerializer turnSerializer = TurnHeadingEstimateTowardsLinkSerializer.INSTANCE;
        TurnHeadingEstimateTowardsLinkDeserializer turnDeserializer = TurnHeadingEstimateTowardsLinkDeserializer.INSTANCE;
        turnHeadingEstimateTowardsLink = new Setting<>("turnHeadingEstimateTowardsLink", defaultFalse, turnType, turnFeatures, turnSerializer, turnDeserializer, null, turnLegacy);
        Integer btMeasDefault = 4;
        Class btMeasType = Integer.class;
        List btMeasFeatures = CollectionUtils.asList(IOS, NAVFILTER_OUTPUT);
        List btMeasLegacy = CollectionUtils.emptyList();
        BtMeasToUnconfirmedSerializer btMeasSerializer = BtMeasToUnconfirmedSerializer.INSTANCE;
        BtMeasToUnconfirmedDeserializer btMeasDeserializer = BtMeasToUnconfirmedDeserializer.INSTANCE;
        btMeasToUnconfirmed = new Setting<>("btMeasToUnconfirmed", btMeasDefault, btMeasType, btMeasFeatures, btMeasSerializer, btMeasDeserializer, null, btMeasLegacy);
        Double stdDevDefault = 20.0;
        Class stdDevType = Double.class;
        List stdDevFeatures = CollectionUtils.asList(IOS, NAVFILTER_OUTPUT);
        List stdDevLegacy = CollectionUtils.emptyList();
        StdDevMaxUnconfirmedSerializer stdDevSerializer = StdDevMaxUnconfirmedSerializer.INSTANCE;
        StdDevMaxUnconfirmedDeserializer stdDevDeserializer = StdDevMaxUnconfirmedDeserializer.INSTANCE;
        stdDevMaxUnconfirmed = new Setting<>("stdDevMaxUnconfirmed", stdDevDefault, stdDevType, stdDevFeatures, stdDevSerializer, stdDevDeserializer, null, stdDevLegacy);
        Double disturbDefault = 10.0;
        Class disturbType = Double.class;
        List disturbFeatures = CollectionUtils.asList(IOS, NAVFILTER_OUTPUT);
        List disturbLegacy = CollectionUtils.emptyList();
        DisturbanceIndicatorThresholdSerializer disturbSerializer = DisturbanceIndicatorThresholdSerializer.INSTANCE;
        DisturbanceIndicatorThresholdDeserializer disturbDeserializer = DisturbanceIndicatorThresholdDeserializer.INSTANCE;
        disturbanceIndicatorThreshold = new Setting<>("disturbanceIndicatorThreshold", disturbDefault, disturbType, disturbFeatures, disturbSerializer, disturbDeserializer, null, disturbLegacy);
        Double floorDefault = 0.9;
        Class floorType = Double.class;
        List floorFeatures = CollectionUtils.asList(IOS, NAVFILTER_OUTPUT);
        // The legacy key floorNrPropabilityThresholdForConfirmed differs from the current key only
        // in Propability versus Probability. Both strings must stay exactly as written, and this
        // entry adds the legacyVersion() value and its own FloorNrProbabilityLegacyParser.
        List floorLegacy = CollectionUtils.listOf(new LegacySetting("floorNrPropabilityThresholdForConfirmed", AllSettings.SdkVersions.INSTANCE.legacyVersion(), FloorNrProbabilityLegacyParser.INSTANCE));
        FloorNrProbabilityThresholdSerializer floorSerializer = FloorNrProbabilityThresholdSerializer.INSTANCE;
        FloorNrProbabilityThresholdDeserializer floorDeserializer = FloorNrProbabilityThresholdDeserializer.INSTANCE;
        floorNrProbabilityThresholdForConfirmed = new Setting<>("floorNrProbabilityThresholdForConfirmed", floorDefault, floorType, floorFeatures, floorSerializer, floorDeserializer, null, floorLegacy);
        Integer nbrDefault = 10;
        Class nbrType = Integer.class;
        // STATE_MACHINE is used here and nowhere else in the group.
        List nbrFeatures = CollectionUtils.asList(IOS, STATE_MACHINE);
        List nbrLegacy = CollectionUtils.emptyList();
        NbrOfLocationNotAvailableThresholdSerializer nbrSerializer = NbrOfLocationNotAvailableThresholdSerializer.INSTANCE;
        NbrOfLocationNotAvailableThresholdDeserializer nbrDeserializer = NbrOfLocationNotAvailableThresholdDeserializer.INSTANCE;
        nbrOfLocationNotAvailableThresholdIos = new Setting<>("nbrOfLocationNotAvailableThreshold_ios", nbrDefault, nbrType, nbrFeatures, nbrSerializer, nbrDeserializer, null, nbrLegacy);
        Class rssiInPfType = Boolean.class;
        List rssiInPfFeatures = CollectionUtils.asList(IOS, RADIO);
        List rssiInPfLegacy = CollectionUtils.emptyList();
        UseFiltRssiInPfUpdateSerializer rssiInPfSerializer = UseFiltRssiInPfUpdateSerializer.INSTANCE;
        UseFiltRssiInPfUpdateDeserializer rssiInPfDeserializer = UseFiltRssiInPfUpdateDeserializer.INSTANCE;
        useFiltRssiInPFUpdate = new Setting<>("useFiltRssiInPFUpdate", defaultFalse, rssiInPfType, rssiInPfFeatures, rssiInPfSerializer, rssiInPfDeserializer, null, rssiInPfLegacy);
        Class rssiReinitType = Boolean.class;
        List rssiReinitFeatures = CollectionUtils.asList(IOS, RADIO);
        List rssiReinitLegacy = CollectionUtils.emptyList();
        UseFiltRssiForReinitSerializer rssiReinitSerializer = UseFiltRssiForReinitSerializer.INSTANCE;
        UseFiltRssiForReinitDeserializer rssiReinitDeserializer = UseFiltRssiForReinitDeserializer.INSTANCE;
        useFiltRssiForReinit = new Setting<>("useFiltRssiForReinit", defaultTrue, rssiReinitType, rssiReinitFeatures, rssiReinitSerializer, rssiReinitDeserializer, null, rssiReinitLegacy);
        Integer nMaxDefault = 6;
        Class nMaxType = Integer.class;
        List nMaxFeatures = CollectionUtils.asList(IOS, NAVFILTER_OUTPUT);
        List nMaxLegacy = CollectionUtils.emptyList();
        NMaxMissedDisturbanceIndicatorCalcSerializer nMaxSerializer = NMaxMissedDisturbanceIndicatorCalcSerializer.INSTANCE;
        NMaxMissedDisturbanceIndicatorCalcDeserializer nMaxDeserializer = NMaxMissedDisturbanceIndicatorCalcDeserializer.INSTANCE;
        nMaxMissedDisturbanceIndicatorCalc = new Setting<>("nMaxMissedDisturbanceIndicatorCalc", nMaxDefault, nMaxType, nMaxFeatures, nMaxSerializer, nMaxDeserializer, null, nMaxLegacy);
        Class timeUpdateType = Boolean.class;
        // DEPRECATED sits alongside IOS and HEADING in this list. The setting is still built with
        // default true and exposed like any other, and useHeadingInMeasUpdate carries the same
        // three tags.
        List timeUpdateFeatures = CollectionUtils.asList(IOS, HEADING, DEPRECATED);
        List timeUpdateLegacy = CollectionUtils.emptyList();
        UseHeadingInTimeUpdateSerializer timeUpdateSerializer = UseHeadingInTimeUpdateSerializer.INSTANCE;
        UseHeadingInTimeUpdateDeserializer timeUpdateDeserializer = UseHeadingInTimeUpdateDeserializer.INSTANCE;
        useHeadingInTimeUpdate = new Setting<>("useHeadingInTimeUpdate", defaultTrue, timeUpdateType, timeUpdateFeatures, timeUpdateSerializer, timeUpdateDeserializer, null, timeUpdateLegacy);
        Class measUpdateType = Boolean.class;
        List measUpdateFeatures = CollectionUtils.asList(IOS, HEADING, DEPRECATED);
        List measUpdateLegacy = CollectionUtils.emptyList();
        UseHeadingInMeasUpdateSerializer measUpdateSerializer = UseHeadingInMeasUpdateSerializer.INSTANCE;
        UseHeadingInMeasUpdateDeserializer measUpdateDeserializer = UseHeadingInMeasUpdateDeserializer.INSTANCE;
        useHeadingInMeasUpdate = new Setting<>("useHeadingInMeasUpdate", defaultTrue, measUpdateType, measUpdateFeatures, measUpdateSerializer, measUpdateDeserializer, null, measUpdateLegacy);
        Class headingIosType = Boolean.class;
        List headingIosFeatures = CollectionUtils.asList(IOS, HEADING);
        List headingIosLegacy = CollectionUtils.emptyList();
        UseHeadingSerializer headingIosSerializer = UseHeadingSerializer.INSTANCE;
        UseHeadingDeserializer headingIosDeserializer = UseHeadingDeserializer.INSTANCE;
        useHeadingIos = new Setting<>("useHeading_ios", defaultTrue, headingIosType, headingIosFeatures, headingIosSerializer, headingIosDeserializer, null, headingIosLegacy);
        Double uncertaintyDefault = 25.0;
        Class uncertaintyType = Double.class;
        List uncertaintyFeatures = CollectionUtils.asList(IOS, NAVFILTER_OUTPUT);
        List uncertaintyLegacy = CollectionUtils.emptyList();
        MaxLocationUncertaintyRadiusSerializer uncertaintySerializer = MaxLocationUncertaintyRadiusSerializer.INSTANCE;
        MaxLocationUncertaintyRadiusDeserializer uncertaintyDeserializer = MaxLocationUncertaintyRadiusDeserializer.INSTANCE;
        maxLocationUncertaintyRadius = new Setting<>("maxLocationUncertaintyRadius", uncertaintyDefault, uncertaintyType, uncertaintyFeatures, uncertaintySerializer, uncertaintyDeserializer, null, uncertaintyLegacy);
        Double minUncertaintyDefault = 1.5;
        Class minUncertaintyType = Double.class;
        List minUncertaintyFeatures = CollectionUtils.asList(IOS, NAVFILTER_OUTPUT);
        List minUncertaintyLegacy = CollectionUtils.emptyList();
        MinLocationUncertaintyRadiusSerializer minUncertaintySerializer = MinLocationUncertaintyRadiusSerializer.INSTANCE;
        MinLocationUncertaintyRadiusDeserializer minUncertaintyDeserializer = MinLocationUncertaintyRadiusDeserializer.INSTANCE;
        minLocationUncertaintyRadius = new Setting<>("minLocationUncertaintyRadius", minUncertaintyDefault, minUncertaintyType, minUncertaintyFeatures, minUncertaintySerializer, minUncertaintyDeserializer, null, minUncertaintyLegacy);
        Double subpathDefault = 0.5;
        Class subpathType = Double.class;
        List subpathFeatures = CollectionUtils.listOf(IOS);
        List subpathLegacy = CollectionUtils.emptyList();
        InitPosStdDevForSubpathSerializer subpathSerializer = InitPosStdDevForSubpathSerializer.INSTANCE;
        InitPosStdDevForSubpathDeserializer subpathDeserializer = InitPosStdDevForSubpathDeserializer.INSTANCE;
        initPosStdDevForSubpath = new Setting<>("initPosStdDevForSubpath", subpathDefault, subpathType, subpathFeatures, subpathSerializer, subpathDeserializer, null, subpathLegacy);
        Double varianceDefault = 125.0;
        Class varianceType = Double.class;
        List varianceFeatures = CollectionUtils.asList(IOS, RADIO);
        List varianceLegacy = CollectionUtils.emptyList();
        RadioMeasurementVarianceSerializer varianceSerializer = RadioMeasurementVarianceSerializer.INSTANCE;
        RadioMeasurementVarianceDeserializer varianceDeserializer = RadioMeasurementVarianceDeserializer.INSTANCE;
        radioMeasurementVariance = new Setting<>("radioMeasurementVariance", varianceDefault, varianceType, varianceFeatures, varianceSerializer, varianceDeserializer, null, varianceLegacy);
        Double expectedDefault = -100.0;
        Class expectedType = Double.class;
        List expectedFeatures = CollectionUtils.asList(IOS, RADIO);
        List expectedLegacy = CollectionUtils.emptyList();
        MinRadioExpectedLevelSerializer expectedSerializer = MinRadioExpectedLevelSerializer.INSTANCE;
        MinRadioExpectedLevelDeserializer expectedDeserializer = MinRadioExpectedLevelDeserializer.INSTANCE;
        minRadioExpectedLevel = new Setting<>("minRadioExpectedLevel", expectedDefault, expectedType, expectedFeatures, expectedSerializer, expectedDeserializer, null, expectedLegacy);
        Double likelihoodDefault = 0.0;
        Class likelihoodType = Double.class;
        List likelihoodFeatures = CollectionUtils.asList(IOS, RADIO);
        List likelihoodLegacy = CollectionUtils.emptyList();
        MinRadioLikelihoodSerializer likelihoodSerializer = MinRadioLikelihoodSerializer.INSTANCE;
        MinRadioLikelihoodDeserializer likelihoodDeserializer = MinRadioLikelihoodDeserializer.INSTANCE;
        minRadioLikelihood = new Setting<>("minRadioLikelihood", likelihoodDefault, likelihoodType, likelihoodFeatures, likelihoodSerializer, likelihoodDeserializer, null, likelihoodLegacy);
        Double floorLevelDefault = -150.0;
        Class floorLevelType = Double.class;
        List floorLevelFeatures = CollectionUtils.asList(IOS, RADIO);
        List floorLevelLegacy = CollectionUtils.emptyList();
        DefaultLevelFloorSerializer floorLevelSerializer = DefaultLevelFloorSerializer.INSTANCE;
        DefaultLevelFloorDeserializer floorLevelDeserializer = DefaultLevelFloorDeserializer.INSTANCE;
        defaultLevelFloor = new Setting<>("defaultLevelFloor", floorLevelDefault, floorLevelType, floorLevelFeatures, floorLevelSerializer, floorLevelDeserializer, null, floorLevelLegacy);
        Double updateIntervalDefault = 1.3;
        Class updateIntervalType = Double.class;
        // DEPRECATED is added to IOS and RADIO here. The key btUpdateInterval is also the legacy
        // key of bleScanTimeForeground_ios, built further down with the same 1.3 default.
        List updateIntervalFeatures = CollectionUtils.asList(IOS, RADIO, DEPRECATED);
        List updateIntervalLegacy = CollectionUtils.emptyList();
        BtUpdateIntervalSerializer updateIntervalSerializer = BtUpdateIntervalSerializer.INSTANCE;
        BtUpdateIntervalDeserializer updateIntervalDeserializer = BtUpdateIntervalDeserializer.INSTANCE;
        btUpdateInterval = new Setting<>("btUpdateInterval", updateIntervalDefault, updateIntervalType, updateIntervalFeatures, updateIntervalSerializer, updateIntervalDeserializer, null, updateIntervalLegacy);
        Integer confirmedDefault = 2;
        Class confirmedType = Integer.class;
        // This is the only tag list that combines RADIO with NAVFILTER_OUTPUT.
        List confirmedFeatures = CollectionUtils.asList(IOS, RADIO, NAVFILTER_OUTPUT);
        List confirmedLegacy = CollectionUtils.emptyList();
        MinNbrOfUsedRadioForConfirmedSerializer confirmedSerializer = MinNbrOfUsedRadioForConfirmedSerializer.INSTANCE;
        MinNbrOfUsedRadioForConfirmedDeserializer confirmedDeserializer = MinNbrOfUsedRadioForConfirmedDeserializer.INSTANCE;
        minNbrOfUsedRadioForConfirmed = new Setting<>("minNbrOfUsedRadioForConfirmed", confirmedDefault, confirmedType, confirmedFeatures, confirmedSerializer, confirmedDeserializer, null, confirmedLegacy);
        Class bleChannelType = Boolean.class;
        List bleChannelFeatures = CollectionUtils.asList(IOS, RADIO, DEBUGGING);
        List bleChannelLegacy = CollectionUtils.emptyList();
        UseGenericBleChannelSerializer bleChannelSerializer = UseGenericBleChannelSerializer.INSTANCE;
        UseGenericBleChannelDeserializer bleChannelDeserializer = UseGenericBleChannelDeserializer.INSTANCE;
        useGenericBleChannel = new Setting<>("useGenericBleChannel", defaultTrue, bleChannelType, bleChannelFeatures, bleChannelSerializer, bleChannelDeserializer, null, bleChannelLegacy);
        Class ibeaconType = Boolean.class;
        List ibeaconFeatures = CollectionUtils.asList(IOS, RADIO, DEBUGGING);
        List ibeaconLegacy = CollectionUtils.emptyList();
        UseIbeaconsChannelSerializer ibeaconSerializer = UseIbeaconsChannelSerializer.INSTANCE;
        UseIbeaconsChannelDeserializer ibeaconDeserializer = UseIbeaconsChannelDeserializer.INSTANCE;
        useIbeaconsChannel = new Setting<>("useIbeaconsChannel", defaultTrue, ibeaconType, ibeaconFeatures, ibeaconSerializer, ibeaconDeserializer, null, ibeaconLegacy);
        Class smootherType = Boolean.class;
        List smootherFeatures = CollectionUtils.asList(IOS, NAVFILTER_OUTPUT);
        List smootherLegacy = CollectionUtils.emptyList();
        UsePosSmootherSerializer smootherSerializer = UsePosSmootherSerializer.INSTANCE;
        UsePosSmootherDeserializer smootherDeserializer = UsePosSmootherDeserializer.INSTANCE;
        usePosSmoother = new Setting<>("usePosSmoother", defaultTrue, smootherType, smootherFeatures, smootherSerializer, smootherDeserializer, null, smootherLegacy);
        Class linkType = Boolean.class;
        List linkFeatures = CollectionUtils.listOf(IOS);
        List linkLegacy = CollectionUtils.emptyList();
        StickToNodeIfSameLinkSerializer linkSerializer = StickToNodeIfSameLinkSerializer.INSTANCE;
        StickToNodeIfSameLinkDeserializer linkDeserializer = StickToNodeIfSameLinkDeserializer.INSTANCE;
        stickToNodeIfSameLink = new Setting<>("stickToNodeIfSameLink", defaultFalse, linkType, linkFeatures, linkSerializer, linkDeserializer, null, linkLegacy);
        Class detectedType = Boolean.class;
        // All settings from here through minRadioMissingLevel_ios are tagged IOS, RADIO and
        // DETECT_OUTSIDE_MAP. radioLikelihoodModelsType_ios carries DETECT_OUTSIDE_MAP without
        // RADIO.
        List detectedFeatures = CollectionUtils.asList(IOS, RADIO, DETECT_OUTSIDE_MAP);
        List detectedLegacy = CollectionUtils.emptyList();
        UseDetectedRadiosSerializer detectedSerializer = UseDetectedRadiosSerializer.INSTANCE;
        UseDetectedRadiosDeserializer detectedDeserializer = UseDetectedRadiosDeserializer.INSTANCE;
        useDetectedRadiosIos = new Setting<>("useDetectedRadios_ios", defaultTrue, detectedType, detectedFeatures, detectedSerializer, detectedDeserializer, null, detectedLegacy);
        Class nonDetectedType = Boolean.class;
        List nonDetectedFeatures = CollectionUtils.asList(IOS, RADIO, DETECT_OUTSIDE_MAP);
        List nonDetectedLegacy = CollectionUtils.emptyList();
        UseNonDetectedRadiosSerializer nonDetectedSerializer = UseNonDetectedRadiosSerializer.INSTANCE;
        UseNonDetectedRadiosDeserializer nonDetectedDeserializer = UseNonDetectedRadiosDeserializer.INSTANCE;
        useNonDetectedRadiosIos = new Setting<>("useNonDetectedRadios_ios", defaultFalse, nonDetectedType, nonDetectedFeatures, nonDetectedSerializer, nonDetectedDeserializer, null, nonDetectedLegacy);
        Class neverSeenType = Boolean.class;
        List neverSeenFeatures = CollectionUtils.asList(IOS, RADIO, DETECT_OUTSIDE_MAP);
        List neverSeenLegacy = CollectionUtils.emptyList();
        IgnoreNeverSeenRadiosSerializer neverSeenSerializer = IgnoreNeverSeenRadiosSerializer.INSTANCE;
        IgnoreNeverSeenRadiosDeserializer neverSeenDeserializer = IgnoreNeverSeenRadiosDeserializer.INSTANCE;
        ignoreNeverSeenRadiosIos = new Setting<>("ignoreNeverSeenRadios_ios", defaultFalse, neverSeenType, neverSeenFeatures, neverSeenSerializer, neverSeenDeserializer, null, neverSeenLegacy);
        Double recentDefault = 5.0;
        Class recentType = Double.class;
        List recentFeatures = CollectionUtils.asList(IOS, RADIO, DETECT_OUTSIDE_MAP);
        List recentLegacy = CollectionUtils.emptyList();
        RecentlySeenBeaconTimeSerializer recentSerializer = RecentlySeenBeaconTimeSerializer.INSTANCE;
        RecentlySeenBeaconTimeDeserializer recentDeserializer = RecentlySeenBeaconTimeDeserializer.INSTANCE;
        recentlySeenBeaconTimeInSecondsIos = new Setting<>("recentlySeenBeaconTimeInSeconds_ios", recentDefault, recentType, recentFeatures, recentSerializer, recentDeserializer, null, recentLegacy);
        Double bleVarDefault = 15.0;
        Class bleVarType = Double.class;
        List bleVarFeatures = CollectionUtils.asList(IOS, RADIO, DETECT_OUTSIDE_MAP);
        List bleVarLegacy = CollectionUtils.emptyList();
        NegativeInfoBleMeasVarianceSerializer negativeBleSerializer = NegativeInfoBleMeasVarianceSerializer.INSTANCE;
        NegativeInfoBleMeasVarianceDeserializer negativeBleDeserializer = NegativeInfoBleMeasVarianceDeserializer.INSTANCE;
        // This key contains inner underscores
        // (radioLikelihoodModelsNegativeInfo_bleMeasVariance_ios), as do the other three
        // negative-info keys after it.
        radioLikelihoodModelsNegativeInfoBleMeasVarianceIos = new Setting<>("radioLikelihoodModelsNegativeInfo_bleMeasVariance_ios", bleVarDefault, bleVarType, bleVarFeatures, negativeBleSerializer, negativeBleDeserializer, null, bleVarLegacy);
        Double reinitNegDefault = -1.35;
        Class reinitNegType = Double.class;
        List reinitNegFeatures = CollectionUtils.asList(IOS, RADIO, DETECT_OUTSIDE_MAP);
        List reinitNegLegacy = CollectionUtils.emptyList();
        NegativeInfoRadioReinitThreshSerializer reinitNegSerializer = NegativeInfoRadioReinitThreshSerializer.INSTANCE;
        NegativeInfoRadioReinitThreshDeserializer reinitNegDeserializer = NegativeInfoRadioReinitThreshDeserializer.INSTANCE;
        radioLikelihoodModelsNegativeInfoRadioReinitThreshIos = new Setting<>("radioLikelihoodModelsNegativeInfo_radioReinitThresh_ios", reinitNegDefault, reinitNegType, reinitNegFeatures, reinitNegSerializer, reinitNegDeserializer, null, reinitNegLegacy);
        Integer minNrNegDefault = 3;
        Class minNrNegType = Integer.class;
        List minNrNegFeatures = CollectionUtils.asList(IOS, RADIO, DETECT_OUTSIDE_MAP);
        List minNrNegLegacy = CollectionUtils.emptyList();
        NegativeInfoMinNrRadioSerializer minNrNegSerializer = NegativeInfoMinNrRadioSerializer.INSTANCE;
        NegativeInfoMinNrRadioDeserializer minNrNegDeserializer = NegativeInfoMinNrRadioDeserializer.INSTANCE;
        radioLikelihoodModelsNegativeInfoMinNrRadioIos = new Setting<>("radioLikelihoodModelsNegativeInfo_minNrRadio_ios", minNrNegDefault, minNrNegType, minNrNegFeatures, minNrNegSerializer, minNrNegDeserializer, null, minNrNegLegacy);
        Double missingVarDefault = 40.0;
        Class missingVarType = Double.class;
        List missingVarFeatures = CollectionUtils.asList(IOS, RADIO, DETECT_OUTSIDE_MAP);
        List missingVarLegacy = CollectionUtils.emptyList();
        NegativeInfoRadioMissingVarianceSerializer missingVarSerializer = NegativeInfoRadioMissingVarianceSerializer.INSTANCE;
        NegativeInfoRadioMissingVarianceDeserializer missingVarDeserializer = NegativeInfoRadioMissingVarianceDeserializer.INSTANCE;
        radioLikelihoodModelsNegativeInfoRadioMissingVarianceIos = new Setting<>("radioLikelihoodModelsNegativeInfo_radioMissingVariance_ios", missingVarDefault, missingVarType, missingVarFeatures, missingVarSerializer, missingVarDeserializer, null, missingVarLegacy);
        Double missingLevelDefault = -85.0;
        Class missingLevelType = Double.class;
        List missingLevelFeatures = CollectionUtils.asList(IOS, RADIO, DETECT_OUTSIDE_MAP);
        List missingLevelLegacy = CollectionUtils.emptyList();
        MinRadioMissingLevelSerializer missingLevelSerializer = MinRadioMissingLevelSerializer.INSTANCE;
        MinRadioMissingLevelDeserializer missingLevelDeserializer = MinRadioMissingLevelDeserializer.INSTANCE;
        minRadioMissingLevelIos = new Setting<>("minRadioMissingLevel_ios", missingLevelDefault, missingLevelType, missingLevelFeatures, missingLevelSerializer, missingLevelDeserializer, null, missingLevelLegacy);
        Class notifyType = Boolean.class;
        List notifyFeatures = CollectionUtils.asList(IOS, DEBUGGING);
        List notifyLegacy = CollectionUtils.emptyList();
        AlwaysNotifySdkDelegatesSerializer notifySerializer = AlwaysNotifySdkDelegatesSerializer.INSTANCE;
        AlwaysNotifySdkDelegatesDeserializer notifyDeserializer = AlwaysNotifySdkDelegatesDeserializer.INSTANCE;
        alwaysNotifySdkDelegatesWithLocationIos = new Setting<>("alwaysNotifySdkDelegatesWithLocationIos", defaultFalse, notifyType, notifyFeatures, notifySerializer, notifyDeserializer, null, notifyLegacy);
        Class conversionType = Boolean.class;
        List conversionFeatures = CollectionUtils.asList(IOS, RADIO);
        List conversionLegacy = CollectionUtils.emptyList();
        UseRadioConversionSerializer conversionSerializer = UseRadioConversionSerializer.INSTANCE;
        UseRadioConversionDeserializer conversionDeserializer = UseRadioConversionDeserializer.INSTANCE;
        useRadioConversionIos = new Setting<>("useRadioConversionIos", defaultTrue, conversionType, conversionFeatures, conversionSerializer, conversionDeserializer, null, conversionLegacy);
        Class navStateType = Boolean.class;
        List navStateFeatures = CollectionUtils.asList(IOS, DEBUGGING);
        List navStateLegacy = CollectionUtils.emptyList();
        LogCoreNavFilterStateSerializer navStateSerializer = LogCoreNavFilterStateSerializer.INSTANCE;
        LogCoreNavFilterStateDeserializer navStateDeserializer = LogCoreNavFilterStateDeserializer.INSTANCE;
        logCoreNavFilterState = new Setting<>("logCoreNavFilterState", defaultFalse, navStateType, navStateFeatures, navStateSerializer, navStateDeserializer, null, navStateLegacy);
        PositioningModel modelDefault = PositioningModel.GAUSS;
        Class modelType = PositioningModel.class;
        List modelFeatures = CollectionUtils.asList(IOS, DETECT_OUTSIDE_MAP);
        // ParsingNameExtractorF fills the to-string position and ParseParsingNameMapperG fills the
        // from-string position. Like the region converters, they are Function1 singletons.
        Function1 modelSerializer = ParsingNameExtractorF.INSTANCE;
        Function1 modelDeserializer = ParseParsingNameMapperG.INSTANCE;
        List modelLegacy = CollectionUtils.emptyList();
        // Same null fallback as the region settings. The default model is PositioningModel.GAUSS.
        radioLikelihoodModelsTypeIos = new Setting<>("radioLikelihoodModelsType_ios", modelDefault, modelType, modelFeatures, modelSerializer == null ? ParsingNameExtractorF.INSTANCE : modelSerializer, modelDeserializer == null ? ParseParsingNameMapperG.INSTANCE : modelDeserializer, null, modelLegacy);
        Class estimateType = Boolean.class;
        List estimateFeatures = CollectionUtils.asList(IOS, HEADING);
        List estimateLegacy = CollectionUtils.emptyList();
        EstimateHeadingBiasSerializer estimateSerializer = EstimateHeadingBiasSerializer.INSTANCE;
        EstimateHeadingBiasDeserializer estimateDeserializer = EstimateHeadingBiasDeserializer.INSTANCE;
        estimateHeadingBiasIos = new Setting<>("estimateHeadingBias_ios", defaultTrue, estimateType, estimateFeatures, estimateSerializer, estimateDeserializer, null, estimateLegacy);
        Double uniformDefault = 0.02;
        Class uniformType = Double.class;
        List uniformFeatures = CollectionUtils.asList(IOS, HEADING);
        List uniformLegacy = CollectionUtils.emptyList();
        HeadingBiasProcessNoiseUniformRatioSerializer uniformSerializer = HeadingBiasProcessNoiseUniformRatioSerializer.INSTANCE;
        HeadingBiasProcessNoiseUniformRatioDeserializer uniformDeserializer = HeadingBiasProcessNoiseUniformRatioDeserializer.INSTANCE;
        headingBiasProcessNoiseUniformRatioIos = new Setting<>("headingBiasProcessNoiseUniformRatio_ios", uniformDefault, uniformType, uniformFeatures, uniformSerializer, uniformDeserializer, null, uniformLegacy);
        Double processStdDefault = 0.02;
        Class processStdType = Double.class;
        List processStdFeatures = CollectionUtils.asList(IOS, HEADING);
        List processStdLegacy = CollectionUtils.emptyList();
        HeadingBiasProcessNoiseStdDevSerializer processStdSerializer = HeadingBiasProcessNoiseStdDevSerializer.INSTANCE;
        HeadingBiasProcessNoiseStdDevDeserializer processStdDeserializer = HeadingBiasProcessNoiseStdDevDeserializer.INSTANCE;
        headingBiasProcessNoiseStdDevIos = new Setting<>("headingBiasProcessNoiseStdDev_ios", processStdDefault, processStdType, processStdFeatures, processStdSerializer, processStdDeserializer, null, processStdLegacy);
        Double radioUniformDefault = 0.0;
        Class radioUniformType = Double.class;
        List radioUniformFeatures = CollectionUtils.asList(IOS, HEADING);
        List radioUniformLegacy = CollectionUtils.emptyList();
        HeadingBiasRadioProcessNoiseUniformRatioSerializer radioUniformSerializer = HeadingBiasRadioProcessNoiseUniformRatioSerializer.INSTANCE;
        HeadingBiasRadioProcessNoiseUniformRatioDeserializer radioUniformDeserializer = HeadingBiasRadioProcessNoiseUniformRatioDeserializer.INSTANCE;
        headingBiasRadioProcessNoiseUniformRatioIos = new Setting<>("headingBiasRadioProcessNoiseUniformRatio_ios", radioUniformDefault, radioUniformType, radioUniformFeatures, radioUniformSerializer, radioUniformDeserializer, null, radioUniformLegacy);
        Double radioStdDefault = 0.14;
        Class radioStdType = Double.class;
        List radioStdFeatures = CollectionUtils.asList(IOS, HEADING);
        List radioStdLegacy = CollectionUtils.emptyList();
        HeadingBiasRadioProcessNoiseStdDevSerializer radioStdSerializer = HeadingBiasRadioProcessNoiseStdDevSerializer.INSTANCE;
        HeadingBiasRadioProcessNoiseStdDevDeserializer radioStdDeserializer = HeadingBiasRadioProcessNoiseStdDevDeserializer.INSTANCE;
        headingBiasRadioProcessNoiseStdDevIos = new Setting<>("headingBiasRadioProcessNoiseStdDev_ios", radioStdDefault, radioStdType, radioStdFeatures, radioStdSerializer, radioStdDeserializer, null, radioStdLegacy);
        Integer transitionDefault = 10;
        Class transitionType = Integer.class;
        List transitionFeatures = CollectionUtils.asList(IOS, HEADING);
        List transitionLegacy = CollectionUtils.emptyList();
        HeadingSwitcherTransitionStepsSerializer transitionSerializer = HeadingSwitcherTransitionStepsSerializer.INSTANCE;
        HeadingSwitcherTransitionStepsDeserializer transitionDeserializer = HeadingSwitcherTransitionStepsDeserializer.INSTANCE;
        headingSwitcherTransitionStepsIos = new Setting<>("headingSwitcherTransitionSteps_ios", transitionDefault, transitionType, transitionFeatures, transitionSerializer, transitionDeserializer, null, transitionLegacy);
        // Both heading switcher defaults are in radians, per their keys. The threshold toward the
        // nav filter (1.2217304763960306) is about 0.26 lower than the one toward the motion
        // sensor (1.4835298641951802), so the two directions do not share one cutoff.
        Double navThreshDefault = 1.2217304763960306;
        Class navThreshType = Double.class;
        List navThreshFeatures = CollectionUtils.asList(IOS, HEADING);
        List navThreshLegacy = CollectionUtils.emptyList();
        HeadingSwitcherThresholdToNavFilterSerializer navThreshSerializer = HeadingSwitcherThresholdToNavFilterSerializer.INSTANCE;
        HeadingSwitcherThresholdToNavFilterDeserializer navThreshDeserializer = HeadingSwitcherThresholdToNavFilterDeserializer.INSTANCE;
        headingSwitcherThresholdToNavFilterInRadIos = new Setting<>("headingSwitcherThresholdToNavFilterInRad_ios", navThreshDefault, navThreshType, navThreshFeatures, navThreshSerializer, navThreshDeserializer, null, navThreshLegacy);
        Double motionThreshDefault = 1.4835298641951802;
        Class motionThreshType = Double.class;
        List motionThreshFeatures = CollectionUtils.asList(IOS, HEADING);
        List motionThreshLegacy = CollectionUtils.emptyList();
        HeadingSwitcherThresholdToMotionSensorSerializer motionThreshSerializer = HeadingSwitcherThresholdToMotionSensorSerializer.INSTANCE;
        HeadingSwitcherThresholdToMotionSensorDeserializer motionThreshDeserializer = HeadingSwitcherThresholdToMotionSensorDeserializer.INSTANCE;
        headingSwitcherThresholdToMotionSensorInRadIos = new Setting<>("headingSwitcherThresholdToMotionSensorInRad_ios", motionThreshDefault, motionThreshType, motionThreshFeatures, motionThreshSerializer, motionThreshDeserializer, null, motionThreshLegacy);
        Class availableType = Boolean.class;
        List availableFeatures = CollectionUtils.asList(IOS, HEADING);
        List availableLegacy = CollectionUtils.emptyList();
        HeadingAvailableOnlyOnNavFilterHeadingSerializer availableSerializer = HeadingAvailableOnlyOnNavFilterHeadingSerializer.INSTANCE;
        HeadingAvailableOnlyOnNavFilterHeadingDeserializer availableDeserializer = HeadingAvailableOnlyOnNavFilterHeadingDeserializer.INSTANCE;
        headingAvailableOnlyOnNavFilterHeadingIos = new Setting<>("headingAvailableOnlyOnNavFilterHeading_ios", defaultFalse, availableType, availableFeatures, availableSerializer, availableDeserializer, null, availableLegacy);
        // This starts the steady and settled group, whose tags are IOS and BACKGROUND. The
        // adaptive scanner and scan-time settings after it add RADIO to those two tags.
        Double steadyDefault = 2.0;
        Class steadyType = Double.class;
        List steadyFeatures = CollectionUtils.asList(IOS, BACKGROUND);
        List steadyLegacy = CollectionUtils.emptyList();
        MaxDistanceForSteadySerializer steadySerializer = MaxDistanceForSteadySerializer.INSTANCE;
        MaxDistanceForSteadyDeserializer steadyDeserializer = MaxDistanceForSteadyDeserializer.INSTANCE;
        maxDistanceForSteadyIos = new Setting<>("maxDistanceForSteady_ios", steadyDefault, steadyType, steadyFeatures, steadySerializer, steadyDeserializer, null, steadyLegacy);
        Double lambdaSteadyDefault = 0.3;
        Class lambdaSteadyType = Double.class;
        List lambdaSteadyFeatures = CollectionUtils.asList(IOS, BACKGROUND);
        List lambdaSteadyLegacy = CollectionUtils.emptyList();
        PosFilterLambdaForSteadySerializer lambdaSteadySerializer = PosFilterLambdaForSteadySerializer.INSTANCE;
        PosFilterLambdaForSteadyDeserializer lambdaSteadyDeserializer = PosFilterLambdaForSteadyDeserializer.INSTANCE;
        posFilterLambdaForSteadyIos = new Setting<>("posFilterLambdaForSteady_ios", lambdaSteadyDefault, lambdaSteadyType, lambdaSteadyFeatures, lambdaSteadySerializer, lambdaSteadyDeserializer, null, lambdaSteadyLegacy);
        Double filteredDefault = 1.0;
        Class filteredType = Double.class;
        List filteredFeatures = CollectionUtils.asList(IOS, BACKGROUND);
        List filteredLegacy = CollectionUtils.emptyList();
        MaxFilteredDistanceForSteadySerializer filteredSerializer = MaxFilteredDistanceForSteadySerializer.INSTANCE;
        MaxFilteredDistanceForSteadyDeserializer filteredDeserializer = MaxFilteredDistanceForSteadyDeserializer.INSTANCE;
        maxFilteredDistanceForSteadyIos = new Setting<>("maxFilteredDistanceForSteady_ios", filteredDefault, filteredType, filteredFeatures, filteredSerializer, filteredDeserializer, null, filteredLegacy);
        Double factorDefault = 1.0;
        Class factorType = Double.class;
        List factorFeatures = CollectionUtils.asList(IOS, BACKGROUND);
        List factorLegacy = CollectionUtils.emptyList();
        PosStdDevFactorForSteadySerializer factorSerializer = PosStdDevFactorForSteadySerializer.INSTANCE;
        PosStdDevFactorForSteadyDeserializer factorDeserializer = PosStdDevFactorForSteadyDeserializer.INSTANCE;
        posStdDevFactorForSteadyIos = new Setting<>("posStdDevFactorForSteady_ios", factorDefault, factorType, factorFeatures, factorSerializer, factorDeserializer, null, factorLegacy);
        Double maxSteadyDefault = 5.0;
        Class maxSteadyType = Double.class;
        List maxSteadyFeatures = CollectionUtils.asList(IOS, BACKGROUND);
        List maxSteadyLegacy = CollectionUtils.emptyList();
        MaxPosStdDevForSteadySerializer maxSteadySerializer = MaxPosStdDevForSteadySerializer.INSTANCE;
        MaxPosStdDevForSteadyDeserializer maxSteadyDeserializer = MaxPosStdDevForSteadyDeserializer.INSTANCE;
        maxPosStdDevForSteadyIos = new Setting<>("maxPosStdDevForSteady_ios", maxSteadyDefault, maxSteadyType, maxSteadyFeatures, maxSteadySerializer, maxSteadyDeserializer, null, maxSteadyLegacy);
        Class requireType = Boolean.class;
        List requireFeatures = CollectionUtils.asList(IOS, BACKGROUND);
        List requireLegacy = CollectionUtils.emptyList();
        RequireLocationConfirmedForSteadySerializer requireSerializer = RequireLocationConfirmedForSteadySerializer.INSTANCE;
        RequireLocationConfirmedForSteadyDeserializer requireDeserializer = RequireLocationConfirmedForSteadyDeserializer.INSTANCE;
        requireLocationConfirmedForSteadyIos = new Setting<>("requireLocationConfirmedForSteady_ios", defaultTrue, requireType, requireFeatures, requireSerializer, requireDeserializer, null, requireLegacy);
        Integer settledDefault = 6;
        Class settledType = Integer.class;
        List settledFeatures = CollectionUtils.asList(IOS, BACKGROUND);
        List settledLegacy = CollectionUtils.emptyList();
        SettledCounterThresholdSerializer settledSerializer = SettledCounterThresholdSerializer.INSTANCE;
        SettledCounterThresholdDeserializer settledDeserializer = SettledCounterThresholdDeserializer.INSTANCE;
        settledCounterThresholdIos = new Setting<>("settledCounterThreshold_ios", settledDefault, settledType, settledFeatures, settledSerializer, settledDeserializer, null, settledLegacy);
        Integer decreaseDefault = 3;
        Class decreaseType = Integer.class;
        List decreaseFeatures = CollectionUtils.asList(IOS, BACKGROUND);
        List decreaseLegacy = CollectionUtils.emptyList();
        SettledCounterDecreaseSizeSerializer decreaseSerializer = SettledCounterDecreaseSizeSerializer.INSTANCE;
        SettledCounterDecreaseSizeDeserializer decreaseDeserializer = SettledCounterDecreaseSizeDeserializer.INSTANCE;
        settledCounterDecreaseSizeIos = new Setting<>("settledCounterDecreaseSize_ios", decreaseDefault, decreaseType, decreaseFeatures, decreaseSerializer, decreaseDeserializer, null, decreaseLegacy);
        Class adaptiveType = Boolean.class;
        List adaptiveFeatures = CollectionUtils.asList(IOS, BACKGROUND, RADIO);
        List adaptiveLegacy = CollectionUtils.emptyList();
        UseAdaptiveIbeaconScannerSerializer adaptiveSerializer = UseAdaptiveIbeaconScannerSerializer.INSTANCE;
        UseAdaptiveIbeaconScannerDeserializer adaptiveDeserializer = UseAdaptiveIbeaconScannerDeserializer.INSTANCE;
        useAdaptiveIbeaconScannerIos = new Setting<>("useAdaptiveIbeaconScanner_ios", defaultTrue, adaptiveType, adaptiveFeatures, adaptiveSerializer, adaptiveDeserializer, null, adaptiveLegacy);
        Double insideDefault = 300.0;
        Class insideType = Double.class;
        List insideFeatures = CollectionUtils.asList(IOS, BACKGROUND, RADIO);
        List insideLegacy = CollectionUtils.emptyList();
        InsideTimeThresholdSerializer insideSerializer = InsideTimeThresholdSerializer.INSTANCE;
        InsideTimeThresholdDeserializer insideDeserializer = InsideTimeThresholdDeserializer.INSTANCE;
        insideTimeThresholdIos = new Setting<>("insideTimeThreshold_ios", insideDefault, insideType, insideFeatures, insideSerializer, insideDeserializer, null, insideLegacy);
        Double fgDefault = 1.3;
        Class fgType = Double.class;
        List fgFeatures = CollectionUtils.asList(IOS, BACKGROUND, RADIO);
        // The legacy entry maps the key btUpdateInterval into this setting with
        // BleScanTimeForegroundLegacyParser. The current default of 1.3 equals btUpdateInterval's
        // own default.
        List fgLegacy = CollectionUtils.listOf(new LegacySetting("btUpdateInterval", AllSettings.SdkVersions.INSTANCE.legacyVersion(), BleScanTimeForegroundLegacyParser.INSTANCE));
        BleScanTimeForegroundSerializer fgSerializer = BleScanTimeForegroundSerializer.INSTANCE;
        BleScanTimeForegroundDeserializer fgDeserializer = BleScanTimeForegroundDeserializer.INSTANCE;
        bleScanTimeForegroundIos = new Setting<>("bleScanTimeForeground_ios", fgDefault, fgType, fgFeatures, fgSerializer, fgDeserializer, null, fgLegacy);
        Double highDefault = 1.3;
        Class highType = Double.class;
        List highFeatures = CollectionUtils.asList(IOS, BACKGROUND, RADIO);
        List highLegacy = CollectionUtils.emptyList();
        BleScanTimeBackgroundHighSerializer highSerializer = BleScanTimeBackgroundHighSerializer.INSTANCE;
        BleScanTimeBackgroundHighDeserializer highDeserializer = BleScanTimeBackgroundHighDeserializer.INSTANCE;
        bleSScanTimeBackgroundHighIos = new Setting<>("bleSScanTimeBackgroundHigh_ios", highDefault, highType, highFeatures, highSerializer, highDeserializer, null, highLegacy);
        Double mediumDefault = 15.0;
        Class mediumType = Double.class;
        List mediumFeatures = CollectionUtils.asList(IOS, BACKGROUND, RADIO);
        List mediumLegacy = CollectionUtils.emptyList();
        BleScanTimeBackgroundMediumSerializer mediumSerializer = BleScanTimeBackgroundMediumSerializer.INSTANCE;
        BleScanTimeBackgroundMediumDeserializer mediumDeserializer = BleScanTimeBackgroundMediumDeserializer.INSTANCE;
        bleScanTimeBackgroundMediumIos = new Setting<>("bleScanTimeBackgroundMedium_ios", mediumDefault, mediumType, mediumFeatures, mediumSerializer, mediumDeserializer, null, mediumLegacy);
        Double lowDefault = 15.0;
        Class lowType = Double.class;
        List lowFeatures = CollectionUtils.asList(IOS, BACKGROUND, RADIO);
        List lowLegacy = CollectionUtils.emptyList();
        BleScanTimeBackgroundLowSerializer lowSerializer = BleScanTimeBackgroundLowSerializer.INSTANCE;
        BleScanTimeBackgroundLowDeserializer lowDeserializer = BleScanTimeBackgroundLowDeserializer.INSTANCE;
        bleScanTimeBackgroundLowIos = new Setting<>("bleScanTimeBackgroundLow_ios", lowDefault, lowType, lowFeatures, lowSerializer, lowDeserializer, null, lowLegacy);
        // Of the four sleep-time defaults, only the background-low one (60.0) is non-zero. The
        // foreground, high and medium defaults are all 0.0.
        Double sleepFgDefault = 0.0;
        Class sleepFgType = Double.class;
        List sleepFgFeatures = CollectionUtils.asList(IOS, BACKGROUND, RADIO);
        List sleepFgLegacy = CollectionUtils.emptyList();
        BleSleepTimeForegroundSerializer sleepFgSerializer = BleSleepTimeForegroundSerializer.INSTANCE;
        BleSleepTimeForegroundDeserializer sleepFgDeserializer = BleSleepTimeForegroundDeserializer.INSTANCE;
        bleSleepTimeForegroundIos = new Setting<>("bleSleepTimeForeground_ios", sleepFgDefault, sleepFgType, sleepFgFeatures, sleepFgSerializer, sleepFgDeserializer, null, sleepFgLegacy);
        Double sleepHighDefault = 0.0;
        Class sleepHighType = Double.class;
        List sleepHighFeatures = CollectionUtils.asList(IOS, BACKGROUND, RADIO);
        List sleepHighLegacy = CollectionUtils.emptyList();
        BleSleepTimeBackgroundHighSerializer sleepHighSerializer = BleSleepTimeBackgroundHighSerializer.INSTANCE;
        BleSleepTimeBackgroundHighDeserializer sleepHighDeserializer = BleSleepTimeBackgroundHighDeserializer.INSTANCE;
        bleSleepTimeBackgroundHighIos = new Setting<>("bleSleepTimeBackgroundHigh_ios", sleepHighDefault, sleepHighType, sleepHighFeatures, sleepHighSerializer, sleepHighDeserializer, null, sleepHighLegacy);
        Double sleepMedDefault = 0.0;
        Class sleepMedType = Double.class;
        List sleepMedFeatures = CollectionUtils.asList(IOS, BACKGROUND, RADIO);
        List sleepMedLegacy = CollectionUtils.emptyList();
        BleSleepTimeBackgroundMediumSerializer sleepMedSerializer = BleSleepTimeBackgroundMediumSerializer.INSTANCE;
        BleSleepTimeBackgroundMediumDeserializer sleepMedDeserializer = BleSleepTimeBackgroundMediumDeserializer.INSTANCE;
        bleSleepTimeBackgroundMediumIos = new Setting<>("bleSleepTimeBackgroundMedium_ios", sleepMedDefault, sleepMedType, sleepMedFeatures, sleepMedSerializer, sleepMedDeserializer, null, sleepMedLegacy);
        Double sleepLowDefault = 60.0;
        Class sleepLowType = Double.class;
        List sleepLowFeatures = CollectionUtils.asList(IOS, BACKGROUND, RADIO);
        List sleepLowLegacy = CollectionUtils.emptyList();
        BleSleepTimeBackgroundLowSerializer sleepLowSerializer = BleSleepTimeBackgroundLowSerializer.INSTANCE;
        BleSleepTimeBackgroundLowDeserializer sleepLowDeserializer = BleSleepTimeBackgroundLowDeserializer.INSTANCE;
        bleSleepTimeBackgroundLowIos = new Setting<>("bleSleepTimeBackgroundLow_ios", sleepLowDefault, sleepLowType, sleepLowFeatures, sleepLowSerializer, sleepLowDeserializer, null, sleepLowLegacy);
        Double stepLengthDefault = 0.5;
        Class stepLengthType = Double.class;
        List stepLengthFeatures = CollectionUtils.asList(IOS, FREQUENT);
        Predicates predicates = Predicates.INSTANCE;
        // Picks the negative-value rejection matching the setting's number type
        Lambda stepLengthConverter;
        // Both class literals are Double, so areEqual returns true and InvalidRssiCheck becomes
        // the converter for this Double setting.
        if (kotlin.jvm.internal.Intrinsics.areEqual(Double.class, Double.class)) {
            stepLengthConverter = InvalidRssiCheck.INSTANCE;
        } else {
            // An Integer type would take NegativeIntegerRejection. Any other number type stops
            // construction with IllegalArgumentException, so no Setting is built with an unmatched
            // converter.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(Double.class, Integer.class)) {
                throw new IllegalArgumentException("Rejections.negative: unsupported number type");
            }
            stepLengthConverter = NegativeIntegerRejection.INSTANCE;
        }
        // TypeIntrinsics.beforeCheckcastToFunctionOfArity checks that the selected lambda is a
        // one-argument function before the cast to Transform on this line. A lambda of another
        // arity would raise ClassCastException here.
        Transform stepLengthTransform = (Transform) kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(stepLengthConverter, 1);
        // The older key stepLengthStdDev is read through StepLengthStdDevLegacyParser. The entry
        // also carries the legacyVersion() value from AllSettings.SdkVersions.
        List stepLengthLegacy = CollectionUtils.listOf(new LegacySetting("stepLengthStdDev", AllSettings.SdkVersions.INSTANCE.legacyVersion(), StepLengthStdDevLegacyParser.INSTANCE));
        StepLengthStdDevSerializer stepLengthSerializer = StepLengthStdDevSerializer.INSTANCE;
        StepLengthStdDevDeserializer stepLengthDeserializer = StepLengthStdDevDeserializer.INSTANCE;
        // Unlike most settings, this one passes a non-null transform in the seventh slot. Its
        // legacy list is also non-empty.
        stepLengthStdDevIos = new Setting<>("stepLengthStdDev_ios", stepLengthDefault, stepLengthType, stepLengthFeatures, stepLengthSerializer, stepLengthDeserializer, stepLengthTransform, stepLengthLegacy);
        Double headingDefault = 0.5;
        Class headingStdType = Double.class;
        List headingStdFeatures = CollectionUtils.asList(IOS, FREQUENT);
        Predicates headingPredicates = Predicates.INSTANCE;
        Lambda headingConverter;
        // This repeats the number-type selection made for stepLengthStdDev_ios. With Double on
        // both sides, InvalidRssiCheck is chosen again, and any change to one block's value type
        // must be mirrored in the other.
        if (kotlin.jvm.internal.Intrinsics.areEqual(Double.class, Double.class)) {
            headingConverter = InvalidRssiCheck.INSTANCE;
        } else {
            if (!kotlin.jvm.internal.Intrinsics.areEqual(Double.class, Integer.class)) {
                throw new IllegalArgumentException("Rejections.negative: unsupported number type");
            }
            headingConverter = NegativeIntegerRejection.INSTANCE;
        }
        Transform headingTransform = (Transform) kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(headingConverter, 1);
        // The older key headingStdDev maps in through HeadingStdDevLegacyParser, with the same
        // legacyVersion() value as the step-length entry.
        List headingStdLegacy = CollectionUtils.listOf(new LegacySetting("headingStdDev", AllSettings.SdkVersions.INSTANCE.legacyVersion(), HeadingStdDevLegacyParser.INSTANCE));
        HeadingStdDevSerializer headingStdSerializer = HeadingStdDevSerializer.INSTANCE;
        HeadingStdDevDeserializer headingStdDeserializer = HeadingStdDevDeserializer.INSTANCE;
        // Like stepLengthStdDev_ios, this setting gets both a transform and a legacy key, and it
        // shares that default of 0.5.
        headingStdDevIos = new Setting<>("headingStdDev_ios", headingDefault, headingStdType, headingStdFeatures, headingStdSerializer, headingStdDeserializer, headingTransform, headingStdLegacy);
        UpdateMode updateMode = UpdateMode.HEADING_AND_DISTANCE_DEPENDENT_UPDATE;
        Class updateModeType = UpdateMode.class;
        List updateModeFeatures = CollectionUtils.listOf(IOS);
        // The method reference UpdateMode::getValue is cast to Transform<UpdateMode, String> and
        // then held as a raw Transform. That cast fixes it as the converter from value to string
        // passed in the fifth position.
        Transform updateModeSerializer = (Transform<UpdateMode, String>) UpdateMode::getValue;
        // fromString is reached through UpdateMode.Companion, the Kotlin companion object. What it
        // yields for an unrecognized string is decided there, not in this class.
        Transform updateModeDeserializer = (Transform<String, UpdateMode>) UpdateMode.Companion::fromString;
        List updateModeLegacy = CollectionUtils.emptyList();
        // The default mode is UpdateMode.HEADING_AND_DISTANCE_DEPENDENT_UPDATE.
        stepUpdaterMethodIos = new Setting<>("stepUpdaterMethod_ios", updateMode, updateModeType, updateModeFeatures, updateModeSerializer, updateModeDeserializer, null, updateModeLegacy);
        Class reinitPriorType = Boolean.class;
        // The six reinit-prior settings from here to the end all carry IOS, MULTI_MAP_SWITCHING
        // and RADIO, in that order.
        List reinitPriorFeatures = CollectionUtils.asList(IOS, MULTI_MAP_SWITCHING, RADIO);
        List reinitPriorLegacy = CollectionUtils.emptyList();
        UseReinitPriorSerializer reinitPriorSerializer = UseReinitPriorSerializer.INSTANCE;
        UseReinitPriorDeserializer reinitPriorDeserializer = UseReinitPriorDeserializer.INSTANCE;
        useReinitPriorIos = new Setting<>("useReinitPrior_ios", defaultTrue, reinitPriorType, reinitPriorFeatures, reinitPriorSerializer, reinitPriorDeserializer, null, reinitPriorLegacy);
        Double priorTimeDefault = 10.0;
        Class priorTimeType = Double.class;
        List priorTimeFeatures = CollectionUtils.asList(IOS, MULTI_MAP_SWITCHING, RADIO);
        List priorTimeLegacy = CollectionUtils.emptyList();
        ReinitPriorTimeThresholdSerializer priorTimeSerializer = ReinitPriorTimeThresholdSerializer.INSTANCE;
        ReinitPriorTimeThresholdDeserializer priorTimeDeserializer = ReinitPriorTimeThresholdDeserializer.INSTANCE;
        reinitPriorTimeThresholdIos = new Setting<>("reinitPriorTimeThreshold_ios", priorTimeDefault, priorTimeType, priorTimeFeatures, priorTimeSerializer, priorTimeDeserializer, null, priorTimeLegacy);
        Double priorUncertDefault = 1.5;
        Class priorUncertType = Double.class;
        List priorUncertFeatures = CollectionUtils.asList(IOS, MULTI_MAP_SWITCHING, RADIO);
        List priorUncertLegacy = CollectionUtils.emptyList();
        ReinitPriorLocationUncertaintyFactorSerializer priorUncertSerializer = ReinitPriorLocationUncertaintyFactorSerializer.INSTANCE;
        ReinitPriorLocationUncertaintyFactorDeserializer priorUncertDeserializer = ReinitPriorLocationUncertaintyFactorDeserializer.INSTANCE;
        reinitPriorLocationUncertaintyFactorIos = new Setting<>("reinitPriorLocationUncertaintyFactor_ios", priorUncertDefault, priorUncertType, priorUncertFeatures, priorUncertSerializer, priorUncertDeserializer, null, priorUncertLegacy);
        Double priorMinStdDefault = 5.0;
        Class priorMinStdType = Double.class;
        List priorMinStdFeatures = CollectionUtils.asList(IOS, MULTI_MAP_SWITCHING, RADIO);
        List priorMinStdLegacy = CollectionUtils.emptyList();
        ReinitPriorLocationMinStdDevSerializer priorMinStdSerializer = ReinitPriorLocationMinStdDevSerializer.INSTANCE;
        ReinitPriorLocationMinStdDevDeserializer priorMinStdDeserializer = ReinitPriorLocationMinStdDevDeserializer.INSTANCE;
        reinitPriorLocationMinStdDevIos = new Setting<>("reinitPriorLocationMinStdDev_ios", priorMinStdDefault, priorMinStdType, priorMinStdFeatures, priorMinStdSerializer, priorMinStdDeserializer, null, priorMinStdLegacy);
        Double priorMinLikeDefault = 1.0E-6;
        Class priorMinLikeType = Double.class;
        List priorMinLikeFeatures = CollectionUtils.asList(IOS, MULTI_MAP_SWITCHING, RADIO);
        List priorMinLikeLegacy = CollectionUtils.emptyList();
        ReinitPriorLocationMinLikelihoodSerializer priorMinLikeSerializer = ReinitPriorLocationMinLikelihoodSerializer.INSTANCE;
        ReinitPriorLocationMinLikelihoodDeserializer priorMinLikeDeserializer = ReinitPriorLocationMinLikelihoodDeserializer.INSTANCE;
        reinitPriorLocationMinLikelihoodIos = new Setting<>("reinitPriorLocationMinLikelihood_ios", priorMinLikeDefault, priorMinLikeType, priorMinLikeFeatures, priorMinLikeSerializer, priorMinLikeDeserializer, null, priorMinLikeLegacy);
        Double priorHeadingDefault = 1.0;
        Class priorHeadingType = Double.class;
        List priorHeadingFeatures = CollectionUtils.asList(IOS, MULTI_MAP_SWITCHING, RADIO);
        List priorHeadingLegacy = CollectionUtils.emptyList();
        ReinitPriorHeadingUncertaintyFactorSerializer priorHeadingSerializer = ReinitPriorHeadingUncertaintyFactorSerializer.INSTANCE;
        ReinitPriorHeadingUncertaintyFactorDeserializer priorHeadingDeserializer = ReinitPriorHeadingUncertaintyFactorDeserializer.INSTANCE;
        reinitPriorHeadingUncertaintyFactorIos = new Setting<>("reinitPriorHeadingUncertaintyFactor_ios", priorHeadingDefault, priorHeadingType, priorHeadingFeatures, priorHeadingSerializer, priorHeadingDeserializer, null, priorHeadingLegacy);
    }

    public final Setting<Boolean> alwaysDoGlobalReinitIos() {
        // Key alwaysDoGlobalReinit_ios. Default false. Tagged IOS and DEBUGGING, the same pair
        // used by the notify and nav-filter-state logging settings.
        return alwaysDoGlobalReinitIos;
    }

    public final Setting<Boolean> useObsoletePiOver3UniformHeadingModelInNetworkMapIos() {
        // Key useObsoletePiOver3UniformHeadingModelInNetworkMap_ios. Default false. Tagged IOS
        // only, without HEADING, even though the key names a heading model.
        return useObsoletePiOver3UniformHeadingModelInNetworkMapIos;
    }

    public final Setting<BeaconRegionsRequest> monitoredRegions() {
        // Key monitoredRegions, with no _ios suffix. The default is the BeaconRegionsRequest
        // created in the constructor. Tagged IOS, RADIO and BACKGROUND.
        return monitoredRegions;
    }

    public final Setting<RangedRegions> rangedRegions() {
        // Key rangedRegions. The default is the RangedRegions created in the constructor. It
        // differs from monitoredRegions by carrying FREQUENT instead of BACKGROUND.
        return rangedRegions;
    }

    public final Setting<Integer> p2() {
        // Key p2. Integer default 400. Tagged IOS only, with an empty legacy list.
        return p2;
    }

    public final Setting<Double> minInitPositionStd() {
        // Key minInitPositionStd. Default 5.0, tagged IOS. The same 5.0 defaults
        // reinitPriorLocationMinStdDev_ios and maxPosStdDevForSteady_ios, but these are three
        // separate Setting objects.
        return minInitPositionStd;
    }

    public final Setting<Double> p6() {
        // Key p6. Double default 0.9. Tagged IOS only.
        return p6;
    }

    public final Setting<Double> stepLengthStdDevBtSim() {
        // Key stepLengthStdDevBTSim. Default 1.5. It has no transform, unlike
        // stepLengthStdDev_ios, which has one and defaults to 0.5.
        return stepLengthStdDevBtSim;
    }

    public final Setting<Integer> radioMapCacheSizeIos() {
        // Key radioMapCacheSize_ios. Integer default 300. Tagged IOS and RADIO.
        return radioMapCacheSizeIos;
    }

    public final Setting<Integer> minNrRadioIos() {
        // Key minNrRadio_ios. Default 2. The negative-info model keeps its own count,
        // radioLikelihoodModelsNegativeInfo_minNrRadio_ios, which defaults to 3, so the two can be
        // tuned apart.
        return minNrRadioIos;
    }

    public final Setting<Double> radioReinitThreshIos() {
        // Key radioReinitThresh_ios. Default 0.61, below radioReinitGlobalThresh_ios at 0.9737.
        // The negative-info counterpart defaults to -1.35.
        return radioReinitThreshIos;
    }

    public final Setting<Double> radioReinitGlobalThreshIos() {
        // Key radioReinitGlobalThresh_ios. Default 0.9737, the larger of the two non-negative-info
        // reinit thresholds. Tagged IOS and RADIO.
        return radioReinitGlobalThreshIos;
    }

    public final Setting<Integer> reinitThreshold() {
        // Key reinitThreshold, with no suffix. Integer default 3. Tagged IOS and RADIO.
        return reinitThreshold;
    }

    public final Setting<Integer> nrRadioForReinit() {
        // Key nrRadioForReinit. Default 2, the same default as minNrRadio_ios and
        // minNbrOfUsedRadioForConfirmed.
        return nrRadioForReinit;
    }

    public final Setting<Double> maxPosStdDevForReinit() {
        // Key maxPosStdDevForReinit. Default 30.0. For comparison, stdDevMaxUnconfirmed defaults
        // to 20.0 and maxLocationUncertaintyRadius to 25.0.
        return maxPosStdDevForReinit;
    }

    public final Setting<Double> maxRssiThreshold() {
        // Key maxRssiThreshold. Default -30.0, the highest of the level defaults in this group:
        // -30 > -85 > -100 > -120 > -150.
        return maxRssiThreshold;
    }

    public final Setting<Double> maxDiffRssiThreshold() {
        // Key maxDiffRssiThreshold. Default 20.0, positive unlike the absolute level defaults.
        // Tagged IOS and RADIO.
        return maxDiffRssiThreshold;
    }

    public final Setting<Integer> rssiFilterMaxMissedDetectionIos() {
        // Key rssiFilterMaxMissedDetection_ios. Integer default 2. Its only legacy entry,
        // maxMissedDetectionForUseInReinit, is built without a version argument.
        return rssiFilterMaxMissedDetectionIos;
    }

    public final Setting<Double> rssiFilterRssiFloorIos() {
        // Key rssiFilterRssiFloor_ios. Default -120.0, which sits 30 above defaultLevelFloor's
        // -150.0 and 20 below minRadioExpectedLevel's -100.0.
        return rssiFilterRssiFloorIos;
    }

    public final Setting<Double> rssiFilterLambdaDetectionIos() {
        // Key rssiFilterLambdaDetection_ios. Default 0.5. Paired with
        // rssiFilterLambdaNonDetection_ios, whose default is 0.0.
        return rssiFilterLambdaDetectionIos;
    }

    public final Setting<Double> rssiFilterLambdaNonDetectionIos() {
        // Key rssiFilterLambdaNonDetection_ios. Default 0.0. Tagged IOS and RADIO like the rest of
        // the rssi filter settings.
        return rssiFilterLambdaNonDetectionIos;
    }

    public final Setting<Boolean> useLambdaFilter() {
        // Key useLambdaFilter, with no _ios suffix. Default true. Tagged IOS and RADIO.
        return useLambdaFilter;
    }

    public final Setting<Boolean> turnHeadingEstimateTowardsLink() {
        // Key turnHeadingEstimateTowardsLink. Default false. Tagged IOS only, not HEADING.
        return turnHeadingEstimateTowardsLink;
    }

    public final Setting<Integer> btMeasToUnconfirmed() {
        // Key btMeasToUnconfirmed. Integer default 4. Tagged IOS and NAVFILTER_OUTPUT.
        return btMeasToUnconfirmed;
    }

    public final Setting<Double> stdDevMaxUnconfirmed() {
        // Key stdDevMaxUnconfirmed. Default 20.0, which is 10 below maxPosStdDevForReinit's 30.0.
        // Tagged IOS and NAVFILTER_OUTPUT.
        return stdDevMaxUnconfirmed;
    }

    public final Setting<Double> disturbanceIndicatorThreshold() {
        // Key disturbanceIndicatorThreshold. Default 10.0. It shares the NAVFILTER_OUTPUT tag with
        // nMaxMissedDisturbanceIndicatorCalc, which defaults to 6.
        return disturbanceIndicatorThreshold;
    }

    public final Setting<Double> floorNrProbabilityThresholdForConfirmed() {
        // Key floorNrProbabilityThresholdForConfirmed. Default 0.9. Values under the differently
        // spelled older key are routed through FloorNrProbabilityLegacyParser.
        return floorNrProbabilityThresholdForConfirmed;
    }

    public final Setting<Integer> nbrOfLocationNotAvailableThresholdIos() {
        // Key nbrOfLocationNotAvailableThreshold_ios. Integer default 10. It is the only setting
        // tagged STATE_MACHINE.
        return nbrOfLocationNotAvailableThresholdIos;
    }

    public final Setting<Boolean> useFiltRssiInPFUpdate() {
        // Key useFiltRssiInPFUpdate. Default false, while the related useFiltRssiForReinit
        // defaults to true.
        return useFiltRssiInPFUpdate;
    }

    public final Setting<Boolean> useFiltRssiForReinit() {
        // Key useFiltRssiForReinit. Default true. Tagged IOS and RADIO.
        return useFiltRssiForReinit;
    }

    public final Setting<Integer> nMaxMissedDisturbanceIndicatorCalc() {
        // Key nMaxMissedDisturbanceIndicatorCalc. Integer default 6. Tagged IOS and
        // NAVFILTER_OUTPUT.
        return nMaxMissedDisturbanceIndicatorCalc;
    }

    public final Setting<Boolean> useHeadingInTimeUpdate() {
        // Key useHeadingInTimeUpdate. Default true. Tagged DEPRECATED along with IOS and HEADING.
        return useHeadingInTimeUpdate;
    }

    public final Setting<Boolean> useHeadingInMeasUpdate() {
        // Key useHeadingInMeasUpdate. Default true. It is also tagged DEPRECATED, with the same
        // three tags as useHeadingInTimeUpdate.
        return useHeadingInMeasUpdate;
    }

    public final Setting<Boolean> useHeadingIos() {
        // Key useHeading_ios. Default true. Tagged IOS and HEADING but not DEPRECATED, unlike the
        // two heading-update flags before it.
        return useHeadingIos;
    }

    public final Setting<Double> maxLocationUncertaintyRadius() {
        // Key maxLocationUncertaintyRadius. Default 25.0. With minLocationUncertaintyRadius at
        // 1.5, the defaults keep the minimum below the maximum.
        return maxLocationUncertaintyRadius;
    }

    public final Setting<Double> minLocationUncertaintyRadius() {
        // Key minLocationUncertaintyRadius. Default 1.5. Tagged IOS and NAVFILTER_OUTPUT, the same
        // as the maximum.
        return minLocationUncertaintyRadius;
    }

    public final Setting<Double> initPosStdDevForSubpath() {
        // Key initPosStdDevForSubpath. Default 0.5. Tagged IOS only.
        return initPosStdDevForSubpath;
    }

    public final Setting<Double> radioMeasurementVariance() {
        // Key radioMeasurementVariance. Default 125.0. The negative-info BLE variance defaults to
        // 15.0 and its missing-radio variance to 40.0.
        return radioMeasurementVariance;
    }

    public final Setting<Double> minRadioExpectedLevel() {
        // Key minRadioExpectedLevel. Default -100.0, which is 15 below minRadioMissingLevel_ios's
        // -85.0.
        return minRadioExpectedLevel;
    }

    public final Setting<Double> minRadioLikelihood() {
        // Key minRadioLikelihood. Default 0.0. Tagged IOS and RADIO.
        return minRadioLikelihood;
    }

    public final Setting<Double> defaultLevelFloor() {
        // Key defaultLevelFloor. Default -150.0, the lowest level default in this group.
        return defaultLevelFloor;
    }

    public final Setting<Double> btUpdateInterval() {
        // Key btUpdateInterval. Default 1.3. Tagged DEPRECATED. The same string is the legacy key
        // of bleScanTimeForeground_ios, which also defaults to 1.3.
        return btUpdateInterval;
    }

    public final Setting<Integer> minNbrOfUsedRadioForConfirmed() {
        // Key minNbrOfUsedRadioForConfirmed. Integer default 2. It is the only setting tagged both
        // RADIO and NAVFILTER_OUTPUT.
        return minNbrOfUsedRadioForConfirmed;
    }

    public final Setting<Boolean> useGenericBleChannel() {
        // Key useGenericBleChannel. Default true. Tagged IOS, RADIO and DEBUGGING.
        return useGenericBleChannel;
    }

    public final Setting<Boolean> useIbeaconsChannel() {
        // Key useIbeaconsChannel. Default true, with the same three tags as useGenericBleChannel.
        return useIbeaconsChannel;
    }

    public final Setting<Boolean> usePosSmoother() {
        // Key usePosSmoother. Default true. Tagged IOS and NAVFILTER_OUTPUT.
        return usePosSmoother;
    }

    public final Setting<Boolean> stickToNodeIfSameLink() {
        // Key stickToNodeIfSameLink. Default false. Tagged IOS only.
        return stickToNodeIfSameLink;
    }

    public final Setting<Boolean> useDetectedRadiosIos() {
        // Key useDetectedRadios_ios. Default true, while useNonDetectedRadios_ios defaults to
        // false.
        return useDetectedRadiosIos;
    }

    public final Setting<Boolean> useNonDetectedRadiosIos() {
        // Key useNonDetectedRadios_ios. Default false. Tagged IOS, RADIO and DETECT_OUTSIDE_MAP.
        return useNonDetectedRadiosIos;
    }

    public final Setting<Boolean> ignoreNeverSeenRadiosIos() {
        // Key ignoreNeverSeenRadios_ios. Default false. It carries the same three tags as the
        // detected-radio flags.
        return ignoreNeverSeenRadiosIos;
    }

    public final Setting<Double> recentlySeenBeaconTimeInSecondsIos() {
        // Key recentlySeenBeaconTimeInSeconds_ios. Default 5.0, in seconds per the key.
        return recentlySeenBeaconTimeInSecondsIos;
    }

    public final Setting<Double> radioLikelihoodModelsNegativeInfoBleMeasVarianceIos() {
        // Key radioLikelihoodModelsNegativeInfo_bleMeasVariance_ios. Default 15.0, against 40.0
        // for the negative-info missing-radio variance.
        return radioLikelihoodModelsNegativeInfoBleMeasVarianceIos;
    }

    public final Setting<Double> radioLikelihoodModelsNegativeInfoRadioReinitThreshIos() {
        // Key radioLikelihoodModelsNegativeInfo_radioReinitThresh_ios. Default -1.35, negative
        // where radioReinitThresh_ios is 0.61.
        return radioLikelihoodModelsNegativeInfoRadioReinitThreshIos;
    }

    public final Setting<Integer> radioLikelihoodModelsNegativeInfoMinNrRadioIos() {
        // Key radioLikelihoodModelsNegativeInfo_minNrRadio_ios. Integer default 3, one above
        // minNrRadio_ios's 2.
        return radioLikelihoodModelsNegativeInfoMinNrRadioIos;
    }

    public final Setting<Double> radioLikelihoodModelsNegativeInfoRadioMissingVarianceIos() {
        // Key radioLikelihoodModelsNegativeInfo_radioMissingVariance_ios. Default 40.0, which is
        // 25 above the negative-info BLE variance default.
        return radioLikelihoodModelsNegativeInfoRadioMissingVarianceIos;
    }

    public final Setting<Double> minRadioMissingLevelIos() {
        // Key minRadioMissingLevel_ios. Default -85.0, which is 15 above minRadioExpectedLevel's
        // -100.0.
        return minRadioMissingLevelIos;
    }

    public final Setting<Boolean> alwaysNotifySdkDelegatesWithLocationIos() {
        // Key alwaysNotifySdkDelegatesWithLocationIos, suffixed Ios without an underscore. Default
        // false. Tagged IOS and DEBUGGING.
        return alwaysNotifySdkDelegatesWithLocationIos;
    }

    public final Setting<Boolean> useRadioConversionIos() {
        // Key useRadioConversionIos, also suffixed Ios. Default true. Tagged IOS and RADIO.
        return useRadioConversionIos;
    }

    public final Setting<Boolean> logCoreNavFilterState() {
        // Key logCoreNavFilterState. Default false. Tagged IOS and DEBUGGING.
        return logCoreNavFilterState;
    }

    /**
     * The default is PositioningModel.GAUSS, and the converters fall back when null.
     */
    public final Setting<PositioningModel> radioLikelihoodModelsTypeIos() {
        // Key radioLikelihoodModelsType_ios. Tagged IOS and DETECT_OUTSIDE_MAP. Strings pass
        // through ParsingNameExtractorF and ParseParsingNameMapperG.
        return radioLikelihoodModelsTypeIos;
    }

    public final Setting<Boolean> estimateHeadingBiasIos() {
        // Key estimateHeadingBias_ios. Default true. Tagged IOS and HEADING, like the heading-bias
        // noise settings after it.
        return estimateHeadingBiasIos;
    }

    public final Setting<Double> headingBiasProcessNoiseUniformRatioIos() {
        // Key headingBiasProcessNoiseUniformRatio_ios. Default 0.02, the same number as
        // headingBiasProcessNoiseStdDev_ios.
        return headingBiasProcessNoiseUniformRatioIos;
    }

    public final Setting<Double> headingBiasProcessNoiseStdDevIos() {
        // Key headingBiasProcessNoiseStdDev_ios. Default 0.02.
        return headingBiasProcessNoiseStdDevIos;
    }

    public final Setting<Double> headingBiasRadioProcessNoiseUniformRatioIos() {
        // Key headingBiasRadioProcessNoiseUniformRatio_ios. Default 0.0, where the non-radio ratio
        // is 0.02.
        return headingBiasRadioProcessNoiseUniformRatioIos;
    }

    public final Setting<Double> headingBiasRadioProcessNoiseStdDevIos() {
        // Key headingBiasRadioProcessNoiseStdDev_ios. Default 0.14, seven times the non-radio
        // standard deviation of 0.02.
        return headingBiasRadioProcessNoiseStdDevIos;
    }

    public final Setting<Integer> headingSwitcherTransitionStepsIos() {
        // Key headingSwitcherTransitionSteps_ios. Integer default 10. Tagged IOS and HEADING.
        return headingSwitcherTransitionStepsIos;
    }

    public final Setting<Double> headingSwitcherThresholdToNavFilterInRadIos() {
        // Key headingSwitcherThresholdToNavFilterInRad_ios. Default 1.2217304763960306, below the
        // motion-sensor threshold.
        return headingSwitcherThresholdToNavFilterInRadIos;
    }

    public final Setting<Double> headingSwitcherThresholdToMotionSensorInRadIos() {
        // Key headingSwitcherThresholdToMotionSensorInRad_ios. Default 1.4835298641951802, about
        // 0.26 above the nav-filter threshold.
        return headingSwitcherThresholdToMotionSensorInRadIos;
    }

    public final Setting<Boolean> headingAvailableOnlyOnNavFilterHeadingIos() {
        // Key headingAvailableOnlyOnNavFilterHeading_ios. Default false. Tagged IOS and HEADING.
        return headingAvailableOnlyOnNavFilterHeadingIos;
    }

    public final Setting<Double> maxDistanceForSteadyIos() {
        // Key maxDistanceForSteady_ios. Default 2.0, twice maxFilteredDistanceForSteady_ios's 1.0.
        return maxDistanceForSteadyIos;
    }

    public final Setting<Double> posFilterLambdaForSteadyIos() {
        // Key posFilterLambdaForSteady_ios. Default 0.3. Tagged IOS and BACKGROUND.
        return posFilterLambdaForSteadyIos;
    }

    public final Setting<Double> maxFilteredDistanceForSteadyIos() {
        // Key maxFilteredDistanceForSteady_ios. Default 1.0, half of maxDistanceForSteady_ios.
        return maxFilteredDistanceForSteadyIos;
    }

    public final Setting<Double> posStdDevFactorForSteadyIos() {
        // Key posStdDevFactorForSteady_ios. Default 1.0. Tagged IOS and BACKGROUND.
        return posStdDevFactorForSteadyIos;
    }

    public final Setting<Double> maxPosStdDevForSteadyIos() {
        // Key maxPosStdDevForSteady_ios. Default 5.0, the same number as minInitPositionStd but
        // held in a separate Setting.
        return maxPosStdDevForSteadyIos;
    }

    public final Setting<Boolean> requireLocationConfirmedForSteadyIos() {
        // Key requireLocationConfirmedForSteady_ios. Default true. Tagged IOS and BACKGROUND.
        return requireLocationConfirmedForSteadyIos;
    }

    public final Setting<Integer> settledCounterThresholdIos() {
        // Key settledCounterThreshold_ios. Integer default 6, paired with
        // settledCounterDecreaseSize_ios.
        return settledCounterThresholdIos;
    }

    public final Setting<Integer> settledCounterDecreaseSizeIos() {
        // Key settledCounterDecreaseSize_ios. Integer default 3, half of the settled threshold's
        // default of 6.
        return settledCounterDecreaseSizeIos;
    }

    public final Setting<Boolean> useAdaptiveIbeaconScannerIos() {
        // Key useAdaptiveIbeaconScanner_ios. Default true. Tagged IOS, BACKGROUND and RADIO.
        return useAdaptiveIbeaconScannerIos;
    }

    public final Setting<Double> insideTimeThresholdIos() {
        // Key insideTimeThreshold_ios. Default 300.0, a Double, whereas radioMapCacheSize_ios
        // holds 300 as an Integer.
        return insideTimeThresholdIos;
    }

    public final Setting<Double> bleScanTimeForegroundIos() {
        // Key bleScanTimeForeground_ios. Default 1.3. It is the only scan-time setting with a
        // legacy key (btUpdateInterval).
        return bleScanTimeForegroundIos;
    }

    public final Setting<Double> bleSScanTimeBackgroundHighIos() {
        // Key bleSScanTimeBackgroundHigh_ios, spelled as it stands. Default 1.3, equal to the
        // foreground scan time.
        return bleSScanTimeBackgroundHighIos;
    }

    public final Setting<Double> bleScanTimeBackgroundMediumIos() {
        // Key bleScanTimeBackgroundMedium_ios. Default 15.0.
        return bleScanTimeBackgroundMediumIos;
    }

    public final Setting<Double> bleScanTimeBackgroundLowIos() {
        // Key bleScanTimeBackgroundLow_ios. Default 15.0, the same as the medium tier; the two
        // tiers differ only in their sleep defaults.
        return bleScanTimeBackgroundLowIos;
    }

    public final Setting<Double> bleSleepTimeForegroundIos() {
        // Key bleSleepTimeForeground_ios. Default 0.0.
        return bleSleepTimeForegroundIos;
    }

    public final Setting<Double> bleSleepTimeBackgroundHighIos() {
        // Key bleSleepTimeBackgroundHigh_ios. Default 0.0.
        return bleSleepTimeBackgroundHighIos;
    }

    public final Setting<Double> bleSleepTimeBackgroundMediumIos() {
        // Key bleSleepTimeBackgroundMedium_ios. Default 0.0.
        return bleSleepTimeBackgroundMediumIos;
    }

    public final Setting<Double> bleSleepTimeBackgroundLowIos() {
        // Key bleSleepTimeBackgroundLow_ios. Default 60.0, the only non-zero sleep default.
        return bleSleepTimeBackgroundLowIos;
    }

    public final Setting<Double> stepLengthStdDevIos() {
        // Key stepLengthStdDev_ios. Default 0.5. It carries the InvalidRssiCheck transform and
        // reads the legacy key stepLengthStdDev.
        return stepLengthStdDevIos;
    }

    public final Setting<Double> headingStdDevIos() {
        // Key headingStdDev_ios. Default 0.5. It carries the same transform choice as the
        // step-length setting and reads the legacy key headingStdDev.
        return headingStdDevIos;
    }

    public final Setting<UpdateMode> stepUpdaterMethodIos() {
        // Key stepUpdaterMethod_ios. Tagged IOS only. Strings are produced by UpdateMode.getValue
        // and parsed by UpdateMode.Companion.fromString.
        return stepUpdaterMethodIos;
    }

    public final Setting<Boolean> useReinitPriorIos() {
        // Key useReinitPrior_ios. Default true. Tagged IOS, MULTI_MAP_SWITCHING and RADIO.
        return useReinitPriorIos;
    }

    public final Setting<Double> reinitPriorTimeThresholdIos() {
        // Key reinitPriorTimeThreshold_ios. Default 10.0.
        return reinitPriorTimeThresholdIos;
    }

    public final Setting<Double> reinitPriorLocationUncertaintyFactorIos() {
        // Key reinitPriorLocationUncertaintyFactor_ios. Default 1.5, against 1.0 for the heading
        // uncertainty factor.
        return reinitPriorLocationUncertaintyFactorIos;
    }

    public final Setting<Double> reinitPriorLocationMinStdDevIos() {
        // Key reinitPriorLocationMinStdDev_ios. Default 5.0.
        return reinitPriorLocationMinStdDevIos;
    }

    public final Setting<Double> reinitPriorLocationMinLikelihoodIos() {
        // Key reinitPriorLocationMinLikelihood_ios. Default 1.0E-6, the smallest positive default
        // in this group.
        return reinitPriorLocationMinLikelihoodIos;
    }

    public final Setting<Double> reinitPriorHeadingUncertaintyFactorIos() {
        // Key reinitPriorHeadingUncertaintyFactor_ios. Default 1.0, which is 0.5 below the
        // location uncertainty factor.
        return reinitPriorHeadingUncertaintyFactorIos;
    }
}
