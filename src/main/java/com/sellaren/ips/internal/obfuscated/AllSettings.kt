package com.sellaren.ips.internal.obfuscated

/**
 * All settings of positioning, by group; as a setting group it finds every setting of its groups by
 * name. A session starts from the defaults: resetAllSettings puts each setting back to its default
 * without counting that as a change.
 */
internal class AllSettings : SettingGroup(), MotionSample, SensorReadings, StatusFlags, SensorSettings {
    private val positioningSettings = PositioningSettings()
    private val featureSettings = FeatureSettings()
    private val bleSettings = BleSettings()
    private val filterTuningParameters = FilterTuningParameters()
    private val positioningFilterParameters = PositioningFilterParameters()
    private val ppdoConfig = PpdoConfig()

    fun resetAllSettings() {
        settings.forEach { it.resetValue(true) }
    }

    /** Takes over every setting that is changed in other (e.g. the settings a map file includes). */
    fun copyFrom(other: AllSettings) {
        other.settings.filter { it.isChanged() }.forEach { settingMap[it.name]?.setValue(it.getValue()) }
    }

    fun isBleEnabled(): Boolean = positioningSettings.bluetoothScans.getValue()

    fun isStepCounterEnabled(): Boolean = positioningSettings.stepDetect.getValue()

    fun isVerticalEnabled(): Boolean = positioningFilterParameters.usePressure.getValue()

    fun isReinitHeadingEnabled(): Boolean = positioningFilterParameters.useReinitPriorAndroid.getValue()

    fun isBackgroundModeEnabled(): Boolean = positioningSettings.motionSensorsInBackground.getValue()

    fun getStepUpdaterMethod_android2(): HeadingUpdateMode = positioningSettings.stepUpdaterMethod.getValue()

    // The heading parameters (MotionSample): heading from the SDK's estimator at all, fused with
    // the gyro, the heading switcher's transition and thresholds, and the pace of heading reports.
    // No setting gives a heading change that forces a report, so only the interval paces them.
    override fun isStill(): Boolean = featureSettings.useSlHeadingSetting.getValue()

    override fun isValid2(): Boolean = featureSettings.useGyroSetting.getValue()

    override fun getSampleCount(): Int = positioningFilterParameters.headingSwitcherTransitionStepsAndroid.getValue()

    override fun getTimeInterval(): Double = positioningFilterParameters.headingSwitcherThresholdToNavFilterInRadAndroid.getValue()

    override fun getSpeed2(): Double = positioningFilterParameters.headingSwitcherThresholdToMotionSensorInRadAndroid.getValue()

    override fun getHeadingRad(): Double = positioningFilterParameters.minHeadingReportIntervalInSecAndroid.getValue()

    override fun getVelocityMagnitude(): Double = Double.POSITIVE_INFINITY

    // What the navigation filter reports to the app (SensorReadings): the least interval between
    // location and between heading reports, and whether native-step-counter, undecided and step
    // locations are reported.
    override fun getHeading(): Double = positioningFilterParameters.minLocationReportIntervalInSecAndroid.getValue()

    override fun getSpeed3(): Double = positioningFilterParameters.minHeadingReportIntervalInSecAndroid.getValue()

    override fun isRunning(): Boolean = positioningFilterParameters.reportNativeStepCounterEventLocations.getValue()

    override fun isWalking(): Boolean = positioningFilterParameters.reportUndecidedLocations.getValue()

    override fun isStanding(): Boolean = positioningFilterParameters.reportStepEventLocationsAndroid.getValue()

    // Beacon observation reporting (StatusFlags): whether observations are uploaded, and whether
    // those made at locations not confirmed are kept too.
    override fun isActive(): Boolean = positioningSettings.forceDbUploads.getValue()

    override fun isReady(): Boolean = positioningFilterParameters.reportUndecidedLocations.getValue()

    // The BLE scan cycle (SensorSettings): report and sleep lengths per reporting frequency, and
    // how long after the location was last inside the map reports stay frequent.
    override fun getMaxReportLength(): Double = bleSettings.reportingTimeMaxFrequency.getValue()

    override fun getHighReportLength(): Double = bleSettings.reportingTimeHighFrequency.getValue()

    override fun getMediumReportLength(): Double = bleSettings.reportingTimeMediumFrequency.getValue()

    override fun getLowReportLength(): Double = bleSettings.reportingTimeLowFrequency.getValue()

    override fun getMaxSleepLength(): Double = bleSettings.sleepTimeMaxFrequency.getValue()

    override fun getHighSleepLength(): Double = bleSettings.sleepTimeHighFrequency.getValue()

    override fun getMediumSleepLength(): Double = bleSettings.sleepTimeMediumFrequency.getValue()

    override fun getLowSleepLength(): Double = bleSettings.sleepTimeLowFrequency.getValue()

    override fun getLocationAvailabilityTimeout(): Double = bleSettings.insideTimeThreshold.getValue()

    /** SDK versions that settings keys are tied to. */
    object SdkVersions {
        /** The version a legacy key (a key renamed since) is attributed to. */
        @JvmStatic
        fun legacyVersion(): Version = Version("1.0")
    }
}
