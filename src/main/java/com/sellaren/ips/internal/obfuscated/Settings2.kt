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

    /** SDK versions that settings keys are tied to. */
    object SdkVersions {
        /** The version a legacy key (a key renamed since) is attributed to. */
        @JvmStatic
        fun legacyVersion(): Version = Version("1.0")
    }
}
