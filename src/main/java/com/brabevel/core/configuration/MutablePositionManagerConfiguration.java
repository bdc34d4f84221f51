/*
 * Sets the position manager's values through the inherited setFloat, setBoolean and setInteger.
 * Each setter writes one key that matches a getter in PositionManagerConfiguration. No setter
 * checks or converts its argument, and no setter passes any key but its own.
 */
package com.brabevel.core.configuration;

import com.brabevel.core.util.CppSharedPtr;

/**
 * Writable position manager section. Setters write directly to the native section.
 */
public class MutablePositionManagerConfiguration extends PositionManagerConfiguration {
    protected MutablePositionManagerConfiguration(CppSharedPtr cppSection) {
        super(cppSection);
    }

    public void setBeaconSilenceTimeInSeconds(float value) {
        setFloat("beaconSilenceTimeInSeconds", value);
    }

    public void setIsCoreLocationEnabled(boolean value) {
        setBoolean("isCoreLocationEnabled", value);
    }

    public void setIsGpsEnabled(boolean value) {
        setBoolean("isGpsEnabled", value);
    }

    /**
     * Writes only the general tracking key, not the foreground or background tracking keys, which
     * have their own setters.
     */
    public void setIsGpsTrackingEnabled(boolean value) {
        setBoolean("isGpsTrackingEnabled", value);
    }

    public void setIsGpsTrackingEnabledInForeground(boolean value) {
        setBoolean("isGpsTrackingEnabledInForeground", value);
    }

    public void setIsGpsTrackingEnabledInBackground(boolean value) {
        setBoolean("isGpsTrackingEnabledInBackground", value);
    }

    public void setGpsUpdateIntervalInSecondsInForeground(float value) {
        setFloat("gpsUpdateIntervalInSecondsInForeground", value);
    }

    public void setGpsUpdateIntervalInSecondsInBackground(float value) {
        setFloat("gpsUpdateIntervalInSecondsInBackground", value);
    }

    public void setGpsFastestUpdateIntervalInSecondsInForeground(float value) {
        setFloat("gpsFastestUpdateIntervalInSecondsInForeground", value);
    }

    public void setGpsFastestUpdateIntervalInSecondsInBackground(float value) {
        setFloat("gpsFastestUpdateIntervalInSecondsInBackground", value);
    }

    /**
     * The accuracy mode is a raw int written as given; this class defines no allowed values for
     * it.
     */
    public void setGpsAccuracyModeInForeground(int value) {
        setInteger("gpsAccuracyModeInForeground", value);
    }

    public void setGpsAccuracyModeInBackground(int value) {
        setInteger("gpsAccuracyModeInBackground", value);
    }

    /**
     * Written with setInteger like the accuracy modes, so the identifier must fit in an int.
     */
    public void setOutdoorFacilityInternalIdentifier(int value) {
        setInteger("outdoorFacilityInternalIdentifier", value);
    }
}
