/*
 * Builds a fixed group of typed Setting objects, one per final field, and exposes each through a
 * getter that returns the stored instance itself. The no-argument constructor is the only place
 * values flow in. For every field it passes a key string, a default value, the value's class, a
 * list of PositioningFeature tags, a serializer and a parser, an optional value check, and a
 * possibly empty list of LegacySetting aliases. Predicates.INSTANCE and
 * AllSettings.SdkVersions.INSTANCE are fetched once into locals and reused across many fields.
 * Nothing after construction reassigns a field, so every caller of a getter receives the same
 * Setting built there.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.functions.Function1;

/**
 * Extends SettingGroup and adds only field construction and getters; parsing, serializing and
 * checking of values happen in the Setting objects and the converter singletons passed to them.
 */
public final class PositioningFilterParameters extends SettingGroup {
    /**
     * Every field is final, so Java requires each to be assigned exactly once in the constructor;
     * the getters hand out these references directly, and any change a caller makes through a
     * returned Setting is seen by every other caller.
     */
    private final Setting<Integer> navFilterSize;
    private final Setting<Boolean> stepsBasedOnPreProcessedMotionDataAndroid;
    private final Setting<Double> headingDiffFactor;
    private final Setting<Double> headingDiffTerm;
    private final Setting<Double> headingDiffExpFactor;
    private final Setting<Integer> resampleInterval;
    private final Setting<Double> stepLengthStdDevAndroid;
    private final Setting<Double> headingStdDevAndroid;
    private final Setting<Double> initPositionStdDevForSubpath;
    private final Setting<Double> minInitPositionStdDev;
    private final Setting<Double> minEffectiveNumber;
    private final Setting<Double> stdToUncertaintyRadiusFactor;
    /**
     * The three radio reinit thresholds default to 0.9181 for the base value and 1.275 for both
     * the floor and global variants, so the floor and global defaults sit above the base one; no
     * check is passed for any of them.
     */
    private final Setting<Double> radioReinitThreshAndroid;
    private final Setting<Double> radioReinitFloorThreshAndroid;
    private final Setting<Double> radioReinitGlobalThreshAndroid;
    private final Setting<Double> quickRadioReinitThreshFactorAndroid;
    private final Setting<Double> minRadioLikelihoodAndroid;
    private final Setting<Double> minRadioExpectedLevelAndroid;
    private final Setting<Double> radioMeasurementVarianceAndroid;
    private final Setting<Integer> minNrRadioAndroid;
    private final Setting<Boolean> usePressure;
    private final Setting<Boolean> allowNetworkMapBasedFloorTransitions;
    private final Setting<Boolean> teleportThroughFloorConnectingLinks;
    /**
     * Defaults of 1.5 and 20.0 keep stdDevMin below stdDevMax; both Settings get a null check, so
     * an override of one without the other can invert the pair unnoticed here.
     */
    private final Setting<Double> stdDevMin;
    private final Setting<Double> stdDevMax;
    private final Setting<Integer> nonStandardUpdateThresholdAndroid;
    /**
     * Android and iOS variants share the legacy key "stepsToUnconfirmed" but differ in default (5
     * versus 10), platform tag and legacy parser, so edits to one do not carry over to the other.
     */
    private final Setting<Integer> stepsToUnconfirmedAndroid;
    private final Setting<Integer> stepsToUnconfirmedIos;
    private final Setting<Integer> stepsToNoLocationAvailable;
    private final Setting<Integer> minNrRadioForReinit;
    private final Setting<Integer> radioReinitCounterThresholdAndroid;
    private final Setting<Boolean> alwaysDoGlobalReinit;
    private final Setting<Boolean> localReinitEnabled;
    private final Setting<Boolean> floorReinitEnabled;
    private final Setting<Boolean> globalReinitEnabled;
    private final Setting<Boolean> preventReinitInWeakRegions;
    /**
     * The enum-valued Settings in this block and below (model type, availability, fill mode,
     * locator, rejection mode, smoother method) are built with shared name/parse mapper singletons
     * instead of per-field converter classes.
     */
    private final Setting<PositioningModel> radioLikelihoodModelsType;
    private final Setting<Boolean> useDetectedRadios;
    private final Setting<Availability> nonDetectedRadiosUsage;
    private final Setting<Double> recentlySeenBeaconTimeInSeconds;
    private final Setting<Integer> numNeverSeenBeaconsIgnoredForNegInfo;
    private final Setting<Double> impactFactorForNegativeInfo;
    private final Setting<Double> scanMeasureGridFactor;
    private final Setting<Double> scanMeasureRelativeGridWildcardThreshold;
    private final Setting<Double> scanMeasureInformativeThreshold;
    private final Setting<Double> scanMeasureInformativeLevel;
    private final Setting<WindowFillMode> radioScanBufferMethodAndroid;
    private final Setting<Double> radioScanBufferMinRssiAndroid;
    private final Setting<Integer> radioScanBufferMinScanSizeAndroid;
    private final Setting<Double> radioScanBufferTimeThresholdInSecondsAndroid;
    private final Setting<Integer> radioScanBufferNumberOfStrongestMeasurementsAndroid;
    private final Setting<Double> recursiveRelativeProcessNoiseStdDevAndroid;
    private final Setting<Double> recursiveRelativeMeasurementNoiseStdDevAndroid;
    private final Setting<Double> recursiveRelativeInitialStdDevAndroid;
    private final Setting<Double> recursiveRelativeUpdateStdDevThreshAndroid;
    private final Setting<Integer> recursiveRelativeUpdateMinRadioThreshAndroid;
    private final Setting<Double> recursiveRelativeUseEstimateStdDevThreshAndroid;
    /**
     * Negative-info counterparts of the radio reinit thresholds; their defaults are negative
     * (-1.35 for the base, -1.4175000000000002 for both floor and global), so a negative-value
     * rejection must not be attached to them.
     */
    private final Setting<Double> radioLikelihoodModelsNegativeInfoBleMeasVariance;
    private final Setting<Double> radioLikelihoodModelsNegativeInfoRadioReinitThresh;
    private final Setting<Double> radioLikelihoodModelsNegativeInfoRadioReinitFloorThresh;
    private final Setting<Double> radioLikelihoodModelsNegativeInfoRadioReinitGlobalThresh;
    private final Setting<Integer> radioLikelihoodModelsNegativeInfoMinNrRadio;
    private final Setting<Double> radioLikelihoodModelsNegativeInfoRadioMissingVariance;
    private final Setting<Double> minRadioMissingLevel;
    private final Setting<Boolean> useRadioConversion;
    private final Setting<Double> floorNrProbabilityThreshold;
    private final Setting<Double> posStdDevThreshold;
    private final Setting<Integer> nbrOfLocationNotAvailableThreshold;
    private final Setting<LocatorType> navFilterModule;
    private final Setting<Boolean> reportStepEventLocationsAndroid;
    private final Setting<Double> minLocationReportIntervalInSecAndroid;
    private final Setting<Double> minHeadingReportIntervalInSecAndroid;
    private final Setting<Boolean> reportNativeStepCounterEventLocations;
    private final Setting<Boolean> reportUndecidedLocations;
    private final Setting<Double> outlierRejectionMaxThreshold;
    private final Setting<Double> outlierRejectionMaxPosDiffThreshold;
    private final Setting<Double> outlierRejectionMaxNegDiffThreshold;
    private final Setting<RejectionMode> outlierRejectionMethod;
    /**
     * The smoother group: lambdas of 0.25 standing and 0.75 walking, a distance threshold of 10.0,
     * up to 3 unfiltered updates, and LAMBDA_FILTER as the method.
     */
    private final Setting<Integer> posSmootherMaxUnfilterUpdates;
    private final Setting<Double> posSmootherLambdaStanding;
    private final Setting<Double> posSmootherLambdaWalking;
    private final Setting<Double> posSmootherDistanceThreshold;
    private final Setting<PositionSmootherMethod> posSmootherMethod;
    private final Setting<Double> simulatorTestJumpFactor;
    private final Setting<Boolean> simulatorTestJumpHeadingDependant;
    private final Setting<Double> deadEndDistanceThreshold;
    private final Setting<Double> softDeadEndFactor;
    /**
     * Step-frequency thresholds come in pairs whose defaults keep the upward value above the
     * downward one: 1.0 over 0.5 for standing and walking, 2.5 over 2.0 for walking and running,
     * leaving bands of 0.5 to 1.0 and 2.0 to 2.5 between them.
     */
    private final Setting<Double> standingToWalkingStepFreqThreshold;
    private final Setting<Double> walkingToStandingStepFreqThreshold;
    private final Setting<Double> walkingToRunningStepFreqThreshold;
    private final Setting<Double> runningToWalkingStepFreqThreshold;
    private final Setting<Double> lambdaStepDetected;
    private final Setting<Double> lambdaNoStep;
    private final Setting<Boolean> interpolateWithLevelFloor;
    private final Setting<Boolean> useAdaptiveStepLength;
    private final Setting<Double> pressureUpdateIntervalTimeInSec;
    private final Setting<Double> horizontalTimeUpdateStdDev;
    private final Setting<Double> verticalTimeUpdateStdDev;
    private final Setting<Double> escalatorSpeed;
    private final Setting<Boolean> useQboostingForPressureFilter;
    private final Setting<Boolean> lowerRadioWeightsAtElevator;
    private final Setting<Boolean> allowLoopBackOnCurrentLink;
    private final Setting<Double> minNodeDistThreshold;
    /**
     * Heading-bias noise parameters; the non-radio pair defaults to 0.02 and 0.02, the radio pair
     * to 0.0 and 0.14.
     */
    private final Setting<Double> headingBiasProcessNoiseUniformRatioAndroid;
    private final Setting<Double> headingBiasProcessNoiseStdDevAndroid;
    private final Setting<Double> headingBiasRadioProcessNoiseUniformRatioAndroid;
    private final Setting<Double> headingBiasRadioProcessNoiseStdDevAndroid;
    private final Setting<Integer> headingSwitcherTransitionStepsAndroid;
    /**
     * The switcher defaults give the motion-sensor threshold (1.4835298641951802) a larger value
     * than the nav-filter threshold (1.2217304763960306).
     */
    private final Setting<Double> headingSwitcherThresholdToNavFilterInRadAndroid;
    private final Setting<Double> headingSwitcherThresholdToMotionSensorInRadAndroid;
    /**
     * Steady-state parameters, all tagged POS_VARIABILITY_STATE alongside ANDROID.
     */
    private final Setting<Double> maxDistanceForSteadyAndroid;
    private final Setting<Double> posFilterLambdaForSteadyAndroid;
    private final Setting<Double> maxFilteredDistanceForSteadyAndroid;
    private final Setting<Double> posStdDevFactorForSteadyAndroid;
    private final Setting<Double> maxPosStdDevForSteadyAndroid;
    private final Setting<Boolean> requireLocationConfirmedForSteadyAndroid;
    private final Setting<Integer> settledCounterThresholdAndroid;
    private final Setting<Integer> settledCounterDecreaseSizeAndroid;
    /**
     * Reinit-prior parameters, all tagged MULTI_MAP_SWITCHING and RADIO alongside ANDROID.
     */
    private final Setting<Boolean> useReinitPriorAndroid;
    private final Setting<Double> reinitPriorTimeThresholdAndroid;
    private final Setting<Double> reinitPriorLocationUncertaintyFactorAndroid;
    private final Setting<Double> reinitPriorLocationMinStdDevAndroid;
    private final Setting<Double> reinitPriorLocationMinLikelihoodAndroid;
    private final Setting<Double> reinitPriorHeadingUncertaintyFactorAndroid;

    /**
     * Default 0.1 under the ANDROID tag alone, guarded by the negative-value rejection chosen for
     * it in the constructor.
     */
    public Setting<Double> getInitPositionStdDevForSubpath() {
        return this.initPositionStdDevForSubpath;
    }

    /**
     * Key carries the "_android" suffix; default is WindowFillMode.TimeWindow, tagged ANDROID and
     * RADIO.
     */
    public Setting<WindowFillMode> getRadioScanBufferMethodAndroid() {
        return this.radioScanBufferMethodAndroid;
    }

    /**
     * Boolean defaulting to false, tagged ANDROID only, with no check and no legacy alias.
     */
    public Setting<Boolean> getInterpolateWithLevelFloor() {
        return this.interpolateWithLevelFloor;
    }

    /**
     * Default -80.0; its null check slot keeps this negative default from clashing with any
     * negative-value rejection.
     */
    public Setting<Double> getRadioScanBufferMinRssiAndroid() {
        return this.radioScanBufferMinRssiAndroid;
    }

    /**
     * Default 0.99, shared by the ANDROID and IOS tags, paired with lambdaStepDetected at 0.75.
     */
    public Setting<Double> getLambdaNoStep() {
        return this.lambdaNoStep;
    }

    /**
     * Integer default 10, tagged ANDROID and RADIO, with no check attached.
     */
    public Setting<Integer> getRadioScanBufferMinScanSizeAndroid() {
        return this.radioScanBufferMinScanSizeAndroid;
    }

    /**
     * Default 0.75, the step-detected counterpart of lambdaNoStep's 0.99.
     */
    public Setting<Double> getLambdaStepDetected() {
        return this.lambdaStepDetected;
    }

    /**
     * Integer default 10, the same value as the minimum scan size default.
     */
    public Setting<Integer> getRadioScanBufferNumberOfStrongestMeasurementsAndroid() {
        return this.radioScanBufferNumberOfStrongestMeasurementsAndroid;
    }

    /**
     * Defaults to true, as do the floor and global reinit flags beside it.
     */
    public Setting<Boolean> getLocalReinitEnabled() {
        return this.localReinitEnabled;
    }

    /**
     * Default 0.0 seconds; it is the one Setting whose legacy alias key ends in "InNanos_android",
     * read through its own legacy parser.
     */
    public Setting<Double> getRadioScanBufferTimeThresholdInSecondsAndroid() {
        return this.radioScanBufferTimeThresholdInSecondsAndroid;
    }

    /**
     * Defaults to true, tagged ANDROID and RADIO.
     */
    public Setting<Boolean> getLowerRadioWeightsAtElevator() {
        return this.lowerRadioWeightsAtElevator;
    }

    /**
     * Default 10.0, tagged ANDROID, RADIO and DETECT_OUTSIDE_MAP.
     */
    public Setting<Double> getRecentlySeenBeaconTimeInSeconds() {
        return this.recentlySeenBeaconTimeInSeconds;
    }

    /**
     * Default 2.0, twice the filtered-distance default of 1.0 beside it in the steady group.
     */
    public Setting<Double> getMaxDistanceForSteadyAndroid() {
        return this.maxDistanceForSteadyAndroid;
    }

    /**
     * Default 1.0, the largest of the recursive-relative standard deviations (process 0.1,
     * measurement 0.3).
     */
    public Setting<Double> getRecursiveRelativeInitialStdDevAndroid() {
        return this.recursiveRelativeInitialStdDevAndroid;
    }

    /**
     * Default 1.0, half of maxDistanceForSteady's 2.0.
     */
    public Setting<Double> getMaxFilteredDistanceForSteadyAndroid() {
        return this.maxFilteredDistanceForSteadyAndroid;
    }

    /**
     * Default 0.3, three times the process-noise default of 0.1.
     */
    public Setting<Double> getRecursiveRelativeMeasurementNoiseStdDevAndroid() {
        return this.recursiveRelativeMeasurementNoiseStdDevAndroid;
    }

    /**
     * Default 5.0, tagged ANDROID and POS_VARIABILITY_STATE.
     */
    public Setting<Double> getMaxPosStdDevForSteadyAndroid() {
        return this.maxPosStdDevForSteadyAndroid;
    }

    /**
     * Default 0.1, the smallest of the recursive-relative standard deviations.
     */
    public Setting<Double> getRecursiveRelativeProcessNoiseStdDevAndroid() {
        return this.recursiveRelativeProcessNoiseStdDevAndroid;
    }

    /**
     * Default 0.9, checked with predicates.outOfRange(0.0, 1.0); the default lies strictly inside
     * both bounds, so it passes however the ends are treated.
     */
    public Setting<Double> getMinEffectiveNumber() {
        return this.minEffectiveNumber;
    }

    /**
     * Integer default 5, one of only a few Integer Settings in the recursive-relative group.
     */
    public Setting<Integer> getRecursiveRelativeUpdateMinRadioThreshAndroid() {
        return this.recursiveRelativeUpdateMinRadioThreshAndroid;
    }

    /**
     * Default 0.0, tagged ANDROID, NAVFILTER_OUTPUT, HEADING and DEBUGGING.
     */
    public Setting<Double> getMinHeadingReportIntervalInSecAndroid() {
        return this.minHeadingReportIntervalInSecAndroid;
    }

    /**
     * Default 0.3, above the use-estimate threshold's 0.2.
     */
    public Setting<Double> getRecursiveRelativeUpdateStdDevThreshAndroid() {
        return this.recursiveRelativeUpdateStdDevThreshAndroid;
    }

    /**
     * Default 1.0, ten times initPositionStdDevForSubpath's 0.1, and guarded by its own
     * negative-value rejection.
     */
    public Setting<Double> getMinInitPositionStdDev() {
        return this.minInitPositionStdDev;
    }

    /**
     * Default 0.2, below the update threshold's 0.3.
     */
    public Setting<Double> getRecursiveRelativeUseEstimateStdDevThreshAndroid() {
        return this.recursiveRelativeUseEstimateStdDevThreshAndroid;
    }

    /**
     * Default 0.0, the location twin of minHeadingReportIntervalInSecAndroid without the HEADING
     * tag.
     */
    public Setting<Double> getMinLocationReportIntervalInSecAndroid() {
        return this.minLocationReportIntervalInSecAndroid;
    }

    /**
     * Default 1.0, tagged ANDROID, MULTI_MAP_SWITCHING and RADIO.
     */
    public Setting<Double> getReinitPriorHeadingUncertaintyFactorAndroid() {
        return this.reinitPriorHeadingUncertaintyFactorAndroid;
    }

    /**
     * Default 1.0 for ANDROID and IOS, guarded by the last negative-value rejection built in the
     * constructor.
     */
    public Setting<Double> getMinNodeDistThreshold() {
        return this.minNodeDistThreshold;
    }

    /**
     * Default 1.0E-6, the smallest default among the reinit-prior Settings.
     */
    public Setting<Double> getReinitPriorLocationMinLikelihoodAndroid() {
        return this.reinitPriorLocationMinLikelihoodAndroid;
    }

    /**
     * Integer default 3, one above minNrRadioAndroid's default of 2.
     */
    public Setting<Integer> getMinNrRadioForReinit() {
        return this.minNrRadioForReinit;
    }

    /**
     * Default 5.0, paired with the location uncertainty factor of 1.5.
     */
    public Setting<Double> getReinitPriorLocationMinStdDevAndroid() {
        return this.reinitPriorLocationMinStdDevAndroid;
    }

    /**
     * Integer default 2, with legacy alias key "minNrWifi".
     */
    public Setting<Integer> getMinNrRadioAndroid() {
        return this.minNrRadioAndroid;
    }

    /**
     * Default 1.5, above the heading uncertainty factor's 1.0.
     */
    public Setting<Double> getReinitPriorLocationUncertaintyFactorAndroid() {
        return this.reinitPriorLocationUncertaintyFactorAndroid;
    }

    /**
     * Default -100.0 with legacy alias "minWifiExpectedLevel"; no check is attached, which its
     * negative default needs.
     */
    public Setting<Double> getMinRadioExpectedLevelAndroid() {
        return this.minRadioExpectedLevelAndroid;
    }

    /**
     * Default 10.0, tagged ANDROID, MULTI_MAP_SWITCHING and RADIO.
     */
    public Setting<Double> getReinitPriorTimeThresholdAndroid() {
        return this.reinitPriorTimeThresholdAndroid;
    }

    /**
     * Default 0.0 with legacy alias "minWifiLikelihood"; zero sits on the boundary of the
     * negative-value rejection attached to it.
     */
    public Setting<Double> getMinRadioLikelihoodAndroid() {
        return this.minRadioLikelihoodAndroid;
    }

    /**
     * Defaults to false, tagged ANDROID, NAVFILTER_OUTPUT and DEBUGGING.
     */
    public Setting<Boolean> getReportNativeStepCounterEventLocations() {
        return this.reportNativeStepCounterEventLocations;
    }

    /**
     * Default -75.0, tagged ANDROID, RADIO and DETECT_OUTSIDE_MAP.
     */
    public Setting<Double> getMinRadioMissingLevel() {
        return this.minRadioMissingLevel;
    }

    /**
     * Defaults to true, unlike the native step-counter and undecided reporting flags, which
     * default to false.
     */
    public Setting<Boolean> getReportStepEventLocationsAndroid() {
        return this.reportStepEventLocationsAndroid;
    }

    /**
     * Default LocatorType.ORIGINAL, serialized with NavFilterModuleSerializer and parsed with
     * ParseUnitMapper.
     */
    public Setting<LocatorType> getNavFilterModule() {
        return this.navFilterModule;
    }

    /**
     * Defaults to false, tagged ANDROID, NAVFILTER_OUTPUT and DEBUGGING.
     */
    public Setting<Boolean> getReportUndecidedLocations() {
        return this.reportUndecidedLocations;
    }

    /**
     * Integer default 200, tagged ANDROID only, with no check and no legacy alias.
     */
    public Setting<Integer> getNavFilterSize() {
        return this.navFilterSize;
    }

    /**
     * Defaults to false, tagged ANDROID and POS_VARIABILITY_STATE.
     */
    public Setting<Boolean> getRequireLocationConfirmedForSteadyAndroid() {
        return this.requireLocationConfirmedForSteadyAndroid;
    }

    /**
     * Integer default 10, tagged ANDROID and STATE_MACHINE.
     */
    public Setting<Integer> getNbrOfLocationNotAvailableThreshold() {
        return this.nbrOfLocationNotAvailableThreshold;
    }

    /**
     * Integer default 5, checked with predicates.lessThan(1); the default of 5 is not below 1.
     */
    public Setting<Integer> getResampleInterval() {
        return this.resampleInterval;
    }

    /**
     * Default Availability.NONE; its legacy alias "useNonDetectedRadios" goes through
     * AvailabilityFlagMapper instead of a per-field legacy parser.
     */
    public Setting<Availability> getNonDetectedRadiosUsage() {
        return this.nonDetectedRadiosUsage;
    }

    /**
     * Default 2.0, below walkingToRunning's 2.5.
     */
    public Setting<Double> getRunningToWalkingStepFreqThreshold() {
        return this.runningToWalkingStepFreqThreshold;
    }

    /**
     * Integer default 0, tagged ANDROID only.
     */
    public Setting<Integer> getNonStandardUpdateThresholdAndroid() {
        return this.nonStandardUpdateThresholdAndroid;
    }

    /**
     * Default 1.1, tagged ANDROID, RADIO and DETECT_OUTSIDE_MAP.
     */
    public Setting<Double> getScanMeasureGridFactor() {
        return this.scanMeasureGridFactor;
    }

    /**
     * Integer default 2, tagged ANDROID, RADIO and DETECT_OUTSIDE_MAP.
     */
    public Setting<Integer> getNumNeverSeenBeaconsIgnoredForNegInfo() {
        return this.numNeverSeenBeaconsIgnoredForNegInfo;
    }

    /**
     * Default -90.0; its negative default rules out a negative-value rejection here.
     */
    public Setting<Double> getScanMeasureInformativeLevel() {
        return this.scanMeasureInformativeLevel;
    }

    /**
     * Default -30.0, the mirror of the positive-difference default of 30.0.
     */
    public Setting<Double> getOutlierRejectionMaxNegDiffThreshold() {
        return this.outlierRejectionMaxNegDiffThreshold;
    }

    /**
     * Default 0.4, tagged ANDROID, RADIO and DETECT_OUTSIDE_MAP.
     */
    public Setting<Double> getScanMeasureInformativeThreshold() {
        return this.scanMeasureInformativeThreshold;
    }

    /**
     * Default 30.0, symmetric with the negative-difference default of -30.0 around zero.
     */
    public Setting<Double> getOutlierRejectionMaxPosDiffThreshold() {
        return this.outlierRejectionMaxPosDiffThreshold;
    }

    /**
     * Default 0.5, tagged ANDROID, RADIO and DETECT_OUTSIDE_MAP.
     */
    public Setting<Double> getScanMeasureRelativeGridWildcardThreshold() {
        return this.scanMeasureRelativeGridWildcardThreshold;
    }

    /**
     * Default -10.0, tagged ANDROID and OUTLIER_REJECTION.
     */
    public Setting<Double> getOutlierRejectionMaxThreshold() {
        return this.outlierRejectionMaxThreshold;
    }

    /**
     * Integer default 3; with the threshold default of 6, two decreases of 3 bring 6 down to 0.
     */
    public Setting<Integer> getSettledCounterDecreaseSizeAndroid() {
        return this.settledCounterDecreaseSizeAndroid;
    }

    /**
     * Default RejectionMode.BASIC_REJECTION, converted through RejectionModeNameMapper and
     * RejectionModeParseMapper.
     */
    public Setting<RejectionMode> getOutlierRejectionMethod() {
        return this.outlierRejectionMethod;
    }

    /**
     * Integer default 6, twice the decrease size default of 3.
     */
    public Setting<Integer> getSettledCounterThresholdAndroid() {
        return this.settledCounterThresholdAndroid;
    }

    /**
     * Default 0.3, tagged ANDROID and POS_VARIABILITY_STATE.
     */
    public Setting<Double> getPosFilterLambdaForSteadyAndroid() {
        return this.posFilterLambdaForSteadyAndroid;
    }

    /**
     * Default 0.25, tagged ANDROID only.
     */
    public Setting<Double> getSimulatorTestJumpFactor() {
        return this.simulatorTestJumpFactor;
    }

    /**
     * Default 10.0, tagged ANDROID, NAVFILTER_OUTPUT and IOS.
     */
    public Setting<Double> getPosSmootherDistanceThreshold() {
        return this.posSmootherDistanceThreshold;
    }

    /**
     * Defaults to false, tagged ANDROID and RADIO.
     */
    public Setting<Boolean> getSimulatorTestJumpHeadingDependant() {
        return this.simulatorTestJumpHeadingDependant;
    }

    /**
     * Defaults to false, tagged ANDROID and RADIO.
     */
    public Setting<Boolean> getAllowLoopBackOnCurrentLink() {
        return this.allowLoopBackOnCurrentLink;
    }

    /**
     * Default 0.25, a third of the walking lambda's 0.75.
     */
    public Setting<Double> getPosSmootherLambdaStanding() {
        return this.posSmootherLambdaStanding;
    }

    /**
     * Default 0.75, tagged ANDROID and IOS.
     */
    public Setting<Double> getSoftDeadEndFactor() {
        return this.softDeadEndFactor;
    }

    /**
     * Defaults to true, tagged ANDROID only.
     */
    public Setting<Boolean> getAllowNetworkMapBasedFloorTransitions() {
        return this.allowNetworkMapBasedFloorTransitions;
    }

    /**
     * Default 0.75, three times the standing lambda's 0.25.
     */
    public Setting<Double> getPosSmootherLambdaWalking() {
        return this.posSmootherLambdaWalking;
    }

    /**
     * Default 1.0, above walkingToStanding's 0.5.
     */
    public Setting<Double> getStandingToWalkingStepFreqThreshold() {
        return this.standingToWalkingStepFreqThreshold;
    }

    /**
     * Defaults to false, while the three separate reinit-enabled flags default to true.
     */
    public Setting<Boolean> getAlwaysDoGlobalReinit() {
        return this.alwaysDoGlobalReinit;
    }

    /**
     * Integer default 3, tagged ANDROID, NAVFILTER_OUTPUT and IOS.
     */
    public Setting<Integer> getPosSmootherMaxUnfilterUpdates() {
        return this.posSmootherMaxUnfilterUpdates;
    }

    /**
     * Default 20.0, equal to posStdDevThreshold's default.
     */
    public Setting<Double> getStdDevMax() {
        return this.stdDevMax;
    }

    /**
     * Default 0.5, tagged ANDROID and IOS.
     */
    public Setting<Double> getDeadEndDistanceThreshold() {
        return this.deadEndDistanceThreshold;
    }

    /**
     * Default PositionSmootherMethod.LAMBDA_FILTER; unlike the other smoother Settings, its tags
     * omit IOS.
     */
    public Setting<PositionSmootherMethod> getPosSmootherMethod() {
        return this.posSmootherMethod;
    }

    /**
     * Default 1.5, below stdDevMax's 20.0.
     */
    public Setting<Double> getStdDevMin() {
        return this.stdDevMin;
    }

    /**
     * Default 0.75, tagged ANDROID and RADIO.
     */
    public Setting<Double> getEscalatorSpeed() {
        return this.escalatorSpeed;
    }

    /**
     * Default 1.0, tagged ANDROID and POS_VARIABILITY_STATE.
     */
    public Setting<Double> getPosStdDevFactorForSteadyAndroid() {
        return this.posStdDevFactorForSteadyAndroid;
    }

    /**
     * Default 1.25 for ANDROID and IOS, guarded by a negative-value rejection.
     */
    public Setting<Double> getStdToUncertaintyRadiusFactor() {
        return this.stdToUncertaintyRadiusFactor;
    }

    /**
     * Default 0.9, tagged ANDROID and STATE_MACHINE.
     */
    public Setting<Double> getFloorNrProbabilityThreshold() {
        return this.floorNrProbabilityThreshold;
    }

    /**
     * Default 20.0, equal to stdDevMax's default.
     */
    public Setting<Double> getPosStdDevThreshold() {
        return this.posStdDevThreshold;
    }

    /**
     * Default 0.7 with legacy alias "stepLengthStdDev", guarded by the first negative-value
     * rejection built.
     */
    public Setting<Double> getStepLengthStdDevAndroid() {
        return this.stepLengthStdDevAndroid;
    }

    /**
     * Defaults to true, tagged ANDROID and RADIO.
     */
    public Setting<Boolean> getFloorReinitEnabled() {
        return this.floorReinitEnabled;
    }

    /**
     * Default 1.0, tagged ANDROID and RADIO.
     */
    public Setting<Double> getPressureUpdateIntervalTimeInSec() {
        return this.pressureUpdateIntervalTimeInSec;
    }

    /**
     * Defaults to false, tagged ANDROID and EXPERIMENTAL.
     */
    public Setting<Boolean> getStepsBasedOnPreProcessedMotionDataAndroid() {
        return this.stepsBasedOnPreProcessedMotionDataAndroid;
    }

    /**
     * Defaults to true, tagged ANDROID and RADIO.
     */
    public Setting<Boolean> getGlobalReinitEnabled() {
        return this.globalReinitEnabled;
    }

    /**
     * Defaults to false, tagged ANDROID and RADIO.
     */
    public Setting<Boolean> getPreventReinitInWeakRegions() {
        return this.preventReinitInWeakRegions;
    }

    /**
     * Integer default 10, twice the Android stepsToUnconfirmed default of 5.
     */
    public Setting<Integer> getStepsToNoLocationAvailable() {
        return this.stepsToNoLocationAvailable;
    }

    /**
     * Default 0.02, equal to the uniform-ratio default.
     */
    public Setting<Double> getHeadingBiasProcessNoiseStdDevAndroid() {
        return this.headingBiasProcessNoiseStdDevAndroid;
    }

    /**
     * Default 2.0, tagged ANDROID and RADIO, with no legacy alias unlike the other radio reinit
     * thresholds.
     */
    public Setting<Double> getQuickRadioReinitThreshFactorAndroid() {
        return this.quickRadioReinitThreshFactorAndroid;
    }

    /**
     * Integer default 5 with legacy alias "stepsToUnconfirmed", read through
     * StepsToUnconfirmedAndroidLegacyParser.
     */
    public Setting<Integer> getStepsToUnconfirmedAndroid() {
        return this.stepsToUnconfirmedAndroid;
    }

    /**
     * Default 0.02, tagged ANDROID and HEADING.
     */
    public Setting<Double> getHeadingBiasProcessNoiseUniformRatioAndroid() {
        return this.headingBiasProcessNoiseUniformRatioAndroid;
    }

    /**
     * Default 15.0, tagged ANDROID, RADIO and DETECT_OUTSIDE_MAP.
     */
    public Setting<Double> getRadioLikelihoodModelsNegativeInfoBleMeasVariance() {
        return this.radioLikelihoodModelsNegativeInfoBleMeasVariance;
    }

    /**
     * Integer default 10 with the same legacy key "stepsToUnconfirmed" as the Android variant, but
     * through StepsToUnconfirmedIosLegacyParser.
     */
    public Setting<Integer> getStepsToUnconfirmedIos() {
        return this.stepsToUnconfirmedIos;
    }

    /**
     * Default 0.14, tagged IOS and HEADING.
     */
    public Setting<Double> getHeadingBiasRadioProcessNoiseStdDevAndroid() {
        return this.headingBiasRadioProcessNoiseStdDevAndroid;
    }

    /**
     * Integer default 3, tagged ANDROID, RADIO and DETECT_OUTSIDE_MAP.
     */
    public Setting<Integer> getRadioLikelihoodModelsNegativeInfoMinNrRadio() {
        return this.radioLikelihoodModelsNegativeInfoMinNrRadio;
    }

    /**
     * Defaults to false, tagged ANDROID and EXPERIMENTAL.
     */
    public Setting<Boolean> getTeleportThroughFloorConnectingLinks() {
        return this.teleportThroughFloorConnectingLinks;
    }

    /**
     * Default 0.0, tagged IOS and HEADING.
     */
    public Setting<Double> getHeadingBiasRadioProcessNoiseUniformRatioAndroid() {
        return this.headingBiasRadioProcessNoiseUniformRatioAndroid;
    }

    /**
     * Default 40.0, half of radioMeasurementVarianceAndroid's 80.0.
     */
    public Setting<Double> getRadioLikelihoodModelsNegativeInfoRadioMissingVariance() {
        return this.radioLikelihoodModelsNegativeInfoRadioMissingVariance;
    }

    /**
     * Defaults to true, tagged ANDROID only.
     */
    public Setting<Boolean> getUseAdaptiveStepLength() {
        return this.useAdaptiveStepLength;
    }

    /**
     * Default 1.0, shares the ANDROID, IOS and HEADING tags with the other two headingDiff
     * Settings.
     */
    public Setting<Double> getHeadingDiffExpFactor() {
        return this.headingDiffExpFactor;
    }

    /**
     * Default -1.4175000000000002, the same as the global counterpart.
     */
    public Setting<Double> getRadioLikelihoodModelsNegativeInfoRadioReinitFloorThresh() {
        return this.radioLikelihoodModelsNegativeInfoRadioReinitFloorThresh;
    }

    /**
     * Defaults to true, tagged ANDROID, RADIO and DETECT_OUTSIDE_MAP.
     */
    public Setting<Boolean> getUseDetectedRadios() {
        return this.useDetectedRadios;
    }

    /**
     * Default 1.0, tagged ANDROID, IOS and HEADING.
     */
    public Setting<Double> getHeadingDiffFactor() {
        return this.headingDiffFactor;
    }

    /**
     * Default -1.4175000000000002, the same as the floor counterpart.
     */
    public Setting<Double> getRadioLikelihoodModelsNegativeInfoRadioReinitGlobalThresh() {
        return this.radioLikelihoodModelsNegativeInfoRadioReinitGlobalThresh;
    }

    /**
     * Defaults to true, tagged ANDROID only.
     */
    public Setting<Boolean> getUsePressure() {
        return this.usePressure;
    }

    /**
     * Default 0.2, tagged ANDROID, IOS and HEADING.
     */
    public Setting<Double> getHeadingDiffTerm() {
        return this.headingDiffTerm;
    }

    /**
     * Default -1.35, less negative than the floor and global defaults.
     */
    public Setting<Double> getRadioLikelihoodModelsNegativeInfoRadioReinitThresh() {
        return this.radioLikelihoodModelsNegativeInfoRadioReinitThresh;
    }

    /**
     * Defaults to true, tagged ANDROID and RADIO.
     */
    public Setting<Boolean> getUseQboostingForPressureFilter() {
        return this.useQboostingForPressureFilter;
    }

    /**
     * Default 0.5 with legacy alias "headingStdDev", guarded by a negative-value rejection.
     */
    public Setting<Double> getHeadingStdDevAndroid() {
        return this.headingStdDevAndroid;
    }

    /**
     * Default PositioningModel.GAUSS; the only Setting whose converters are held in Kotlin
     * Function1 locals rather than Transform.
     */
    public Setting<PositioningModel> getRadioLikelihoodModelsType() {
        return this.radioLikelihoodModelsType;
    }

    /**
     * Defaults to true, tagged ANDROID and RADIO.
     */
    public Setting<Boolean> getUseRadioConversion() {
        return this.useRadioConversion;
    }

    /**
     * Default 1.4835298641951802, larger than the nav-filter threshold default.
     */
    public Setting<Double> getHeadingSwitcherThresholdToMotionSensorInRadAndroid() {
        return this.headingSwitcherThresholdToMotionSensorInRadAndroid;
    }

    /**
     * Default 80.0 with legacy alias "bluetoothMeasurementVariance".
     */
    public Setting<Double> getRadioMeasurementVarianceAndroid() {
        return this.radioMeasurementVarianceAndroid;
    }

    /**
     * Defaults to true, tagged ANDROID, MULTI_MAP_SWITCHING and RADIO.
     */
    public Setting<Boolean> getUseReinitPriorAndroid() {
        return this.useReinitPriorAndroid;
    }

    /**
     * Default 1.2217304763960306, smaller than the motion-sensor threshold default.
     */
    public Setting<Double> getHeadingSwitcherThresholdToNavFilterInRadAndroid() {
        return this.headingSwitcherThresholdToNavFilterInRadAndroid;
    }

    /**
     * Integer default 2 with legacy alias "wifiReinitCounterThreshold".
     */
    public Setting<Integer> getRadioReinitCounterThresholdAndroid() {
        return this.radioReinitCounterThresholdAndroid;
    }

    /**
     * Default 0.1, a third of the horizontal default of 0.3.
     */
    public Setting<Double> getVerticalTimeUpdateStdDev() {
        return this.verticalTimeUpdateStdDev;
    }

    /**
     * Integer default 10, tagged ANDROID and HEADING.
     */
    public Setting<Integer> getHeadingSwitcherTransitionStepsAndroid() {
        return this.headingSwitcherTransitionStepsAndroid;
    }

    /**
     * Default 1.275 with legacy alias "wifiReinitFloorThresh".
     */
    public Setting<Double> getRadioReinitFloorThreshAndroid() {
        return this.radioReinitFloorThreshAndroid;
    }

    /**
     * Default 2.5, above runningToWalking's 2.0.
     */
    public Setting<Double> getWalkingToRunningStepFreqThreshold() {
        return this.walkingToRunningStepFreqThreshold;
    }

    /**
     * Default 0.3, three times the vertical default of 0.1.
     */
    public Setting<Double> getHorizontalTimeUpdateStdDev() {
        return this.horizontalTimeUpdateStdDev;
    }

    /**
     * Default 1.275 with legacy alias "wifiReinitGlobalThresh", the same value as the floor
     * variant.
     */
    public Setting<Double> getRadioReinitGlobalThreshAndroid() {
        return this.radioReinitGlobalThreshAndroid;
    }

    /**
     * Default 0.5, below standingToWalking's 1.0.
     */
    public Setting<Double> getWalkingToStandingStepFreqThreshold() {
        return this.walkingToStandingStepFreqThreshold;
    }

    /**
     * Default 1.0, tagged ANDROID, RADIO and DETECT_OUTSIDE_MAP.
     */
    public Setting<Double> getImpactFactorForNegativeInfo() {
        return this.impactFactorForNegativeInfo;
    }

    /**
     * Default 0.9181 with legacy alias "wifiReinitThresh", tagged ANDROID and FREQUENT.
     */
    public Setting<Double> getRadioReinitThreshAndroid() {
        return this.radioReinitThreshAndroid;
    }

    /**
     * Assigns every field in one pass; fields are independent of each other, so reordering
     * assignments is harmless as long as each local rejection or converter is set before the
     * Setting that uses it.
     */
    public PositioningFilterParameters() {
        // Argument order for every Setting: key, default, value class, feature tags, serializer,
        // parser, check (null here, so none is passed), legacy aliases (empty here). A single tag
        // uses CollectionUtils.listOf, several use listOfAll on an array.
        this.navFilterSize = new Setting<>("navFilterSize", 200, Integer.class, CollectionUtils.listOf(PositioningFeature.ANDROID), NavFilterSizeSerializer.INSTANCE, NavFilterSizeParser.INSTANCE, null, CollectionUtils.emptyList());
        // Tagged EXPERIMENTAL as well as ANDROID, like teleportThroughFloorConnectingLinks further
        // down.
        this.stepsBasedOnPreProcessedMotionDataAndroid = new Setting<>("stepsBasedOnPreProcessedMotionData_android", false, Boolean.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.EXPERIMENTAL}), StepsBasedOnPreProcessedMotionDataAndroidSerializer.INSTANCE, StepsBasedOnPreProcessedMotionDataAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // The three headingDiff Settings share the same tag list of ANDROID, IOS and HEADING and
        // carry no check.
        this.headingDiffFactor = new Setting<>("headingDiffFactor", Double.valueOf(1.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.IOS, PositioningFeature.HEADING}), HeadingDiffFactorSerializer.INSTANCE, HeadingDiffFactorParser.INSTANCE, null, CollectionUtils.emptyList());
        this.headingDiffTerm = new Setting<>("headingDiffTerm", Double.valueOf(0.2d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.IOS, PositioningFeature.HEADING}), HeadingDiffTermSerializer.INSTANCE, HeadingDiffTermParser.INSTANCE, null, CollectionUtils.emptyList());
        this.headingDiffExpFactor = new Setting<>("headingDiffExpFactor", Double.valueOf(1.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.IOS, PositioningFeature.HEADING}), HeadingDiffExpFactorSerializer.INSTANCE, HeadingDiffExpFactorParser.INSTANCE, null, CollectionUtils.emptyList());
        // Fetched once here and reused for resampleInterval and minEffectiveNumber.
        Predicates predicates = Predicates.INSTANCE;
        // The check slot takes predicates.lessThan(1), a predicate rather than a NumberRejection,
        // so it needs no cast to Transform.
        this.resampleInterval = new Setting<>("resampleInterval", 5, Integer.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.HEADING}), ResampleIntervalSerializer.INSTANCE, ResampleIntervalParser.INSTANCE, predicates.lessThan(1), CollectionUtils.emptyList());
        // Picks the negative-value rejection matching the setting's number type.
        NumberRejection stepLengthRejection;
        // Both arguments are Double.class, so areEqual returns true and
        // NegativeDoubleRejection.INSTANCE is the value stored.
        if (kotlin.jvm.internal.Intrinsics.areEqual(Double.class, Double.class)) {
            stepLengthRejection = NegativeDoubleRejection.INSTANCE;
        } else {
            // A class that is neither Double nor Integer reaches the throw, which ends
            // construction with IllegalArgumentException.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(Double.class, Integer.class)) {
                throw new IllegalArgumentException("Rejections.negative: unsupported number type");
            }
            stepLengthRejection = NegativeIntegerRejection.INSTANCE;
        }
        // Fetched once; legacyVersion() is then called afresh for each LegacySetting built below.
        AllSettings.SdkVersions sdkVersions = AllSettings.SdkVersions.INSTANCE;
        // beforeCheckcastToFunctionOfArity from the Kotlin runtime checks that the rejection is a
        // one-argument function before the cast to Transform; a mismatch fails with
        // ClassCastException during construction. The legacy alias is "stepLengthStdDev".
        this.stepLengthStdDevAndroid = new Setting<>("stepLengthStdDev_android", Double.valueOf(0.7d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.FREQUENT}), StepLengthStdDevAndroidSerializer.INSTANCE, StepLengthStdDevAndroidParser.INSTANCE, (Transform) kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(stepLengthRejection, 1), CollectionUtils.listOf(new LegacySetting("stepLengthStdDev", sdkVersions.legacyVersion(), StepLengthStdDevAndroidLegacyParser.INSTANCE)));
        // Picks the negative-value rejection matching the setting's number type.
        NumberRejection headingStdRejection;
        // Same selection as above, repeated so headingStdDevAndroid has its own local; it resolves
        // to the same NegativeDoubleRejection singleton.
        if (kotlin.jvm.internal.Intrinsics.areEqual(Double.class, Double.class)) {
            headingStdRejection = NegativeDoubleRejection.INSTANCE;
        } else {
            if (!kotlin.jvm.internal.Intrinsics.areEqual(Double.class, Integer.class)) {
                throw new IllegalArgumentException("Rejections.negative: unsupported number type");
            }
            headingStdRejection = NegativeIntegerRejection.INSTANCE;
        }
        // Tagged HEADING and FREQUENT besides ANDROID, with legacy alias "headingStdDev".
        this.headingStdDevAndroid = new Setting<>("headingStdDev_android", Double.valueOf(0.5d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.HEADING, PositioningFeature.FREQUENT}), HeadingStdDevAndroidSerializer.INSTANCE, HeadingStdDevAndroidParser.INSTANCE, (Transform) kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(headingStdRejection, 1), CollectionUtils.listOf(new LegacySetting("headingStdDev", sdkVersions.legacyVersion(), HeadingStdDevAndroidLegacyParser.INSTANCE)));
        // Picks the negative-value rejection matching the setting's number type.
        NumberRejection subpathStdDevRejection;
        // Selection for initPositionStdDevForSubpath; its default of 0.1 is positive, so the
        // rejection it picks does not reject its own default.
        if (kotlin.jvm.internal.Intrinsics.areEqual(Double.class, Double.class)) {
            subpathStdDevRejection = NegativeDoubleRejection.INSTANCE;
        } else {
            if (!kotlin.jvm.internal.Intrinsics.areEqual(Double.class, Integer.class)) {
                throw new IllegalArgumentException("Rejections.negative: unsupported number type");
            }
            subpathStdDevRejection = NegativeIntegerRejection.INSTANCE;
        }
        // Tagged ANDROID only, with no legacy alias.
        this.initPositionStdDevForSubpath = new Setting<>("initPositionStdDevForSubpath", Double.valueOf(0.1d), Double.class, CollectionUtils.listOf(PositioningFeature.ANDROID), InitPositionStdDevForSubpathSerializer.INSTANCE, InitPositionStdDevForSubpathParser.INSTANCE, (Transform) kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(subpathStdDevRejection, 1), CollectionUtils.emptyList());
        // Picks the negative-value rejection matching the setting's number type.
        NumberRejection minInitStdDevRejection;
        // Selection for minInitPositionStdDev, again yielding the Double rejection.
        if (kotlin.jvm.internal.Intrinsics.areEqual(Double.class, Double.class)) {
            minInitStdDevRejection = NegativeDoubleRejection.INSTANCE;
        } else {
            if (!kotlin.jvm.internal.Intrinsics.areEqual(Double.class, Integer.class)) {
                throw new IllegalArgumentException("Rejections.negative: unsupported number type");
            }
            minInitStdDevRejection = NegativeIntegerRejection.INSTANCE;
        }
        // Default 1.0 is positive and passes the negative-value check built just above.
        this.minInitPositionStdDev = new Setting<>("minInitPositionStdDev", Double.valueOf(1.0d), Double.class, CollectionUtils.listOf(PositioningFeature.ANDROID), MinInitPositionStdDevSerializer.INSTANCE, MinInitPositionStdDevParser.INSTANCE, (Transform) kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(minInitStdDevRejection, 1), CollectionUtils.emptyList());
        // outOfRange(0.0, 1.0) bounds the value; the default 0.9 lies between them. Changing the
        // default to a value outside that range would put it outside its own check.
        this.minEffectiveNumber = new Setting<>("minEffectiveNumber", Double.valueOf(0.9d), Double.class, CollectionUtils.listOf(PositioningFeature.ANDROID), MinEffectiveNumberSerializer.INSTANCE, MinEffectiveNumberParser.INSTANCE, predicates.outOfRange(0.0d, 1.0d), CollectionUtils.emptyList());
        // Picks the negative-value rejection matching the setting's number type.
        NumberRejection uncertaintyFactorRejection;
        // Selection for stdToUncertaintyRadiusFactor, again yielding the Double rejection.
        if (kotlin.jvm.internal.Intrinsics.areEqual(Double.class, Double.class)) {
            uncertaintyFactorRejection = NegativeDoubleRejection.INSTANCE;
        } else {
            if (!kotlin.jvm.internal.Intrinsics.areEqual(Double.class, Integer.class)) {
                throw new IllegalArgumentException("Rejections.negative: unsupported number type");
            }
            uncertaintyFactorRejection = NegativeIntegerRejection.INSTANCE;
        }
        // Tagged ANDROID and IOS; the check is the negative-value rejection, so 0.0 is the lowest
        // value it admits.
        this.stdToUncertaintyRadiusFactor = new Setting<>("stdToUncertaintyRadiusFactor", Double.valueOf(1.25d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.IOS}), StdToUncertaintyRadiusFactorSerializer.INSTANCE, StdToUncertaintyRadiusFactorParser.INSTANCE, (Transform) kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(uncertaintyFactorRejection, 1), CollectionUtils.emptyList());
        // No check slot value, so unlike minRadioLikelihood this threshold has no negative-value
        // rejection; the legacy alias is "wifiReinitThresh".
        this.radioReinitThreshAndroid = new Setting<>("radioReinitThresh_android", Double.valueOf(0.9181d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.FREQUENT}), RadioReinitThreshAndroidSerializer.INSTANCE, RadioReinitThreshAndroidParser.INSTANCE, null, CollectionUtils.listOf(new LegacySetting("wifiReinitThresh", sdkVersions.legacyVersion(), RadioReinitThreshAndroidLegacyParser.INSTANCE)));
        // Floor and global thresholds both default to 1.275, above the base 0.9181.
        this.radioReinitFloorThreshAndroid = new Setting<>("radioReinitFloorThresh_android", Double.valueOf(1.275d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), RadioReinitFloorThreshAndroidSerializer.INSTANCE, RadioReinitFloorThreshAndroidParser.INSTANCE, null, CollectionUtils.listOf(new LegacySetting("wifiReinitFloorThresh", sdkVersions.legacyVersion(), RadioReinitFloorThreshAndroidLegacyParser.INSTANCE)));
        this.radioReinitGlobalThreshAndroid = new Setting<>("radioReinitGlobalThresh_android", Double.valueOf(1.275d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), RadioReinitGlobalThreshAndroidSerializer.INSTANCE, RadioReinitGlobalThreshAndroidParser.INSTANCE, null, CollectionUtils.listOf(new LegacySetting("wifiReinitGlobalThresh", sdkVersions.legacyVersion(), RadioReinitGlobalThreshAndroidLegacyParser.INSTANCE)));
        // The only radio reinit threshold here with an empty legacy list.
        this.quickRadioReinitThreshFactorAndroid = new Setting<>("quickRadioReinitThreshFactor_android", Double.valueOf(2.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), QuickRadioReinitThreshFactorAndroidSerializer.INSTANCE, QuickRadioReinitThreshFactorAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Picks the negative-value rejection matching the setting's number type.
        NumberRejection radioLikelihoodRejection;
        // Selection for minRadioLikelihoodAndroid, again yielding the Double rejection.
        if (kotlin.jvm.internal.Intrinsics.areEqual(Double.class, Double.class)) {
            radioLikelihoodRejection = NegativeDoubleRejection.INSTANCE;
        } else {
            if (!kotlin.jvm.internal.Intrinsics.areEqual(Double.class, Integer.class)) {
                throw new IllegalArgumentException("Rejections.negative: unsupported number type");
            }
            radioLikelihoodRejection = NegativeIntegerRejection.INSTANCE;
        }
        // Default 0.0 is the lowest value the negative-value rejection admits; its legacy alias is
        // "minWifiLikelihood".
        this.minRadioLikelihoodAndroid = new Setting<>("minRadioLikelihood_android", Double.valueOf(0.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), MinRadioLikelihoodAndroidSerializer.INSTANCE, MinRadioLikelihoodAndroidParser.INSTANCE, (Transform) kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(radioLikelihoodRejection, 1), CollectionUtils.listOf(new LegacySetting("minWifiLikelihood", sdkVersions.legacyVersion(), MinRadioLikelihoodAndroidLegacyParser.INSTANCE)));
        // The negative default of -100.0 needs the null check slot; attaching the negative-value
        // rejection here would reject the default itself.
        this.minRadioExpectedLevelAndroid = new Setting<>("minRadioExpectedLevel_android", Double.valueOf(-100.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.FREQUENT}), MinRadioExpectedLevelAndroidSerializer.INSTANCE, MinRadioExpectedLevelAndroidParser.INSTANCE, null, CollectionUtils.listOf(new LegacySetting("minWifiExpectedLevel", sdkVersions.legacyVersion(), MinRadioExpectedLevelAndroidLegacyParser.INSTANCE)));
        // Default 80.0; legacy alias "bluetoothMeasurementVariance" with its own legacy parser.
        this.radioMeasurementVarianceAndroid = new Setting<>("radioMeasurementVariance_android", Double.valueOf(80.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), RadioMeasurementVarianceAndroidSerializer.INSTANCE, RadioMeasurementVarianceAndroidParser.INSTANCE, null, CollectionUtils.listOf(new LegacySetting("bluetoothMeasurementVariance", sdkVersions.legacyVersion(), RadioMeasurementVarianceAndroidLegacyParser.INSTANCE)));
        // Integer default 2 versus 3 for minNrRadioForReinit below; both are unchecked.
        this.minNrRadioAndroid = new Setting<>("minNrRadio_android", 2, Integer.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.FREQUENT}), MinNrRadioAndroidSerializer.INSTANCE, MinNrRadioAndroidParser.INSTANCE, null, CollectionUtils.listOf(new LegacySetting("minNrWifi", sdkVersions.legacyVersion(), MinNrRadioAndroidLegacyParser.INSTANCE)));
        // Pressure and floor-transition flags default to true with ANDROID as the only tag.
        this.usePressure = new Setting<>("usePressure", true, Boolean.class, CollectionUtils.listOf(PositioningFeature.ANDROID), UsePressureSerializer.INSTANCE, UsePressureParser.INSTANCE, null, CollectionUtils.emptyList());
        this.allowNetworkMapBasedFloorTransitions = new Setting<>("allowNetworkMapBasedFloorTransitions", true, Boolean.class, CollectionUtils.listOf(PositioningFeature.ANDROID), AllowNetworkMapBasedFloorTransitionsSerializer.INSTANCE, AllowNetworkMapBasedFloorTransitionsParser.INSTANCE, null, CollectionUtils.emptyList());
        // The second EXPERIMENTAL Setting, default false.
        this.teleportThroughFloorConnectingLinks = new Setting<>("teleportThroughFloorConnectingLinks", false, Boolean.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.EXPERIMENTAL}), TeleportThroughFloorConnectingLinksSerializer.INSTANCE, TeleportThroughFloorConnectingLinksParser.INSTANCE, null, CollectionUtils.emptyList());
        // Min and max standard deviation carry no check, so their 1.5 < 20.0 ordering rests on the
        // defaults alone.
        this.stdDevMin = new Setting<>("stdDevMin", Double.valueOf(1.5d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.NAVFILTER_OUTPUT}), StdDevMinSerializer.INSTANCE, StdDevMinParser.INSTANCE, null, CollectionUtils.emptyList());
        this.stdDevMax = new Setting<>("stdDevMax", Double.valueOf(20.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.NAVFILTER_OUTPUT}), StdDevMaxSerializer.INSTANCE, StdDevMaxParser.INSTANCE, null, CollectionUtils.emptyList());
        // Integer default 0, the only zero Integer default in this constructor.
        this.nonStandardUpdateThresholdAndroid = new Setting<>("nonStandardUpdateThreshold_android", 0, Integer.class, CollectionUtils.listOf(PositioningFeature.ANDROID), NonStandardUpdateThresholdAndroidSerializer.INSTANCE, NonStandardUpdateThresholdAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Android variant: default 5, legacy alias "stepsToUnconfirmed" through the Android legacy
        // parser.
        this.stepsToUnconfirmedAndroid = new Setting<>("stepsToUnconfirmed_android", 5, Integer.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.NAVFILTER_OUTPUT}), StepsToUnconfirmedAndroidSerializer.INSTANCE, StepsToUnconfirmedAndroidParser.INSTANCE, null, CollectionUtils.listOf(new LegacySetting("stepsToUnconfirmed", sdkVersions.legacyVersion(), StepsToUnconfirmedAndroidLegacyParser.INSTANCE)));
        // iOS variant: default 10, the same legacy key read through the iOS legacy parser, tagged
        // IOS instead of ANDROID.
        this.stepsToUnconfirmedIos = new Setting<>("stepsToUnconfirmed_ios", 10, Integer.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.IOS, PositioningFeature.NAVFILTER_OUTPUT}), StepsToUnconfirmedIosSerializer.INSTANCE, StepsToUnconfirmedIosParser.INSTANCE, null, CollectionUtils.listOf(new LegacySetting("stepsToUnconfirmed", sdkVersions.legacyVersion(), StepsToUnconfirmedIosLegacyParser.INSTANCE)));
        // Default 10, equal to nbrOfLocationNotAvailableThreshold's default.
        this.stepsToNoLocationAvailable = new Setting<>("stepsToNoLocationAvailable", 10, Integer.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.NAVFILTER_OUTPUT}), StepsToNoLocationAvailableSerializer.INSTANCE, StepsToNoLocationAvailableParser.INSTANCE, null, CollectionUtils.emptyList());
        // Integer default 3, one more than minNrRadioAndroid.
        this.minNrRadioForReinit = new Setting<>("minNrRadioForReinit", 3, Integer.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), MinNrRadioForReinitSerializer.INSTANCE, MinNrRadioForReinitParser.INSTANCE, null, CollectionUtils.emptyList());
        // Integer default 2 with legacy alias "wifiReinitCounterThreshold".
        this.radioReinitCounterThresholdAndroid = new Setting<>("radioReinitCounterThreshold_android", 2, Integer.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), RadioReinitCounterThresholdAndroidSerializer.INSTANCE, RadioReinitCounterThresholdAndroidParser.INSTANCE, null, CollectionUtils.listOf(new LegacySetting("wifiReinitCounterThreshold", sdkVersions.legacyVersion(), RadioReinitCounterThresholdAndroidLegacyParser.INSTANCE)));
        // With defaults false, true, true, true and false, the five reinit flags start with only
        // the local, floor and global modes enabled.
        this.alwaysDoGlobalReinit = new Setting<>("alwaysDoGlobalReinit", false, Boolean.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), AlwaysDoGlobalReinitSerializer.INSTANCE, AlwaysDoGlobalReinitParser.INSTANCE, null, CollectionUtils.emptyList());
        this.localReinitEnabled = new Setting<>("localReinitEnabled", true, Boolean.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), LocalReinitEnabledSerializer.INSTANCE, LocalReinitEnabledParser.INSTANCE, null, CollectionUtils.emptyList());
        this.floorReinitEnabled = new Setting<>("floorReinitEnabled", true, Boolean.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), FloorReinitEnabledSerializer.INSTANCE, FloorReinitEnabledParser.INSTANCE, null, CollectionUtils.emptyList());
        this.globalReinitEnabled = new Setting<>("globalReinitEnabled", true, Boolean.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), GlobalReinitEnabledSerializer.INSTANCE, GlobalReinitEnabledParser.INSTANCE, null, CollectionUtils.emptyList());
        this.preventReinitInWeakRegions = new Setting<>("preventReinitInWeakRegions", false, Boolean.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), PreventReinitInWeakRegionsSerializer.INSTANCE, PreventReinitInWeakRegionsParser.INSTANCE, null, CollectionUtils.emptyList());
        // Falls back to the default converters when none is given.
        Function1 radioLikelihoodModelsTypeSerializer = ParsingNameExtractorF.INSTANCE;
        Function1 radioLikelihoodModelsTypeParser = ParseParsingNameMapperG.INSTANCE;
        // Default PositioningModel.GAUSS, tagged ANDROID, RADIO and DETECT_OUTSIDE_MAP.
        this.radioLikelihoodModelsType = new Setting<>("radioLikelihoodModelsType", PositioningModel.GAUSS, PositioningModel.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.DETECT_OUTSIDE_MAP}), radioLikelihoodModelsTypeSerializer, radioLikelihoodModelsTypeParser, null, CollectionUtils.emptyList());
        // From here through scanMeasureInformativeLevel, every Setting carries the same ANDROID,
        // RADIO and DETECT_OUTSIDE_MAP tag list.
        this.useDetectedRadios = new Setting<>("useDetectedRadios", true, Boolean.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.DETECT_OUTSIDE_MAP}), UseDetectedRadiosSerializer.INSTANCE, UseDetectedRadiosParser.INSTANCE, null, CollectionUtils.emptyList());
        // Falls back to the default converters when none is given.
        Transform nonDetectedRadiosUsageSerializer = AvailabilityNameMapper.INSTANCE;
        Transform nonDetectedRadiosUsageParser = AvailabilityParseMapper.INSTANCE;
        // The legacy alias "useNonDetectedRadios" uses AvailabilityFlagMapper as its parser, while
        // the current key uses AvailabilityParseMapper.
        this.nonDetectedRadiosUsage = new Setting<>("nonDetectedRadiosUsage", Availability.NONE, Availability.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.DETECT_OUTSIDE_MAP}), nonDetectedRadiosUsageSerializer, nonDetectedRadiosUsageParser, null, CollectionUtils.listOf(new LegacySetting("useNonDetectedRadios", sdkVersions.legacyVersion(), AvailabilityFlagMapper.INSTANCE)));
        // Default 10.0 seconds, unchecked.
        this.recentlySeenBeaconTimeInSeconds = new Setting<>("recentlySeenBeaconTimeInSeconds", Double.valueOf(10.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.DETECT_OUTSIDE_MAP}), RecentlySeenBeaconTimeInSecondsSerializer.INSTANCE, RecentlySeenBeaconTimeInSecondsParser.INSTANCE, null, CollectionUtils.emptyList());
        // Integer default 2.
        this.numNeverSeenBeaconsIgnoredForNegInfo = new Setting<>("numNeverSeenBeaconsIgnoredForNegInfo", 2, Integer.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.DETECT_OUTSIDE_MAP}), NumNeverSeenBeaconsIgnoredForNegInfoSerializer.INSTANCE, NumNeverSeenBeaconsIgnoredForNegInfoParser.INSTANCE, null, CollectionUtils.emptyList());
        this.impactFactorForNegativeInfo = new Setting<>("impactFactorForNegativeInfo", Double.valueOf(1.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.DETECT_OUTSIDE_MAP}), ImpactFactorForNegativeInfoSerializer.INSTANCE, ImpactFactorForNegativeInfoParser.INSTANCE, null, CollectionUtils.emptyList());
        this.scanMeasureGridFactor = new Setting<>("scanMeasureGridFactor", Double.valueOf(1.1d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.DETECT_OUTSIDE_MAP}), ScanMeasureGridFactorSerializer.INSTANCE, ScanMeasureGridFactorParser.INSTANCE, null, CollectionUtils.emptyList());
        this.scanMeasureRelativeGridWildcardThreshold = new Setting<>("scanMeasureRelativeGridWildcardThreshold", Double.valueOf(0.5d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.DETECT_OUTSIDE_MAP}), ScanMeasureRelativeGridWildcardThresholdSerializer.INSTANCE, ScanMeasureRelativeGridWildcardThresholdParser.INSTANCE, null, CollectionUtils.emptyList());
        this.scanMeasureInformativeThreshold = new Setting<>("scanMeasureInformativeThreshold", Double.valueOf(0.4d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.DETECT_OUTSIDE_MAP}), ScanMeasureInformativeThresholdSerializer.INSTANCE, ScanMeasureInformativeThresholdParser.INSTANCE, null, CollectionUtils.emptyList());
        // Default -90.0; its null check slot suits a negative default.
        this.scanMeasureInformativeLevel = new Setting<>("scanMeasureInformativeLevel", Double.valueOf(-90.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.DETECT_OUTSIDE_MAP}), ScanMeasureInformativeLevelSerializer.INSTANCE, ScanMeasureInformativeLevelParser.INSTANCE, null, CollectionUtils.emptyList());
        // Falls back to the default converters when none is given.
        Transform radioScanBufferMethodSerializer = TextValueReader.INSTANCE;
        Transform radioScanBufferMethodParser = TextValueParser.INSTANCE;
        // TimeWindow is the default fill mode. This setting uses TextValueReader and
        // TextValueParser instead of dedicated converters.
        this.radioScanBufferMethodAndroid = new Setting<>("radioScanBufferMethod_android", WindowFillMode.TimeWindow, WindowFillMode.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), radioScanBufferMethodSerializer, radioScanBufferMethodParser, null, CollectionUtils.emptyList());
        // Default -80.0, ten above minRadioExpectedLevel's -100.0 and ten below
        // scanMeasureInformativeLevel's -90.0 in the other direction.
        this.radioScanBufferMinRssiAndroid = new Setting<>("radioScanBufferMinRssi_android", Double.valueOf(-80.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), RadioScanBufferMinRssiAndroidSerializer.INSTANCE, RadioScanBufferMinRssiAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Minimum scan size and strongest-measurement count both default to 10.
        this.radioScanBufferMinScanSizeAndroid = new Setting<>("radioScanBufferMinScanSize_android", 10, Integer.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), RadioScanBufferMinScanSizeAndroidSerializer.INSTANCE, RadioScanBufferMinScanSizeAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Default 0.0; the legacy alias ends in "InNanos_android" and has its own legacy parser.
        this.radioScanBufferTimeThresholdInSecondsAndroid = new Setting<>("radioScanBufferTimeThresholdInSeconds_android", Double.valueOf(0.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), RadioScanBufferTimeThresholdInSecondsAndroidSerializer.INSTANCE, RadioScanBufferTimeThresholdInSecondsAndroidParser.INSTANCE, null, CollectionUtils.listOf(new LegacySetting("radioScanBufferTimeThresholdInNanos_android", sdkVersions.legacyVersion(), RadioScanBufferTimeThresholdInSecondsAndroidLegacyParser.INSTANCE)));
        this.radioScanBufferNumberOfStrongestMeasurementsAndroid = new Setting<>("radioScanBufferNumberOfStrongestMeasurements_android", 10, Integer.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), RadioScanBufferNumberOfStrongestMeasurementsAndroidSerializer.INSTANCE, RadioScanBufferNumberOfStrongestMeasurementsAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Recursive-relative defaults: process 0.1, measurement 0.3, initial 1.0; all unchecked
        // Doubles.
        this.recursiveRelativeProcessNoiseStdDevAndroid = new Setting<>("recursiveRelativeProcessNoiseStdDev_android", Double.valueOf(0.1d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), RecursiveRelativeProcessNoiseStdDevAndroidSerializer.INSTANCE, RecursiveRelativeProcessNoiseStdDevAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        this.recursiveRelativeMeasurementNoiseStdDevAndroid = new Setting<>("recursiveRelativeMeasurementNoiseStdDev_android", Double.valueOf(0.3d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), RecursiveRelativeMeasurementNoiseStdDevAndroidSerializer.INSTANCE, RecursiveRelativeMeasurementNoiseStdDevAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        this.recursiveRelativeInitialStdDevAndroid = new Setting<>("recursiveRelativeInitialStdDev_android", Double.valueOf(1.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), RecursiveRelativeInitialStdDevAndroidSerializer.INSTANCE, RecursiveRelativeInitialStdDevAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Update threshold 0.3 sits above the use-estimate threshold of 0.2 set two lines below.
        this.recursiveRelativeUpdateStdDevThreshAndroid = new Setting<>("recursiveRelativeUpdateStdDevThresh_android", Double.valueOf(0.3d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), RecursiveRelativeUpdateStdDevThreshAndroidSerializer.INSTANCE, RecursiveRelativeUpdateStdDevThreshAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Integer default 5, tagged ANDROID and RADIO.
        this.recursiveRelativeUpdateMinRadioThreshAndroid = new Setting<>("recursiveRelativeUpdateMinRadioThresh_android", 5, Integer.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), RecursiveRelativeUpdateMinRadioThreshAndroidSerializer.INSTANCE, RecursiveRelativeUpdateMinRadioThreshAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        this.recursiveRelativeUseEstimateStdDevThreshAndroid = new Setting<>("recursiveRelativeUseEstimateStdDevThresh_android", Double.valueOf(0.2d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), RecursiveRelativeUseEstimateStdDevThreshAndroidSerializer.INSTANCE, RecursiveRelativeUseEstimateStdDevThreshAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Default 15.0, tagged ANDROID, RADIO and DETECT_OUTSIDE_MAP.
        this.radioLikelihoodModelsNegativeInfoBleMeasVariance = new Setting<>("radioLikelihoodModelsNegativeInfo_bleMeasVariance", Double.valueOf(15.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.DETECT_OUTSIDE_MAP}), RadioLikelihoodModelsNegativeInfoBleMeasVarianceSerializer.INSTANCE, RadioLikelihoodModelsNegativeInfoBleMeasVarianceParser.INSTANCE, null, CollectionUtils.emptyList());
        // Default -1.35; the negative value means no negative-value rejection can guard it.
        this.radioLikelihoodModelsNegativeInfoRadioReinitThresh = new Setting<>("radioLikelihoodModelsNegativeInfo_radioReinitThresh", Double.valueOf(-1.35d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.DETECT_OUTSIDE_MAP}), RadioLikelihoodModelsNegativeInfoRadioReinitThreshSerializer.INSTANCE, RadioLikelihoodModelsNegativeInfoRadioReinitThreshParser.INSTANCE, null, CollectionUtils.emptyList());
        // Floor and global defaults are both -1.4175000000000002, written with full double
        // precision.
        this.radioLikelihoodModelsNegativeInfoRadioReinitFloorThresh = new Setting<>("radioLikelihoodModelsNegativeInfo_radioReinitFloorThresh", Double.valueOf(-1.4175000000000002d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.DETECT_OUTSIDE_MAP}), RadioLikelihoodModelsNegativeInfoRadioReinitFloorThreshSerializer.INSTANCE, RadioLikelihoodModelsNegativeInfoRadioReinitFloorThreshParser.INSTANCE, null, CollectionUtils.emptyList());
        this.radioLikelihoodModelsNegativeInfoRadioReinitGlobalThresh = new Setting<>("radioLikelihoodModelsNegativeInfo_radioReinitGlobalThresh", Double.valueOf(-1.4175000000000002d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.DETECT_OUTSIDE_MAP}), RadioLikelihoodModelsNegativeInfoRadioReinitGlobalThreshSerializer.INSTANCE, RadioLikelihoodModelsNegativeInfoRadioReinitGlobalThreshParser.INSTANCE, null, CollectionUtils.emptyList());
        // Integer default 3, equal to minNrRadioForReinit's default.
        this.radioLikelihoodModelsNegativeInfoMinNrRadio = new Setting<>("radioLikelihoodModelsNegativeInfo_minNrRadio", 3, Integer.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.DETECT_OUTSIDE_MAP}), RadioLikelihoodModelsNegativeInfoMinNrRadioSerializer.INSTANCE, RadioLikelihoodModelsNegativeInfoMinNrRadioParser.INSTANCE, null, CollectionUtils.emptyList());
        // Default 40.0, half of radioMeasurementVarianceAndroid's 80.0.
        this.radioLikelihoodModelsNegativeInfoRadioMissingVariance = new Setting<>("radioLikelihoodModelsNegativeInfo_radioMissingVariance", Double.valueOf(40.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.DETECT_OUTSIDE_MAP}), RadioLikelihoodModelsNegativeInfoRadioMissingVarianceSerializer.INSTANCE, RadioLikelihoodModelsNegativeInfoRadioMissingVarianceParser.INSTANCE, null, CollectionUtils.emptyList());
        // Default -75.0, unchecked.
        this.minRadioMissingLevel = new Setting<>("minRadioMissingLevel", Double.valueOf(-75.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO, PositioningFeature.DETECT_OUTSIDE_MAP}), MinRadioMissingLevelSerializer.INSTANCE, MinRadioMissingLevelParser.INSTANCE, null, CollectionUtils.emptyList());
        // Defaults to true, tagged ANDROID and RADIO.
        this.useRadioConversion = new Setting<>("useRadioConversion", true, Boolean.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), UseRadioConversionSerializer.INSTANCE, UseRadioConversionParser.INSTANCE, null, CollectionUtils.emptyList());
        // The three STATE_MACHINE Settings: probability 0.9, standard deviation 20.0 and a count
        // of 10.
        this.floorNrProbabilityThreshold = new Setting<>("floorNrProbabilityThreshold", Double.valueOf(0.9d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.STATE_MACHINE}), FloorNrProbabilityThresholdSerializer.INSTANCE, FloorNrProbabilityThresholdParser.INSTANCE, null, CollectionUtils.emptyList());
        this.posStdDevThreshold = new Setting<>("posStdDevThreshold", Double.valueOf(20.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.STATE_MACHINE}), PosStdDevThresholdSerializer.INSTANCE, PosStdDevThresholdParser.INSTANCE, null, CollectionUtils.emptyList());
        this.nbrOfLocationNotAvailableThreshold = new Setting<>("nbrOfLocationNotAvailableThreshold", 10, Integer.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.STATE_MACHINE}), NbrOfLocationNotAvailableThresholdSerializer.INSTANCE, NbrOfLocationNotAvailableThresholdParser.INSTANCE, null, CollectionUtils.emptyList());
        // Falls back to the default converters when none is given.
        Transform navFilterModuleSerializer = NavFilterModuleSerializer.INSTANCE;
        // Parser is ParseUnitMapper while the serializer is NavFilterModuleSerializer; both are
        // passed as Transform.
        Transform navFilterModuleParser = ParseUnitMapper.INSTANCE;
        // Default LocatorType.ORIGINAL, tagged ANDROID and FREQUENT.
        this.navFilterModule = new Setting<>("navFilterModule", LocatorType.ORIGINAL, LocatorType.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.FREQUENT}), navFilterModuleSerializer, navFilterModuleParser, null, CollectionUtils.emptyList());
        // Reporting Settings through reportUndecidedLocations share the NAVFILTER_OUTPUT and
        // DEBUGGING tags; the heading interval adds HEADING.
        this.reportStepEventLocationsAndroid = new Setting<>("reportStepEventLocations_android", true, Boolean.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.NAVFILTER_OUTPUT, PositioningFeature.DEBUGGING}), ReportStepEventLocationsAndroidSerializer.INSTANCE, ReportStepEventLocationsAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Both report intervals default to 0.0 seconds.
        this.minLocationReportIntervalInSecAndroid = new Setting<>("minLocationReportIntervalInSec_android", Double.valueOf(0.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.NAVFILTER_OUTPUT, PositioningFeature.DEBUGGING}), MinLocationReportIntervalInSecAndroidSerializer.INSTANCE, MinLocationReportIntervalInSecAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        this.minHeadingReportIntervalInSecAndroid = new Setting<>("minHeadingReportIntervalInSec_android", Double.valueOf(0.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.NAVFILTER_OUTPUT, PositioningFeature.HEADING, PositioningFeature.DEBUGGING}), MinHeadingReportIntervalInSecAndroidSerializer.INSTANCE, MinHeadingReportIntervalInSecAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Both default to false, while reportStepEventLocations defaults to true.
        this.reportNativeStepCounterEventLocations = new Setting<>("reportNativeStepCounterEventLocations", false, Boolean.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.NAVFILTER_OUTPUT, PositioningFeature.DEBUGGING}), ReportNativeStepCounterEventLocationsSerializer.INSTANCE, ReportNativeStepCounterEventLocationsParser.INSTANCE, null, CollectionUtils.emptyList());
        this.reportUndecidedLocations = new Setting<>("reportUndecidedLocations", false, Boolean.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.NAVFILTER_OUTPUT, PositioningFeature.DEBUGGING}), ReportUndecidedLocationsSerializer.INSTANCE, ReportUndecidedLocationsParser.INSTANCE, null, CollectionUtils.emptyList());
        // Default -10.0, tagged ANDROID and OUTLIER_REJECTION, unchecked.
        this.outlierRejectionMaxThreshold = new Setting<>("outlierRejectionMaxThreshold", Double.valueOf(-10.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.OUTLIER_REJECTION}), OutlierRejectionMaxThresholdSerializer.INSTANCE, OutlierRejectionMaxThresholdParser.INSTANCE, null, CollectionUtils.emptyList());
        // Positive and negative difference defaults are 30.0 and -30.0, equal in size.
        this.outlierRejectionMaxPosDiffThreshold = new Setting<>("outlierRejectionMaxPosDiffThreshold", Double.valueOf(30.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.OUTLIER_REJECTION}), OutlierRejectionMaxPosDiffThresholdSerializer.INSTANCE, OutlierRejectionMaxPosDiffThresholdParser.INSTANCE, null, CollectionUtils.emptyList());
        this.outlierRejectionMaxNegDiffThreshold = new Setting<>("outlierRejectionMaxNegDiffThreshold", Double.valueOf(-30.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.OUTLIER_REJECTION}), OutlierRejectionMaxNegDiffThresholdSerializer.INSTANCE, OutlierRejectionMaxNegDiffThresholdParser.INSTANCE, null, CollectionUtils.emptyList());
        // Falls back to the default converters when none is given.
        Transform outlierRejectionMethodSerializer = RejectionModeNameMapper.INSTANCE;
        Transform outlierRejectionMethodParser = RejectionModeParseMapper.INSTANCE;
        // Default RejectionMode.BASIC_REJECTION, converted through RejectionModeNameMapper and
        // RejectionModeParseMapper.
        this.outlierRejectionMethod = new Setting<>("outlierRejectionMethod", RejectionMode.BASIC_REJECTION, RejectionMode.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.OUTLIER_REJECTION}), outlierRejectionMethodSerializer, outlierRejectionMethodParser, null, CollectionUtils.emptyList());
        // The four smoother settings here carry the ANDROID, NAVFILTER_OUTPUT and IOS tags.
        this.posSmootherMaxUnfilterUpdates = new Setting<>("posSmootherMaxUnfilterUpdates", 3, Integer.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.NAVFILTER_OUTPUT, PositioningFeature.IOS}), PosSmootherMaxUnfilterUpdatesSerializer.INSTANCE, PosSmootherMaxUnfilterUpdatesParser.INSTANCE, null, CollectionUtils.emptyList());
        // Standing lambda 0.25 against walking 0.75, three times larger.
        this.posSmootherLambdaStanding = new Setting<>("posSmootherLambdaStanding", Double.valueOf(0.25d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.NAVFILTER_OUTPUT, PositioningFeature.IOS}), PosSmootherLambdaStandingSerializer.INSTANCE, PosSmootherLambdaStandingParser.INSTANCE, null, CollectionUtils.emptyList());
        this.posSmootherLambdaWalking = new Setting<>("posSmootherLambdaWalking", Double.valueOf(0.75d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.NAVFILTER_OUTPUT, PositioningFeature.IOS}), PosSmootherLambdaWalkingSerializer.INSTANCE, PosSmootherLambdaWalkingParser.INSTANCE, null, CollectionUtils.emptyList());
        this.posSmootherDistanceThreshold = new Setting<>("posSmootherDistanceThreshold", Double.valueOf(10.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.NAVFILTER_OUTPUT, PositioningFeature.IOS}), PosSmootherDistanceThresholdSerializer.INSTANCE, PosSmootherDistanceThresholdParser.INSTANCE, null, CollectionUtils.emptyList());
        // Falls back to the default converters when none is given.
        Transform posSmootherMethodSerializer = PositionSmootherMethodNameMapper.INSTANCE;
        Transform posSmootherMethodParser = PositionSmootherMethodParseMapper.INSTANCE;
        // Tags here are ANDROID and NAVFILTER_OUTPUT only; the smoother Settings above also carry
        // IOS.
        this.posSmootherMethod = new Setting<>("posSmootherMethod", PositionSmootherMethod.LAMBDA_FILTER, PositionSmootherMethod.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.NAVFILTER_OUTPUT}), posSmootherMethodSerializer, posSmootherMethodParser, null, CollectionUtils.emptyList());
        // Default 0.25, ANDROID only, while the heading-dependant flag below adds RADIO.
        this.simulatorTestJumpFactor = new Setting<>("simulatorTestJumpFactor", Double.valueOf(0.25d), Double.class, CollectionUtils.listOf(PositioningFeature.ANDROID), SimulatorTestJumpFactorSerializer.INSTANCE, SimulatorTestJumpFactorParser.INSTANCE, null, CollectionUtils.emptyList());
        this.simulatorTestJumpHeadingDependant = new Setting<>("simulatorTestJumpHeadingDependant", false, Boolean.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), SimulatorTestJumpHeadingDependantSerializer.INSTANCE, SimulatorTestJumpHeadingDependantParser.INSTANCE, null, CollectionUtils.emptyList());
        // Dead-end threshold 0.5 and soft factor 0.75 are both tagged ANDROID and IOS.
        this.deadEndDistanceThreshold = new Setting<>("deadEndDistanceThreshold", Double.valueOf(0.5d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.IOS}), DeadEndDistanceThresholdSerializer.INSTANCE, DeadEndDistanceThresholdParser.INSTANCE, null, CollectionUtils.emptyList());
        this.softDeadEndFactor = new Setting<>("softDeadEndFactor", Double.valueOf(0.75d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.IOS}), SoftDeadEndFactorSerializer.INSTANCE, SoftDeadEndFactorParser.INSTANCE, null, CollectionUtils.emptyList());
        // Standing/walking thresholds are tagged ANDROID and IOS; the running pair two lines below
        // is ANDROID only.
        this.standingToWalkingStepFreqThreshold = new Setting<>("standingToWalkingStepFreqThreshold", Double.valueOf(1.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.IOS}), StandingToWalkingStepFreqThresholdSerializer.INSTANCE, StandingToWalkingStepFreqThresholdParser.INSTANCE, null, CollectionUtils.emptyList());
        this.walkingToStandingStepFreqThreshold = new Setting<>("walkingToStandingStepFreqThreshold", Double.valueOf(0.5d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.IOS}), WalkingToStandingStepFreqThresholdSerializer.INSTANCE, WalkingToStandingStepFreqThresholdParser.INSTANCE, null, CollectionUtils.emptyList());
        // Walking-to-running 2.5 over running-to-walking 2.0 leaves a 0.5 band between them.
        this.walkingToRunningStepFreqThreshold = new Setting<>("walkingToRunningStepFreqThreshold", Double.valueOf(2.5d), Double.class, CollectionUtils.listOf(PositioningFeature.ANDROID), WalkingToRunningStepFreqThresholdSerializer.INSTANCE, WalkingToRunningStepFreqThresholdParser.INSTANCE, null, CollectionUtils.emptyList());
        this.runningToWalkingStepFreqThreshold = new Setting<>("runningToWalkingStepFreqThreshold", Double.valueOf(2.0d), Double.class, CollectionUtils.listOf(PositioningFeature.ANDROID), RunningToWalkingStepFreqThresholdSerializer.INSTANCE, RunningToWalkingStepFreqThresholdParser.INSTANCE, null, CollectionUtils.emptyList());
        // Step-detected lambda 0.75 and no-step lambda 0.99 share ANDROID and IOS tags.
        this.lambdaStepDetected = new Setting<>("lambdaStepDetected", Double.valueOf(0.75d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.IOS}), LambdaStepDetectedSerializer.INSTANCE, LambdaStepDetectedParser.INSTANCE, null, CollectionUtils.emptyList());
        this.lambdaNoStep = new Setting<>("lambdaNoStep", Double.valueOf(0.99d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.IOS}), LambdaNoStepSerializer.INSTANCE, LambdaNoStepParser.INSTANCE, null, CollectionUtils.emptyList());
        // Defaults false and true, each ANDROID only.
        this.interpolateWithLevelFloor = new Setting<>("interpolateWithLevelFloor", false, Boolean.class, CollectionUtils.listOf(PositioningFeature.ANDROID), InterpolateWithLevelFloorSerializer.INSTANCE, InterpolateWithLevelFloorParser.INSTANCE, null, CollectionUtils.emptyList());
        this.useAdaptiveStepLength = new Setting<>("useAdaptiveStepLength", true, Boolean.class, CollectionUtils.listOf(PositioningFeature.ANDROID), UseAdaptiveStepLengthSerializer.INSTANCE, UseAdaptiveStepLengthParser.INSTANCE, null, CollectionUtils.emptyList());
        // From here through allowLoopBackOnCurrentLink, every Setting is tagged ANDROID and RADIO
        // with no check.
        this.pressureUpdateIntervalTimeInSec = new Setting<>("pressureUpdateIntervalTimeInSec", Double.valueOf(1.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), PressureUpdateIntervalTimeInSecSerializer.INSTANCE, PressureUpdateIntervalTimeInSecParser.INSTANCE, null, CollectionUtils.emptyList());
        // Horizontal 0.3 and vertical 0.1 time-update standard deviations.
        this.horizontalTimeUpdateStdDev = new Setting<>("horizontalTimeUpdateStdDev", Double.valueOf(0.3d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), HorizontalTimeUpdateStdDevSerializer.INSTANCE, HorizontalTimeUpdateStdDevParser.INSTANCE, null, CollectionUtils.emptyList());
        this.verticalTimeUpdateStdDev = new Setting<>("verticalTimeUpdateStdDev", Double.valueOf(0.1d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), VerticalTimeUpdateStdDevSerializer.INSTANCE, VerticalTimeUpdateStdDevParser.INSTANCE, null, CollectionUtils.emptyList());
        // Default 0.75, unchecked.
        this.escalatorSpeed = new Setting<>("escalatorSpeed", Double.valueOf(0.75d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), EscalatorSpeedSerializer.INSTANCE, EscalatorSpeedParser.INSTANCE, null, CollectionUtils.emptyList());
        // Pressure boosting and elevator weighting default to true, loop-back to false.
        this.useQboostingForPressureFilter = new Setting<>("useQboostingForPressureFilter", true, Boolean.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), UseQboostingForPressureFilterSerializer.INSTANCE, UseQboostingForPressureFilterParser.INSTANCE, null, CollectionUtils.emptyList());
        this.lowerRadioWeightsAtElevator = new Setting<>("lowerRadioWeightsAtElevator", true, Boolean.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), LowerRadioWeightsAtElevatorSerializer.INSTANCE, LowerRadioWeightsAtElevatorParser.INSTANCE, null, CollectionUtils.emptyList());
        this.allowLoopBackOnCurrentLink = new Setting<>("allowLoopBackOnCurrentLink", false, Boolean.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.RADIO}), AllowLoopBackOnCurrentLinkSerializer.INSTANCE, AllowLoopBackOnCurrentLinkParser.INSTANCE, null, CollectionUtils.emptyList());
        // Picks the negative-value rejection matching the setting's number type.
        NumberRejection nodeDistRejection;
        // Selection for minNodeDistThreshold, the last negative-value rejection in the
        // constructor.
        if (kotlin.jvm.internal.Intrinsics.areEqual(Double.class, Double.class)) {
            nodeDistRejection = NegativeDoubleRejection.INSTANCE;
        } else {
            if (!kotlin.jvm.internal.Intrinsics.areEqual(Double.class, Integer.class)) {
                throw new IllegalArgumentException("Rejections.negative: unsupported number type");
            }
            nodeDistRejection = NegativeIntegerRejection.INSTANCE;
        }
        // Default 1.0 for ANDROID and IOS; the cast to Transform follows the same one-argument
        // function check as the others.
        this.minNodeDistThreshold = new Setting<>("minNodeDistThreshold", Double.valueOf(1.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.IOS}), MinNodeDistThresholdSerializer.INSTANCE, MinNodeDistThresholdParser.INSTANCE, (Transform) kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(nodeDistRejection, 1), CollectionUtils.emptyList());
        // The non-radio heading-bias pair is tagged ANDROID and HEADING, both defaulting to 0.02.
        this.headingBiasProcessNoiseUniformRatioAndroid = new Setting<>("headingBiasProcessNoiseUniformRatio_android", Double.valueOf(0.02d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.HEADING}), HeadingBiasProcessNoiseUniformRatioAndroidSerializer.INSTANCE, HeadingBiasProcessNoiseUniformRatioAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        this.headingBiasProcessNoiseStdDevAndroid = new Setting<>("headingBiasProcessNoiseStdDev_android", Double.valueOf(0.02d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.HEADING}), HeadingBiasProcessNoiseStdDevAndroidSerializer.INSTANCE, HeadingBiasProcessNoiseStdDevAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // The radio heading-bias pair defaults to 0.0 and 0.14 under the IOS and HEADING tags.
        this.headingBiasRadioProcessNoiseUniformRatioAndroid = new Setting<>("headingBiasRadioProcessNoiseUniformRatio_android", Double.valueOf(0.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.IOS, PositioningFeature.HEADING}), HeadingBiasRadioProcessNoiseUniformRatioAndroidSerializer.INSTANCE, HeadingBiasRadioProcessNoiseUniformRatioAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        this.headingBiasRadioProcessNoiseStdDevAndroid = new Setting<>("headingBiasRadioProcessNoiseStdDev_android", Double.valueOf(0.14d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.IOS, PositioningFeature.HEADING}), HeadingBiasRadioProcessNoiseStdDevAndroidSerializer.INSTANCE, HeadingBiasRadioProcessNoiseStdDevAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Integer default 10, tagged ANDROID and HEADING.
        this.headingSwitcherTransitionStepsAndroid = new Setting<>("headingSwitcherTransitionSteps_android", 10, Integer.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.HEADING}), HeadingSwitcherTransitionStepsAndroidSerializer.INSTANCE, HeadingSwitcherTransitionStepsAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Default 1.2217304763960306, below the motion-sensor threshold on the next line.
        this.headingSwitcherThresholdToNavFilterInRadAndroid = new Setting<>("headingSwitcherThresholdToNavFilterInRad_android", Double.valueOf(1.2217304763960306d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.HEADING}), HeadingSwitcherThresholdToNavFilterInRadAndroidSerializer.INSTANCE, HeadingSwitcherThresholdToNavFilterInRadAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Default 1.4835298641951802, the larger of the two switcher thresholds.
        this.headingSwitcherThresholdToMotionSensorInRadAndroid = new Setting<>("headingSwitcherThresholdToMotionSensorInRad_android", Double.valueOf(1.4835298641951802d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.HEADING}), HeadingSwitcherThresholdToMotionSensorInRadAndroidSerializer.INSTANCE, HeadingSwitcherThresholdToMotionSensorInRadAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Steady-state Settings through settledCounterDecreaseSize share the ANDROID and
        // POS_VARIABILITY_STATE tags and carry no check.
        this.maxDistanceForSteadyAndroid = new Setting<>("maxDistanceForSteady_android", Double.valueOf(2.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.POS_VARIABILITY_STATE}), MaxDistanceForSteadyAndroidSerializer.INSTANCE, MaxDistanceForSteadyAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        this.posFilterLambdaForSteadyAndroid = new Setting<>("posFilterLambdaForSteady_android", Double.valueOf(0.3d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.POS_VARIABILITY_STATE}), PosFilterLambdaForSteadyAndroidSerializer.INSTANCE, PosFilterLambdaForSteadyAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Filtered-distance default 1.0 is half of the 2.0 raw distance default.
        this.maxFilteredDistanceForSteadyAndroid = new Setting<>("maxFilteredDistanceForSteady_android", Double.valueOf(1.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.POS_VARIABILITY_STATE}), MaxFilteredDistanceForSteadyAndroidSerializer.INSTANCE, MaxFilteredDistanceForSteadyAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        this.posStdDevFactorForSteadyAndroid = new Setting<>("posStdDevFactorForSteady_android", Double.valueOf(1.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.POS_VARIABILITY_STATE}), PosStdDevFactorForSteadyAndroidSerializer.INSTANCE, PosStdDevFactorForSteadyAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Default 5.0, the same value as reinitPriorLocationMinStdDev's default.
        this.maxPosStdDevForSteadyAndroid = new Setting<>("maxPosStdDevForSteady_android", Double.valueOf(5.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.POS_VARIABILITY_STATE}), MaxPosStdDevForSteadyAndroidSerializer.INSTANCE, MaxPosStdDevForSteadyAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Defaults to false.
        this.requireLocationConfirmedForSteadyAndroid = new Setting<>("requireLocationConfirmedForSteady_android", false, Boolean.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.POS_VARIABILITY_STATE}), RequireLocationConfirmedForSteadyAndroidSerializer.INSTANCE, RequireLocationConfirmedForSteadyAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Threshold 6 and decrease 3: from 6, two decreases reach 0.
        this.settledCounterThresholdAndroid = new Setting<>("settledCounterThreshold_android", 6, Integer.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.POS_VARIABILITY_STATE}), SettledCounterThresholdAndroidSerializer.INSTANCE, SettledCounterThresholdAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        this.settledCounterDecreaseSizeAndroid = new Setting<>("settledCounterDecreaseSize_android", 3, Integer.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.POS_VARIABILITY_STATE}), SettledCounterDecreaseSizeAndroidSerializer.INSTANCE, SettledCounterDecreaseSizeAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Reinit-prior Settings through the end share ANDROID, MULTI_MAP_SWITCHING and RADIO tags,
        // all without checks or legacy aliases.
        this.useReinitPriorAndroid = new Setting<>("useReinitPrior_android", true, Boolean.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.MULTI_MAP_SWITCHING, PositioningFeature.RADIO}), UseReinitPriorAndroidSerializer.INSTANCE, UseReinitPriorAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Default 10.0, unchecked.
        this.reinitPriorTimeThresholdAndroid = new Setting<>("reinitPriorTimeThreshold_android", Double.valueOf(10.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.MULTI_MAP_SWITCHING, PositioningFeature.RADIO}), ReinitPriorTimeThresholdAndroidSerializer.INSTANCE, ReinitPriorTimeThresholdAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Location uncertainty factor 1.5 against a heading factor of 1.0 at the end.
        this.reinitPriorLocationUncertaintyFactorAndroid = new Setting<>("reinitPriorLocationUncertaintyFactor_android", Double.valueOf(1.5d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.MULTI_MAP_SWITCHING, PositioningFeature.RADIO}), ReinitPriorLocationUncertaintyFactorAndroidSerializer.INSTANCE, ReinitPriorLocationUncertaintyFactorAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        this.reinitPriorLocationMinStdDevAndroid = new Setting<>("reinitPriorLocationMinStdDev_android", Double.valueOf(5.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.MULTI_MAP_SWITCHING, PositioningFeature.RADIO}), ReinitPriorLocationMinStdDevAndroidSerializer.INSTANCE, ReinitPriorLocationMinStdDevAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Default 1.0E-6, unchecked, so zero or negative overrides are not refused here.
        this.reinitPriorLocationMinLikelihoodAndroid = new Setting<>("reinitPriorLocationMinLikelihood_android", Double.valueOf(1.0E-6d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.MULTI_MAP_SWITCHING, PositioningFeature.RADIO}), ReinitPriorLocationMinLikelihoodAndroidSerializer.INSTANCE, ReinitPriorLocationMinLikelihoodAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
        // Last assignment, after which every final field holds its Setting.
        this.reinitPriorHeadingUncertaintyFactorAndroid = new Setting<>("reinitPriorHeadingUncertaintyFactor_android", Double.valueOf(1.0d), Double.class, CollectionUtils.listOfAll(new PositioningFeature[]{PositioningFeature.ANDROID, PositioningFeature.MULTI_MAP_SWITCHING, PositioningFeature.RADIO}), ReinitPriorHeadingUncertaintyFactorAndroidSerializer.INSTANCE, ReinitPriorHeadingUncertaintyFactorAndroidParser.INSTANCE, null, CollectionUtils.emptyList());
    }
}
