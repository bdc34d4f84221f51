/*
 * Reads the position manager's values by key through the inherited getFloat, getBoolean and
 * getInteger, choosing the accessor by the value's type. MutablePositionManagerConfiguration adds
 * a setter for each of these thirteen keys.
 */
package com.brabevel.core.configuration;

import com.brabevel.core.util.CppSharedPtr;

/**
 * Read-only position manager section. Each getter returns the value stored under its own string key.
 */
public class PositionManagerConfiguration extends ConfigurationSection {
    /**
     * Protected, so instances can be made only from this package or a subclass.
     */
    protected PositionManagerConfiguration(CppSharedPtr cppInstance) {
        super(cppInstance);
    }

    public float getBeaconSilenceTimeInSeconds() {
        return getFloat("beaconSilenceTimeInSeconds");
    }

    public boolean getIsCoreLocationEnabled() {
        return getBoolean("isCoreLocationEnabled");
    }

    public boolean getIsGpsEnabled() {
        return getBoolean("isGpsEnabled");
    }

    /**
     * Reads only the general tracking key; the foreground and background flags below are separate
     * keys and are not combined with it here.
     */
    public boolean getIsGpsTrackingEnabled() {
        return getBoolean("isGpsTrackingEnabled");
    }

    public boolean getIsGpsTrackingEnabledInForeground() {
        return getBoolean("isGpsTrackingEnabledInForeground");
    }

    public boolean getIsGpsTrackingEnabledInBackground() {
        return getBoolean("isGpsTrackingEnabledInBackground");
    }

    public float getGpsUpdateIntervalInSecondsInForeground() {
        return getFloat("gpsUpdateIntervalInSecondsInForeground");
    }

    public float getGpsUpdateIntervalInSecondsInBackground() {
        return getFloat("gpsUpdateIntervalInSecondsInBackground");
    }

    /**
     * The fastest interval has its own key apart from the regular update interval; nothing here
     * checks how the two compare.
     */
    public float getGpsFastestUpdateIntervalInSecondsInForeground() {
        return getFloat("gpsFastestUpdateIntervalInSecondsInForeground");
    }

    public float getGpsFastestUpdateIntervalInSecondsInBackground() {
        return getFloat("gpsFastestUpdateIntervalInSecondsInBackground");
    }

    public int getGpsAccuracyModeInForeground() {
        return getInteger("gpsAccuracyModeInForeground");
    }

    public int getGpsAccuracyModeInBackground() {
        return getInteger("gpsAccuracyModeInBackground");
    }

    public int getOutdoorFacilityInternalIdentifier() {
        return getInteger("outdoorFacilityInternalIdentifier");
    }
}
