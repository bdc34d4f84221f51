package com.sellaren.ips.internal.obfuscated

/**
 * All settings of positioning, by group; as a setting group it finds every setting of its groups by
 * name. A session starts from the defaults: resetAllSettings puts each setting back to its default
 * without counting that as a change.
 */
internal class Settings2 : SettingGroup() {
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
    fun copyFrom(other: Settings2) {
        other.settings.filter { it.isChanged() }.forEach { settingMap[it.name]?.setValue(it.getValue()) }
    }

    fun isBleEnabled(): Boolean = positioningSettings.bluetoothScans.getValue()

    fun isStepCounterEnabled(): Boolean = positioningSettings.stepDetect.getValue()

    fun isVerticalEnabled(): Boolean = positioningFilterParameters.usePressure.getValue()

    fun isReinitHeadingEnabled(): Boolean = positioningFilterParameters.useReinitPriorAndroid.getValue()

    fun isBackgroundModeEnabled(): Boolean = positioningSettings.motionSensorsInBackground.getValue()

    fun getStepUpdaterMethod_android2(): HeadingUpdateMode = positioningSettings.stepUpdaterMethod.getValue()

    /** SDK versions that settings keys are tied to. */
    object SdkVersions {
        /** The version a legacy key (a key renamed since) is attributed to. */
        @JvmStatic
        fun legacyVersion(): Version = Version("1.0")
    }
}
