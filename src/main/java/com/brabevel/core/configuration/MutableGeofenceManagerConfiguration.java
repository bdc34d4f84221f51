/*
 * Writes the three geofence period values through the inherited setFloat, using the same string
 * keys the parent class's getters read.
 */
package com.brabevel.core.configuration;

import com.brabevel.core.util.CppSharedPtr;

/**
 * Writable geofence manager section. Setters write directly to the native section.
 */
public class MutableGeofenceManagerConfiguration extends GeofenceManagerConfiguration {
    protected MutableGeofenceManagerConfiguration(CppSharedPtr cppSection) {
        super(cppSection);
    }

    /**
     * The float is passed straight to setFloat; no range or sign check happens in this class.
     */
    public void setGeofenceRecheckingPeriodInSeconds(float value) {
        setFloat("geofenceRecheckingPeriodInSeconds", value);
    }

    public void setGlobalGeofenceIgnorePeriodSinceLastTriggerInSeconds(float value) {
        setFloat("globalGeofenceIgnorePeriodSinceLastTriggerInSeconds", value);
    }

    public void setLevelGeofenceIgnorePeriodSinceLastTriggerInSeconds(float value) {
        setFloat("levelGeofenceIgnorePeriodSinceLastTriggerInSeconds", value);
    }
}
