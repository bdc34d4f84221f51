/*
 * Each implementation answers a fixed set of tuning questions (counts, thresholds, weights, noise
 * factors, modes and on/off switches) through methods that take no argument and return a value.
 * Because it also extends RadioLikelihoodSettings, GaussianWeightParams, SignalStrengthLimits and
 * DetectorParams, one object can be passed wherever any of those narrower views is wanted, as the
 * navFilterSettings argument of ParticleFilterPipeline shows.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * The positioning filter's parameters as its parts read them: particle count and resampling,
 * motion and step noise, network-map link handling, reinitialisation and the radio settings.
 */
public interface Parameters extends RadioLikelihoodSettings, GaussianWeightParams, SignalStrengthLimits, DetectorParams {
    int getParticleCount();

    int getResampleInterval();

    double getThreshold();

    HeadingSimulationMode getHeadingSimulationMode();

    HeadingUpdateMode getHeadingUpdateMode();

    RadioResidualMethod getRadioResidualMethod();

    WindowFillMode getScanSelectionMode();

    boolean isGyroHeadingEnabled();

    boolean usesStepDetection();

    boolean isQBoostEnabled();

    boolean isElevatorComplementEnabled();

    boolean isRadioListenerEnabled();

    boolean isSignalThresholdEnabled();

    double getMinSignalStrength();

    /**
     * From getSensorMode through getPositionModelSettings each method returns a boolean, so each
     * is an on/off switch whatever its name.
     */
    boolean getSensorMode();

    boolean getRadioMapSetting();

    boolean getPositionModelOption();

    boolean getPositionModelSettings();

    boolean isLocalReinitEnabled();

    boolean isFloorReinitEnabled();

    boolean isGlobalReinitEnabled();

    /**
     * A separate method from isGlobalReinitEnabled, so an implementation answers the two
     * independently.
     */
    boolean isAlwaysGlobalReinit();

    int getMinRadiosForReinit();

    boolean isFloorChangeAllowed();

    /**
     * A separate method from isFloorChangeAllowed; nothing here ties their answers together, so
     * callers of one do not see the other.
     */
    boolean allowsFloorChange();

    boolean isLinkChoiceRestricted();

    /**
     * From here down to getStepDistance each get method returns a boolean, so these are switches
     * rather than measured amounts.
     */
    boolean getLinkChoiceSetting();

    boolean getLinkUpdateSetting();

    boolean getLinkFlagValue();

    boolean getLinkSearchParameter();

    boolean getSearchRadius();

    boolean getSnapParameter();

    boolean getStepDistance();

    boolean isHyper();

    boolean isCrossingOffsetEnabled();

    boolean isTurnDampingEnabled();

    double getDistanceLimit();

    double getOnLinkThreshold();

    double getScale();

    double getMinFactor();

    double getMinWeight();

    double getMovingWeight();

    double getStandingWeight();

    double getJumpThreshold();

    double getLateralShiftScale();

    double getLinearNoiseFactor();

    double getStepNoiseFactor();

    double getTurnNoiseFactor();

    double getSpeedOffset();

    double getSpeedStdDev();

    int getHoldCount();

    int getCounterLimit();

    boolean isVerticalEnabled();

    boolean isBleEnabled();

    boolean isReinitHeadingEnabled();

    PositionSmootherMethod getDefaultParsedTag();

    double getPressureChangeThreshold();

    ZoneGeometry getLocationFilter();

    double getStepLength();

    boolean isValid();

    // outside-calibrated-area detection (PositionEstimateBuilder's radio scan metrics)

    double getMinRssi();

    double getRssiThreshold();

    // radio scan filters and buffers (RadioScanProcessor's outlier rejection and selection)

    RejectionMode getRejectionMode();

    double getMaxLevel();

    double getMaxLevelChange();

    double getMinLevelChange();

    int getMaxScans();

    int getWindowSize();

    // the localizer's reinit prior and the heading bias random walk

    double getPriorTimeThreshold();

    double getPriorLocationUncertaintyFactor();

    double getPriorLocationMinStdDev();

    double getPriorLocationMinLikelihood();

    double getPriorHeadingUncertaintyFactor();

    double getHeadingBiasNoiseStdDev();

    double getHeadingBiasUniformRatio();

    double getRadioHeadingBiasNoiseStdDev();

    double getRadioHeadingBiasUniformRatio();

    // the location state machine (AbstractPositionStateMachine and its states)

    boolean isScanMetricsCheckEnabled();

    double getMaxError();

    int getMinSampleCount();

    int getMinSignalCount();

    double getSpreadFactor();

    double getDeviationFactor();

    double getMaxEstimateAge();

    double getAccuracyThreshold();

    int getRetryLimit();

    /**
     * Distinct from getRetryLimit above; the two counts are configured separately.
     */
    int getMaxRetries();

    int getMaxLocationLostCount();

    int getStandardUpdateLimit();

    boolean isCounterResetDisabled();

    /**
     * Kept apart from isCounterResetDisabled, so the counter's handling on reinitialisation and on
     * reset are set independently.
     */
    boolean isUpdateCounterKeptOnReinit();
}
