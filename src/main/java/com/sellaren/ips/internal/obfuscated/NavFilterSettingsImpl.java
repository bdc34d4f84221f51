package com.sellaren.ips.internal.obfuscated;

/**
 * The positioning filter's Parameters read from the current values of a settings group (the
 * session's settings, which hold PositioningFilterParameters, PositioningSettings and the other
 * groups). Every getter but that of a step updater mode given here looks its setting up by stored
 * key on each call, so a changed setting is seen at once.
 */
public final class NavFilterSettingsImpl implements NavFilterSettings {
    private final SettingGroup settings;
    /** The step updater mode given in place of the stored one; null reads it from settings. */
    private final HeadingUpdateMode headingUpdateMode;

    public NavFilterSettingsImpl(SettingGroup settings) {
        this(settings, null);
    }

    public NavFilterSettingsImpl(SettingGroup settings, HeadingUpdateMode headingUpdateMode) {
        Preconditions.checkNotNullParameter(settings, "settings");
        this.settings = settings;
        this.headingUpdateMode = headingUpdateMode;
    }

    private Object value(String key) {
        Setting<Object> setting = settings.getSettingMap().get(key);
        if (setting == null) {
            throw new IllegalStateException("No setting " + key);
        }
        return setting.getValue();
    }

    private double doubleSetting(String key) {
        return ((Number) value(key)).doubleValue();
    }

    private int intSetting(String key) {
        return ((Number) value(key)).intValue();
    }

    private boolean booleanSetting(String key) {
        return (Boolean) value(key);
    }

    // particles and resampling

    @Override
    public int getParticleCount() {
        return intSetting("navFilterSize");
    }

    @Override
    public int getResampleInterval() {
        return intSetting("resampleInterval");
    }

    @Override
    public double getThreshold() {
        return doubleSetting("minEffectiveNumber");
    }

    @Override
    public HeadingSimulationMode getHeadingSimulationMode() {
        return (HeadingSimulationMode) value("stepSimulatorMethod");
    }

    @Override
    public HeadingUpdateMode getHeadingUpdateMode() {
        return (headingUpdateMode != null) ? headingUpdateMode : (HeadingUpdateMode) value("stepUpdaterMethod_android");
    }

    @Override
    public RadioResidualMethod getRadioResidualMethod() {
        return (RadioResidualMethod) value("radioResidualMethod_android");
    }

    @Override
    public WindowFillMode getScanSelectionMode() {
        return (WindowFillMode) value("radioScanBufferMethod_android");
    }

    @Override
    public boolean isGyroHeadingEnabled() {
        return booleanSetting("useGyro");
    }

    @Override
    public boolean usesStepDetection() {
        return booleanSetting("useStepDetect");
    }

    @Override
    public boolean isQBoostEnabled() {
        return booleanSetting("useQboostingForPressureFilter");
    }

    @Override
    public boolean isElevatorComplementEnabled() {
        return booleanSetting("lowerRadioWeightsAtElevator");
    }

    // radio scans and reinitialisation

    @Override
    public boolean isRadioListenerEnabled() {
        return value("nonDetectedRadiosUsage") != Availability.NONE;
    }

    @Override
    public boolean isSignalThresholdEnabled() {
        return booleanSetting("preventReinitInWeakRegions");
    }

    @Override
    public double getMinSignalStrength() {
        return doubleSetting("radioScanBufferMinRssi_android");
    }

    @Override
    public boolean getSensorMode() {
        return booleanSetting("useRadioConversion");
    }

    @Override
    public boolean getRadioMapSetting() {
        return booleanSetting("useRadioConversion");
    }

    @Override
    public boolean getPositionModelOption() {
        return booleanSetting("useRadioConversion");
    }

    @Override
    public boolean getPositionModelSettings() {
        return booleanSetting("useRadioConversion");
    }

    @Override
    public boolean isLocalReinitEnabled() {
        return booleanSetting("localReinitEnabled");
    }

    @Override
    public boolean isFloorReinitEnabled() {
        return booleanSetting("floorReinitEnabled");
    }

    @Override
    public boolean isGlobalReinitEnabled() {
        return booleanSetting("globalReinitEnabled");
    }

    @Override
    public boolean isAlwaysGlobalReinit() {
        return booleanSetting("alwaysDoGlobalReinit");
    }

    @Override
    public int getMinRadiosForReinit() {
        return intSetting("minNrRadioForReinit");
    }

    @Override
    public int getCounterLimit() {
        return intSetting("radioReinitCounterThreshold_android");
    }

    // network map moves

    @Override
    public boolean isFloorChangeAllowed() {
        return booleanSetting("allowNetworkMapBasedFloorTransitions");
    }

    @Override
    public boolean allowsFloorChange() {
        return booleanSetting("allowNetworkMapBasedFloorTransitions");
    }

    @Override
    public boolean isLinkChoiceRestricted() {
        return booleanSetting("allowNetworkMapBasedFloorTransitions");
    }

    @Override
    public boolean getLinkSearchParameter() {
        return booleanSetting("allowNetworkMapBasedFloorTransitions");
    }

    @Override
    public boolean getSearchRadius() {
        return booleanSetting("allowNetworkMapBasedFloorTransitions");
    }

    @Override
    public boolean getLinkChoiceSetting() {
        // true keeps a particle from turning back onto the link it came from
        return !booleanSetting("allowLoopBackOnCurrentLink");
    }

    @Override
    public boolean getLinkUpdateSetting() {
        return booleanSetting("teleportThroughFloorConnectingLinks");
    }

    @Override
    public boolean getLinkFlagValue() {
        return booleanSetting("teleportThroughFloorConnectingLinks");
    }

    @Override
    public boolean getSnapParameter() {
        return booleanSetting("teleportThroughFloorConnectingLinks");
    }

    @Override
    public boolean getStepDistance() {
        return booleanSetting("teleportThroughFloorConnectingLinks");
    }

    @Override
    public boolean isHyper() {
        return booleanSetting("teleportThroughFloorConnectingLinks");
    }

    @Override
    public boolean isCrossingOffsetEnabled() {
        return booleanSetting("teleportThroughFloorConnectingLinks");
    }

    @Override
    public boolean isTurnDampingEnabled() {
        return booleanSetting("simulatorTestJumpHeadingDependant");
    }

    @Override
    public double getLateralShiftScale() {
        return doubleSetting("simulatorTestJumpFactor");
    }

    @Override
    public double getDistanceLimit() {
        return doubleSetting("deadEndDistanceThreshold");
    }

    @Override
    public double getOnLinkThreshold() {
        return doubleSetting("deadEndDistanceThreshold");
    }

    @Override
    public double getScale() {
        return doubleSetting("deadEndDistanceThreshold");
    }

    @Override
    public double getMinFactor() {
        return doubleSetting("softDeadEndFactor");
    }

    @Override
    public double getMinWeight() {
        return doubleSetting("softDeadEndFactor");
    }

    // heading weight of a step against a link: a * exp(-r * d * d) + f

    @Override
    public double getHeight() {
        return doubleSetting("headingDiffFactor");
    }

    @Override
    public double getX() {
        return doubleSetting("headingDiffExpFactor");
    }

    @Override
    public double getWidth() {
        return doubleSetting("headingDiffTerm");
    }

    // motion noise

    @Override
    public double getSpeedStdDev() {
        return doubleSetting("stepLengthStdDev_android");
    }

    @Override
    public double getStepNoiseFactor() {
        return doubleSetting("headingStdDev_android");
    }

    @Override
    public double getTurnNoiseFactor() {
        return doubleSetting("horizontalTimeUpdateStdDev");
    }

    @Override
    public double getLinearNoiseFactor() {
        return doubleSetting("verticalTimeUpdateStdDev");
    }

    @Override
    public double getSpeedOffset() {
        // no setting moves a particle without a step: no offset
        return 0.0;
    }

    // position smoothing

    @Override
    public int getHoldCount() {
        return intSetting("posSmootherMaxUnfilterUpdates");
    }

    @Override
    public double getJumpThreshold() {
        return doubleSetting("posSmootherDistanceThreshold");
    }

    @Override
    public double getMovingWeight() {
        return doubleSetting("posSmootherLambdaWalking");
    }

    @Override
    public double getStandingWeight() {
        return doubleSetting("posSmootherLambdaStanding");
    }

    // radio likelihood (RadioLikelihoodSettings)

    @Override
    public boolean isRadioPositioningEnabled() {
        return booleanSetting("useDetectedRadios");
    }

    @Override
    public PositioningModel getErrorModelType() {
        return (PositioningModel) value("radioLikelihoodModelsType");
    }

    @Override
    public RadioResidualMethod getBiasModelType() {
        return (RadioResidualMethod) value("radioResidualMethod_android");
    }

    @Override
    public int getHypothesisParameter() {
        return intSetting("minNrRadio_android");
    }

    @Override
    public int getScanIndex() {
        return intSetting("minNrRadio_android");
    }

    @Override
    public boolean getRadioMapParameter() {
        return booleanSetting("interpolateWithLevelFloor");
    }

    /** The level floor the bias models compare the expected level with: the map's lowest expected level. */
    @Override
    public double getLikelihoodParameter() {
        return doubleSetting("minRadioExpectedLevel_android");
    }

    @Override
    public double getLikelihoodMean() {
        return doubleSetting("radioMeasurementVariance_android");
    }

    @Override
    public double getLikelihoodStdDev() {
        return doubleSetting("minRadioLikelihood_android");
    }

    @Override
    public double getLikelihoodNormalization() {
        return doubleSetting("impactFactorForNegativeInfo");
    }

    @Override
    public double getInitialBiasStd() {
        return doubleSetting("recursiveRelativeInitialStdDev_android");
    }

    @Override
    public double getBiasProcessNoiseStd() {
        return doubleSetting("recursiveRelativeProcessNoiseStdDev_android");
    }

    @Override
    public double getBiasMeasurementNoiseStd() {
        return doubleSetting("recursiveRelativeMeasurementNoiseStdDev_android");
    }

    @Override
    public double getMaxBiasMeasurementStd() {
        return doubleSetting("recursiveRelativeUpdateStdDevThresh_android");
    }

    @Override
    public double getMaxBiasStdForCorrection() {
        return doubleSetting("recursiveRelativeUseEstimateStdDevThresh_android");
    }

    @Override
    public int getMinLevelsForBiasEstimation() {
        return intSetting("recursiveRelativeUpdateMinRadioThresh_android");
    }

    @Override
    public double getResidualLimit() {
        return doubleSetting("radioReinitThresh_android");
    }

    @Override
    public double getLowResidualLimit() {
        return doubleSetting("radioReinitFloorThresh_android");
    }

    @Override
    public double getStableResidualLimit() {
        return doubleSetting("radioReinitGlobalThresh_android");
    }

    @Override
    public double getLimitFactor() {
        return doubleSetting("quickRadioReinitThreshFactor_android");
    }

    // radio bias of the line model (RadioBiasModelSettings)

    @Override
    public double getAccuracy() {
        return doubleSetting("minRadioLevelForBiasUpdate_android");
    }

    @Override
    public double getLongitude() {
        return doubleSetting("processNoiseStdDevForLineBiasSlope_android");
    }

    @Override
    public double getTimestamp() {
        return doubleSetting("processNoiseStdDevForLineBiasOffset_android");
    }

    @Override
    public double getLatitude() {
        return doubleSetting("processNoiseStdDevForLineBiasSlope_android");
    }

    @Override
    public double getSpeed() {
        return doubleSetting("processNoiseStdDevForLineBiasOffset_android");
    }

    @Override
    public double getHeading() {
        return doubleSetting("measurementNoiseStdDevForLineBias_android");
    }

    // the engine's inputs: pressure, BLE scans, heading reinit, position smoothing

    @Override
    public boolean isVerticalEnabled() {
        return booleanSetting("usePressure");
    }

    @Override
    public boolean isBleEnabled() {
        return booleanSetting("useBluetoothScans");
    }

    @Override
    public boolean isReinitHeadingEnabled() {
        return booleanSetting("useReinitPrior_android");
    }

    @Override
    public PositionSmootherMethod getDefaultParsedTag() {
        return (PositionSmootherMethod) value("posSmootherMethod");
    }

    @Override
    public double getPressureChangeThreshold() {
        return doubleSetting("pressureUpdateIntervalTimeInSec");
    }

    /**
     * The standard deviation, kept within stdDevMin..stdDevMax, times stdToUncertaintyRadiusFactor;
     * for example 0.5 m gives 1.5 * 1.25 = 1.875 m with the defaults.
     */
    @Override
    public double calibrate(double positionStdDev) {
        return Math.min(Math.max(positionStdDev, doubleSetting("stdDevMin")), doubleSetting("stdDevMax")) * doubleSetting("stdToUncertaintyRadiusFactor");
    }

    /** No setting names a location filter, so every location is accepted. */
    @Override
    public ZoneGeometry getLocationFilter() {
        return null;
    }

    /** No setting holds a step length; a nominal walking step of 0.7 m is used. */
    @Override
    public double getStepLength() {
        return 0.7;
    }

    // step detection and walking state (StepDetector, ActivityDetector)

    /** Step-frequency smoothing when a step is detected. */
    @Override
    public double getStepRateSmoothing() {
        return doubleSetting("lambdaStepDetected");
    }

    /** Decay of the step frequency on each evaluation without a step. */
    @Override
    public double getCompass() {
        return doubleSetting("lambdaNoStep");
    }

    @Override
    public double getElevation() {
        return doubleSetting("standingToWalkingStepFreqThreshold");
    }

    @Override
    public double getCompassOffset() {
        return doubleSetting("walkingToStandingStepFreqThreshold");
    }

    @Override
    public double getJitter() {
        return doubleSetting("walkingToRunningStepFreqThreshold");
    }

    @Override
    public double getUncertainty() {
        return doubleSetting("runningToWalkingStepFreqThreshold");
    }

    @Override
    public boolean isSpeedScalingEnabled() {
        return booleanSetting("useAdaptiveStepLength");
    }

    /** No setting: the walking speed reported with a walking state is the step frequency times the nominal step. */
    @Override
    public double getBearing() {
        return getStepLength();
    }

    /** No setting: the walking state is always estimated. */
    @Override
    public boolean isActivityDetectionEnabled() {
        return true;
    }

    /** No setting: StepDetector is built only when the filter detects steps itself. */
    @Override
    public boolean isStepDetectionEnabled() {
        return true;
    }

    /** No setting: minimum step interval (and acceleration window) of 0.3 s. */
    @Override
    public double getRssi() {
        return 0.3;
    }

    /** No setting: a step is an acceleration-magnitude rise of more than 2 m/s^2 within the window. */
    @Override
    public double getDistance() {
        return 2.0;
    }

    /** No caller reads it. */
    @Override
    public boolean isValid3() {
        return false;
    }

    /** The default navigation filter (steps with pressure) is supported when pressure is used. */
    @Override
    public boolean isValid() {
        return booleanSetting("usePressure");
    }

    /** The level the expected radio levels are raised to. */
    @Override
    public double getMinRssi() {
        return doubleSetting("minRadioExpectedLevel_android");
    }

    /** Radios above this level, expected or measured, count in the scan metrics. */
    @Override
    public double getRssiThreshold() {
        return doubleSetting("scanMeasureInformativeLevel");
    }

    // radio scan filters and buffers: outlier rejection, the scan cache's age (upper bound, s) and
    // level (lower bound) limits, its fill size and the strongest-radio window; the reinit prior
    // and the heading bias random walk

    @Override
    public RejectionMode getRejectionMode() {
        return (RejectionMode) value("outlierRejectionMethod");
    }

    @Override
    public double getMaxLevel() {
        return doubleSetting("outlierRejectionMaxThreshold");
    }

    @Override
    public double getMaxLevelChange() {
        return doubleSetting("outlierRejectionMaxPosDiffThreshold");
    }

    @Override
    public double getMinLevelChange() {
        return doubleSetting("outlierRejectionMaxNegDiffThreshold");
    }

    @Override
    public double getUpperBound() {
        return doubleSetting("radioScanBufferTimeThresholdInSeconds_android");
    }

    @Override
    public double getLowerBound() {
        return doubleSetting("radioScanBufferMinRssi_android");
    }

    @Override
    public int getMaxScans() {
        return intSetting("radioScanBufferMinScanSize_android");
    }

    @Override
    public int getWindowSize() {
        return intSetting("radioScanBufferNumberOfStrongestMeasurements_android");
    }

    @Override
    public double getPriorTimeThreshold() {
        return doubleSetting("reinitPriorTimeThreshold_android");
    }

    @Override
    public double getPriorLocationUncertaintyFactor() {
        return doubleSetting("reinitPriorLocationUncertaintyFactor_android");
    }

    @Override
    public double getPriorLocationMinStdDev() {
        return doubleSetting("reinitPriorLocationMinStdDev_android");
    }

    @Override
    public double getPriorLocationMinLikelihood() {
        return doubleSetting("reinitPriorLocationMinLikelihood_android");
    }

    @Override
    public double getPriorHeadingUncertaintyFactor() {
        return doubleSetting("reinitPriorHeadingUncertaintyFactor_android");
    }

    @Override
    public double getHeadingBiasNoiseStdDev() {
        return doubleSetting("headingBiasProcessNoiseStdDev_android");
    }

    @Override
    public double getHeadingBiasUniformRatio() {
        return doubleSetting("headingBiasProcessNoiseUniformRatio_android");
    }

    @Override
    public double getRadioHeadingBiasNoiseStdDev() {
        return doubleSetting("headingBiasRadioProcessNoiseStdDev_android");
    }

    @Override
    public double getRadioHeadingBiasUniformRatio() {
        return doubleSetting("headingBiasRadioProcessNoiseUniformRatio_android");
    }

    // the heading parameters (MotionSample), read from the same settings as the session's AllSettings:
    // no setting gives a heading change that forces a report, so only the interval paces them

    @Override
    public boolean isStill() {
        return booleanSetting("useSLHeading");
    }

    @Override
    public boolean isValid2() {
        return booleanSetting("useGyro");
    }

    @Override
    public int getSampleCount() {
        return intSetting("headingSwitcherTransitionSteps_android");
    }

    @Override
    public double getTimeInterval() {
        return doubleSetting("headingSwitcherThresholdToNavFilterInRad_android");
    }

    @Override
    public double getSpeed2() {
        return doubleSetting("headingSwitcherThresholdToMotionSensorInRad_android");
    }

    @Override
    public double getHeadingRad() {
        return doubleSetting("minHeadingReportIntervalInSec_android");
    }

    @Override
    public double getVelocityMagnitude() {
        return Double.POSITIVE_INFINITY;
    }

    // the location state machine: the STATE_MACHINE and NAVFILTER_OUTPUT settings. No setting turns
    // the scan-metrics check on, so it is off; its thresholds read the confirmation settings, and
    // its two ratio factors are 1. No setting keeps the update counter, so every standard update
    // resets it.

    @Override
    public boolean isScanMetricsCheckEnabled() {
        return false;
    }

    @Override
    public double getMaxError() {
        return doubleSetting("stdDevMaxUnconfirmed");
    }

    @Override
    public int getMinSampleCount() {
        return intSetting("minNrRadio_android");
    }

    @Override
    public int getMinSignalCount() {
        return intSetting("minNbrOfUsedRadioForConfirmed");
    }

    @Override
    public double getSpreadFactor() {
        return 1.0;
    }

    @Override
    public double getDeviationFactor() {
        return 1.0;
    }

    @Override
    public double getMaxEstimateAge() {
        return doubleSetting("posStdDevThreshold");
    }

    @Override
    public double getAccuracyThreshold() {
        return doubleSetting("floorNrProbabilityThreshold");
    }

    @Override
    public int getRetryLimit() {
        return intSetting("stepsToUnconfirmed_android");
    }

    @Override
    public int getMaxRetries() {
        return intSetting("stepsToNoLocationAvailable");
    }

    @Override
    public int getMaxLocationLostCount() {
        return intSetting("nbrOfLocationNotAvailableThreshold");
    }

    @Override
    public int getStandardUpdateLimit() {
        return intSetting("nonStandardUpdateThreshold_android");
    }

    @Override
    public boolean isCounterResetDisabled() {
        return false;
    }

    @Override
    public boolean isUpdateCounterKeptOnReinit() {
        return false;
    }
}
