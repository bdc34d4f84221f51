package com.brabevel.core.configuration;

import com.brabevel.core.util.CppSharedPtr;

/**
 * Read-only geofence manager section. Each getter returns the value stored under its own string key.
 */
public class GeofenceManagerConfiguration extends ConfigurationSection {
    protected GeofenceManagerConfiguration(CppSharedPtr cppInstance) {
        super(cppInstance);
    }

    public float getGeofenceRecheckingPeriodInSeconds() {
        return getFloat("geofenceRecheckingPeriodInSeconds");
    }

    public float getGlobalGeofenceIgnorePeriodSinceLastTriggerInSeconds() {
        return getFloat("globalGeofenceIgnorePeriodSinceLastTriggerInSeconds");
    }

    public float getLevelGeofenceIgnorePeriodSinceLastTriggerInSeconds() {
        return getFloat("levelGeofenceIgnorePeriodSinceLastTriggerInSeconds");
    }
}
