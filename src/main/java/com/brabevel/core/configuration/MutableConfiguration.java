/*
 * Builds a new native configuration with default values and exposes each of its sections through
 * writable wrappers, so callers can adjust settings field by field. The no-argument superclass
 * constructor creates the native object first. Each section handle is then fetched once and
 * wrapped in its Mutable* class, and the getters return those same wrappers. Setters write
 * straight into the native sections, so no separate save step is performed here.
 */
package com.brabevel.core.configuration;

import androidx.annotation.NonNull;

/**
 * Extends ConfigurationWrapper directly rather than Configuration. It cannot be passed where a
 * Configuration is expected, even though its section types extend the read-only ones.
 */
public class MutableConfiguration extends ConfigurationWrapper {
    private final MutableAppStateManagerConfiguration appStateManagerConfiguration;
    private final MutableDataManagerConfiguration dataManagerConfiguration;
    private final MutableGeofenceManagerConfiguration geofenceManagerConfiguration;
    private final MutableLocationSharingConfiguration locationSharingConfiguration;
    private final MutablePathManagerConfiguration pathManagerConfiguration;
    private final MutablePoiManagerConfiguration poiManagerConfiguration;
    private final MutablePositionManagerConfiguration positionManagerConfiguration;
    private final MutableSdkConfiguration sdkConfiguration;
    private final MutableUserInterfaceConfiguration userInterfaceConfiguration;
    private final MutableBannerConfiguration bannerConfiguration;
    private final MutableThemeConfiguration themeConfiguration;
    private final MutableAnalyticsConfiguration analyticsConfiguration;

    /**
     * Always starts from the native defaults; the class offers no way to wrap an existing
     * configuration.
     */
    public MutableConfiguration() {
        // Creates the default native configuration. The getCpp* calls below depend on its handle
        // being set.
        super();

        // Each section is fetched and wrapped once, so all later edits through a getter go to the
        // same native section.
        appStateManagerConfiguration = new MutableAppStateManagerConfiguration(getCppAppStateManagerConfiguration());
        dataManagerConfiguration = new MutableDataManagerConfiguration(getCppDataManagerConfiguration());
        geofenceManagerConfiguration = new MutableGeofenceManagerConfiguration(getCppGeofenceManagerConfiguration());
        locationSharingConfiguration = new MutableLocationSharingConfiguration(getCppLocationSharingConfiguration());
        pathManagerConfiguration = new MutablePathManagerConfiguration(getCppPathManagerConfiguration());
        poiManagerConfiguration = new MutablePoiManagerConfiguration(getCppPoiManagerConfiguration());
        positionManagerConfiguration = new MutablePositionManagerConfiguration(getCppPositionManagerConfiguration());
        sdkConfiguration = new MutableSdkConfiguration(getCppSdkConfiguration());
        userInterfaceConfiguration = new MutableUserInterfaceConfiguration(getCppUserInterfaceConfiguration());
        bannerConfiguration = new MutableBannerConfiguration(getCppBannerConfiguration());
        themeConfiguration = new MutableThemeConfiguration(getCppThemeConfiguration());
        analyticsConfiguration = new MutableAnalyticsConfiguration(getCppAnalyticsConfiguration());
    }

    /**
     * Returns the cached writable wrapper. Edits through it change the native configuration this
     * object owns.
     */
    public @NonNull MutableAnalyticsConfiguration getAnalyticsConfiguration() {
        return analyticsConfiguration;
    }

    public @NonNull MutableAppStateManagerConfiguration getAppStateManagerConfiguration() {
        return appStateManagerConfiguration;
    }

    public @NonNull MutableBannerConfiguration getBannerConfiguration() {
        return bannerConfiguration;
    }

    public @NonNull MutableDataManagerConfiguration getDataManagerConfiguration() {
        return dataManagerConfiguration;
    }

    public @NonNull MutableGeofenceManagerConfiguration getGeofenceManagerConfiguration() {
        return geofenceManagerConfiguration;
    }

    public @NonNull MutableLocationSharingConfiguration getLocationSharingConfiguration() {
        return locationSharingConfiguration;
    }

    public @NonNull MutablePathManagerConfiguration getPathManagerConfiguration() {
        return pathManagerConfiguration;
    }

    public @NonNull MutablePoiManagerConfiguration getPoiManagerConfiguration() {
        return poiManagerConfiguration;
    }

    public @NonNull MutablePositionManagerConfiguration getPositionManagerConfiguration() {
        return positionManagerConfiguration;
    }

    public @NonNull MutableSdkConfiguration getSdkConfiguration() {
        return sdkConfiguration;
    }

    public @NonNull MutableThemeConfiguration getThemeConfiguration() {
        return themeConfiguration;
    }

    public @NonNull MutableUserInterfaceConfiguration getUserInterfaceConfiguration() {
        return userInterfaceConfiguration;
    }
}
