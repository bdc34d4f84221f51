package com.sellaren.ips.internal.obfuscated;

/**
 * The positioning filter's Parameters read from the current values of a settings group (the
 * session's settings, which hold PositioningFilterParameters, PositioningSettings and the other
 * groups). Every getter looks its setting up by stored key on each call, so a changed setting is
 * seen at once.
 */
public final class NavFilterSettingsImpl implements NavFilterSettings {
    private final SettingGroup settings;

    public NavFilterSettingsImpl(SettingGroup settings) {
        Preconditions.checkNotNullParameter(settings, "settings");
        this.settings = settings;
    }

    private Object value(String key) {
        Setting<Object> setting = settings.getSettingMap().get(key);
        if (setting == null) {
            throw new IllegalStateException("No setting " + key);
        }
        return setting.getValue();
    }

    private double d(String key) {
        return ((Number) value(key)).doubleValue();
    }

    private int i(String key) {
        return ((Number) value(key)).intValue();
    }

    private boolean b(String key) {
        return (Boolean) value(key);
    }

    // particles and resampling

    @Override
    public int getParticleCount() {
        return i("navFilterSize");
    }

    @Override
    public int getResampleInterval() {
        return i("resampleInterval");
    }

    @Override
    public double getThreshold() {
        return d("minEffectiveNumber");
    }

    @Override
    public HeadingSimulationMode getHeadingSimulationMode() {
        return (HeadingSimulationMode) value("stepSimulatorMethod");
    }

    @Override
    public HeadingUpdateMode getHeadingUpdateMode() {
        return (HeadingUpdateMode) value("stepUpdaterMethod_android");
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
        return b("useGyro");
    }

    @Override
    public boolean usesStepDetection() {
        return b("useStepDetect");
    }

    @Override
    public boolean isQBoostEnabled() {
        return b("useQboostingForPressureFilter");
    }

    @Override
    public boolean isElevatorComplementEnabled() {
        return b("lowerRadioWeightsAtElevator");
    }

    // radio scans and reinitialisation

    @Override
    public boolean isRadioListenerEnabled() {
        return value("nonDetectedRadiosUsage") != Availability.NONE;
    }

    @Override
    public boolean isSignalThresholdEnabled() {
        return b("preventReinitInWeakRegions");
    }

    @Override
    public double getMinSignalStrength() {
        return d("radioScanBufferMinRssi_android");
    }

    @Override
    public boolean getSensorMode() {
        return b("useRadioConversion");
    }

    @Override
    public boolean getRadioMapSetting() {
        return b("useRadioConversion");
    }

    @Override
    public boolean getPositionModelOption() {
        return b("useRadioConversion");
    }

    @Override
    public boolean getPositionModelSettings() {
        return b("useRadioConversion");
    }

    @Override
    public boolean isLocalReinitEnabled() {
        return b("localReinitEnabled");
    }

    @Override
    public boolean isFloorReinitEnabled() {
        return b("floorReinitEnabled");
    }

    @Override
    public boolean isGlobalReinitEnabled() {
        return b("globalReinitEnabled");
    }

    @Override
    public boolean isAlwaysGlobalReinit() {
        return b("alwaysDoGlobalReinit");
    }

    @Override
    public int getMinRadiosForReinit() {
        return i("minNrRadioForReinit");
    }

    @Override
    public int getCounterLimit() {
        return i("radioReinitCounterThreshold_android");
    }

    // network map moves

    @Override
    public boolean isFloorChangeAllowed() {
        return b("allowNetworkMapBasedFloorTransitions");
    }

    @Override
    public boolean allowsFloorChange() {
        return b("allowNetworkMapBasedFloorTransitions");
    }

    @Override
    public boolean isLinkChoiceRestricted() {
        return b("allowNetworkMapBasedFloorTransitions");
    }

    @Override
    public boolean getLinkSearchParameter() {
        return b("allowNetworkMapBasedFloorTransitions");
    }

    @Override
    public boolean getSearchRadius() {
        return b("allowNetworkMapBasedFloorTransitions");
    }

    @Override
    public boolean getLinkChoiceSetting() {
        // true keeps a particle from turning back onto the link it came from
        return !b("allowLoopBackOnCurrentLink");
    }

    @Override
    public boolean getLinkUpdateSetting() {
        return b("teleportThroughFloorConnectingLinks");
    }

    @Override
    public boolean getLinkFlagValue() {
        return b("teleportThroughFloorConnectingLinks");
    }

    @Override
    public boolean getSnapParameter() {
        return b("teleportThroughFloorConnectingLinks");
    }

    @Override
    public boolean getStepDistance() {
        return b("teleportThroughFloorConnectingLinks");
    }

    @Override
    public boolean isHyper() {
        return b("teleportThroughFloorConnectingLinks");
    }

    @Override
    public boolean isCrossingOffsetEnabled() {
        return b("teleportThroughFloorConnectingLinks");
    }

    @Override
    public boolean isTurnDampingEnabled() {
        return b("simulatorTestJumpHeadingDependant");
    }

    @Override
    public double getLateralShiftScale() {
        return d("simulatorTestJumpFactor");
    }

    @Override
    public double getDistanceLimit() {
        return d("deadEndDistanceThreshold");
    }

    @Override
    public double getOnLinkThreshold() {
        return d("deadEndDistanceThreshold");
    }

    @Override
    public double getScale() {
        return d("deadEndDistanceThreshold");
    }

    @Override
    public double getMinFactor() {
        return d("softDeadEndFactor");
    }

    @Override
    public double getMinWeight() {
        return d("softDeadEndFactor");
    }

    // heading weight of a step against a link: a * exp(-r * d * d) + f

    @Override
    public double getHeight() {
        return d("headingDiffFactor");
    }

    @Override
    public double getX() {
        return d("headingDiffExpFactor");
    }

    @Override
    public double getWidth() {
        return d("headingDiffTerm");
    }

    // motion noise

    @Override
    public double getSpeedStdDev() {
        return d("stepLengthStdDev_android");
    }

    @Override
    public double getStepNoiseFactor() {
        return d("headingStdDev_android");
    }

    @Override
    public double getTurnNoiseFactor() {
        return d("horizontalTimeUpdateStdDev");
    }

    @Override
    public double getLinearNoiseFactor() {
        return d("verticalTimeUpdateStdDev");
    }

    @Override
    public double getSpeedOffset() {
        // no setting moves a particle without a step: no offset
        return 0.0;
    }

    // position smoothing

    @Override
    public int getHoldCount() {
        return i("posSmootherMaxUnfilterUpdates");
    }

    @Override
    public double getJumpThreshold() {
        return d("posSmootherDistanceThreshold");
    }

    @Override
    public double getMovingWeight() {
        return d("posSmootherLambdaWalking");
    }

    @Override
    public double getStandingWeight() {
        return d("posSmootherLambdaStanding");
    }

    // radio likelihood (RadioLikelihoodSettings)

    @Override
    public boolean isRadioPositioningEnabled() {
        return b("useDetectedRadios");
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
        return i("minNrRadio_android");
    }

    @Override
    public int getScanIndex() {
        return i("minNrRadio_android");
    }

    @Override
    public boolean getRadioMapParameter() {
        return b("interpolateWithLevelFloor");
    }

    /** The level floor the bias models compare the expected level with: the map's lowest expected level. */
    @Override
    public double getLikelihoodParameter() {
        return d("minRadioExpectedLevel_android");
    }

    @Override
    public double getLikelihoodMean() {
        return d("radioMeasurementVariance_android");
    }

    @Override
    public double getLikelihoodStdDev() {
        return d("minRadioLikelihood_android");
    }

    @Override
    public double getLikelihoodNormalization() {
        return d("impactFactorForNegativeInfo");
    }

    @Override
    public double getInitialBiasStd() {
        return d("recursiveRelativeInitialStdDev_android");
    }

    @Override
    public double getBiasProcessNoiseStd() {
        return d("recursiveRelativeProcessNoiseStdDev_android");
    }

    @Override
    public double getBiasMeasurementNoiseStd() {
        return d("recursiveRelativeMeasurementNoiseStdDev_android");
    }

    @Override
    public double getMaxBiasMeasurementStd() {
        return d("recursiveRelativeUpdateStdDevThresh_android");
    }

    @Override
    public double getMaxBiasStdForCorrection() {
        return d("recursiveRelativeUseEstimateStdDevThresh_android");
    }

    @Override
    public int getMinLevelsForBiasEstimation() {
        return i("recursiveRelativeUpdateMinRadioThresh_android");
    }

    @Override
    public double getResidualLimit() {
        return d("radioReinitThresh_android");
    }

    @Override
    public double getLowResidualLimit() {
        return d("radioReinitFloorThresh_android");
    }

    @Override
    public double getStableResidualLimit() {
        return d("radioReinitGlobalThresh_android");
    }

    @Override
    public double getLimitFactor() {
        return d("quickRadioReinitThreshFactor_android");
    }

    // radio bias of the line model (RadioBiasModelSettings)

    @Override
    public double getAccuracy() {
        return d("minRadioLevelForBiasUpdate_android");
    }

    @Override
    public double getLongitude() {
        return d("processNoiseStdDevForLineBiasSlope_android");
    }

    @Override
    public double getTimestamp() {
        return d("processNoiseStdDevForLineBiasOffset_android");
    }

    @Override
    public double getLatitude() {
        return d("processNoiseStdDevForLineBiasSlope_android");
    }

    @Override
    public double getSpeed() {
        return d("processNoiseStdDevForLineBiasOffset_android");
    }

    @Override
    public double getHeading() {
        return d("measurementNoiseStdDevForLineBias_android");
    }

    // the engine's inputs: pressure, BLE scans, heading reinit, position smoothing

    @Override
    public boolean isVerticalEnabled() {
        return b("usePressure");
    }

    @Override
    public boolean isBleEnabled() {
        return b("useBluetoothScans");
    }

    @Override
    public boolean isReinitHeadingEnabled() {
        return b("useReinitPrior_android");
    }

    @Override
    public PositionSmootherMethod getDefaultParsedTag() {
        return (PositionSmootherMethod) value("posSmootherMethod");
    }

    @Override
    public double getPressureChangeThreshold() {
        return d("pressureUpdateIntervalTimeInSec");
    }

    /**
     * The standard deviation, kept within stdDevMin..stdDevMax, times stdToUncertaintyRadiusFactor;
     * for example 0.5 m gives 1.5 * 1.25 = 1.875 m with the defaults.
     */
    @Override
    public double calibrate(double positionStdDev) {
        return Math.min(Math.max(positionStdDev, d("stdDevMin")), d("stdDevMax")) * d("stdToUncertaintyRadiusFactor");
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
        return d("lambdaStepDetected");
    }

    /** Decay of the step frequency on each evaluation without a step. */
    @Override
    public double getCompass() {
        return d("lambdaNoStep");
    }

    @Override
    public double getElevation() {
        return d("standingToWalkingStepFreqThreshold");
    }

    @Override
    public double getCompassOffset() {
        return d("walkingToStandingStepFreqThreshold");
    }

    @Override
    public double getJitter() {
        return d("walkingToRunningStepFreqThreshold");
    }

    @Override
    public double getUncertainty() {
        return d("runningToWalkingStepFreqThreshold");
    }

    @Override
    public boolean isSpeedScalingEnabled() {
        return b("useAdaptiveStepLength");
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
        return b("usePressure");
    }

    /** The level the expected radio levels are raised to. */
    @Override
    public double getMinRssi() {
        return d("minRadioExpectedLevel_android");
    }

    /** Radios above this level, expected or measured, count in the scan metrics. */
    @Override
    public double getRssiThreshold() {
        return d("scanMeasureInformativeLevel");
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
        return d("outlierRejectionMaxThreshold");
    }

    @Override
    public double getMaxLevelChange() {
        return d("outlierRejectionMaxPosDiffThreshold");
    }

    @Override
    public double getMinLevelChange() {
        return d("outlierRejectionMaxNegDiffThreshold");
    }

    @Override
    public double getUpperBound() {
        return d("radioScanBufferTimeThresholdInSeconds_android");
    }

    @Override
    public double getLowerBound() {
        return d("radioScanBufferMinRssi_android");
    }

    @Override
    public int getMaxScans() {
        return i("radioScanBufferMinScanSize_android");
    }

    @Override
    public int getWindowSize() {
        return i("radioScanBufferNumberOfStrongestMeasurements_android");
    }

    @Override
    public double getPriorTimeThreshold() {
        return d("reinitPriorTimeThreshold_android");
    }

    @Override
    public double getPriorLocationUncertaintyFactor() {
        return d("reinitPriorLocationUncertaintyFactor_android");
    }

    @Override
    public double getPriorLocationMinStdDev() {
        return d("reinitPriorLocationMinStdDev_android");
    }

    @Override
    public double getPriorLocationMinLikelihood() {
        return d("reinitPriorLocationMinLikelihood_android");
    }

    @Override
    public double getPriorHeadingUncertaintyFactor() {
        return d("reinitPriorHeadingUncertaintyFactor_android");
    }

    @Override
    public double getHeadingBiasNoiseStdDev() {
        return d("headingBiasProcessNoiseStdDev_android");
    }

    @Override
    public double getHeadingBiasUniformRatio() {
        return d("headingBiasProcessNoiseUniformRatio_android");
    }

    @Override
    public double getRadioHeadingBiasNoiseStdDev() {
        return d("headingBiasRadioProcessNoiseStdDev_android");
    }

    @Override
    public double getRadioHeadingBiasUniformRatio() {
        return d("headingBiasRadioProcessNoiseUniformRatio_android");
    }

    // the heading parameters (MotionSample), read from the same settings as the session's AllSettings:
    // no setting gives a heading change that forces a report, so only the interval paces them

    @Override
    public boolean isStill() {
        return b("useSLHeading");
    }

    @Override
    public boolean isValid2() {
        return b("useGyro");
    }

    @Override
    public int getSampleCount() {
        return i("headingSwitcherTransitionSteps_android");
    }

    @Override
    public double getTimeInterval() {
        return d("headingSwitcherThresholdToNavFilterInRad_android");
    }

    @Override
    public double getSpeed2() {
        return d("headingSwitcherThresholdToMotionSensorInRad_android");
    }

    @Override
    public double getHeadingRad() {
        return d("minHeadingReportIntervalInSec_android");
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
        return d("stdDevMaxUnconfirmed");
    }

    @Override
    public int getMinSampleCount() {
        return i("minNrRadio_android");
    }

    @Override
    public int getMinSignalCount() {
        return i("minNbrOfUsedRadioForConfirmed");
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
        return d("posStdDevThreshold");
    }

    @Override
    public double getAccuracyThreshold() {
        return d("floorNrProbabilityThreshold");
    }

    @Override
    public int getRetryLimit() {
        return i("stepsToUnconfirmed_android");
    }

    @Override
    public int getMaxRetries() {
        return i("stepsToNoLocationAvailable");
    }

    @Override
    public int getMaxLocationLostCount() {
        return i("nbrOfLocationNotAvailableThreshold");
    }

    @Override
    public int getStandardUpdateLimit() {
        return i("nonStandardUpdateThreshold_android");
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
