/*
 * Read-only Java facade over a native configuration object passed in as a shared pointer. The
 * constructor asks the native side for each section's handle once and wraps each one in its typed
 * read-only section class. The getters then hand out those same wrapper instances. The values
 * themselves are not copied: every section getter reads the native section when it is called, so
 * it sees later native changes.
 */
package com.brabevel.core.configuration;

import androidx.annotation.NonNull;

import com.brabevel.core.util.CppSharedPtr;

/**
 * Holds one wrapper per native section, twelve in all, each created in the constructor and never
 * replaced.
 */
public class Configuration extends ConfigurationWrapper {
    private final AppStateManagerConfiguration appStateManagerConfiguration;
    private final DataManagerConfiguration dataManagerConfiguration;
    private final GeofenceManagerConfiguration geofenceManagerConfiguration;
    private final LocationSharingConfiguration locationSharingConfiguration;
    private final PathManagerConfiguration pathManagerConfiguration;
    private final PoiManagerConfiguration poiManagerConfiguration;
    private final PositionManagerConfiguration positionManagerConfiguration;
    private final SdkConfiguration sdkConfiguration;
    private final UserInterfaceConfiguration userInterfaceConfiguration;
    private final BannerConfiguration bannerConfiguration;
    private final ThemeConfiguration themeConfiguration;
    private final AnalyticsConfiguration analyticsConfiguration;

    /**
     * The caller keeps ownership of cppConfig's native object through its own CppSharedPtr. This
     * class stores it only by way of the superclass field.
     */
    public Configuration(CppSharedPtr cppConfig) {
        // Must run first, because each getCpp*Configuration call below reads the native pointer
        // that the superclass constructor stores.
        super(cppConfig);

        // Each section handle is fetched from native code exactly once here. Calling the getCpp*
        // helpers again elsewhere would cost an extra JNI round trip per call.
        appStateManagerConfiguration = new AppStateManagerConfiguration(getCppAppStateManagerConfiguration());
        dataManagerConfiguration = new DataManagerConfiguration(getCppDataManagerConfiguration());
        geofenceManagerConfiguration = new GeofenceManagerConfiguration(getCppGeofenceManagerConfiguration());
        locationSharingConfiguration = new LocationSharingConfiguration(getCppLocationSharingConfiguration());
        pathManagerConfiguration = new PathManagerConfiguration(getCppPathManagerConfiguration());
        poiManagerConfiguration = new PoiManagerConfiguration(getCppPoiManagerConfiguration());
        positionManagerConfiguration = new PositionManagerConfiguration(getCppPositionManagerConfiguration());
        sdkConfiguration = new SdkConfiguration(getCppSdkConfiguration());
        userInterfaceConfiguration = new UserInterfaceConfiguration(getCppUserInterfaceConfiguration());
        bannerConfiguration = new BannerConfiguration(getCppBannerConfiguration());
        themeConfiguration = new ThemeConfiguration(getCppThemeConfiguration());
        analyticsConfiguration = new AnalyticsConfiguration(getCppAnalyticsConfiguration());
    }

    /**
     * Returns the cached wrapper. Repeated calls give the same instance, so callers may keep it.
     */
    public @NonNull AnalyticsConfiguration getAnalyticsConfiguration() {
        return analyticsConfiguration;
    }

    public @NonNull AppStateManagerConfiguration getAppStateManagerConfiguration() {
        return appStateManagerConfiguration;
    }

    public @NonNull BannerConfiguration getBannerConfiguration() {
        return bannerConfiguration;
    }

    public @NonNull DataManagerConfiguration getDataManagerConfiguration() {
        return dataManagerConfiguration;
    }

    public @NonNull GeofenceManagerConfiguration getGeofenceManagerConfiguration() {
        return geofenceManagerConfiguration;
    }

    public @NonNull LocationSharingConfiguration getLocationSharingConfiguration() {
        return locationSharingConfiguration;
    }

    /**
     * Same cached-instance rule as the getters above, kept on one line.
     */
    public @NonNull PathManagerConfiguration getPathManagerConfiguration() { return pathManagerConfiguration; }

    public @NonNull PoiManagerConfiguration getPoiManagerConfiguration() { return poiManagerConfiguration; }

    public @NonNull PositionManagerConfiguration getPositionManagerConfiguration() {return positionManagerConfiguration; }

    public @NonNull SdkConfiguration getSdkConfiguration() {return sdkConfiguration; }

    public @NonNull ThemeConfiguration getThemeConfiguration() { return themeConfiguration; }

    public @NonNull UserInterfaceConfiguration getUserInterfaceConfiguration() {return userInterfaceConfiguration; }
}
