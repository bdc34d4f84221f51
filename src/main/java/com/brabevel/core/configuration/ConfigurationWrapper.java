/*
 * Holds the root native configuration handle and gives subclasses typed access to its twelve
 * sections. It either wraps a handle supplied by the caller or asks native code to create a
 * default configuration. Each protected getCpp* helper forwards the root handle to a matching
 * native getter and returns that section's handle, which the subclass constructors wrap once in
 * section classes.
 */
package com.brabevel.core.configuration;

import com.brabevel.core.util.CppSharedPtr;
import com.brabevel.core.util.JniAccess;

@SuppressWarnings("unused")
class ConfigurationWrapper {
    static {
        // Must load before any native method here runs. ConfigurationSection loads the same
        // library on its own, so either class may be initialized first.
        System.loadLibrary("multiplatform");
    }

    /**
     * The JniAccess annotation names native code that accesses this field, so its name and type
     * must stay unchanged.
     */
    @JniAccess(method = "Java_com_brabevel_core_nativecore_wrappers_ConfigurationSection_updateRuntimeConfiguration0", source = "ConfigurationManager.cpp")
    private final CppSharedPtr cppConfiguration;

    /**
     * Wraps an existing native configuration. Configuration uses this constructor for a
     * configuration that already exists.
     */
    protected ConfigurationWrapper(CppSharedPtr cppConfiguration) {
        this.cppConfiguration = cppConfiguration;
    }

    /**
     * Builds a fresh default configuration in native code. MutableConfiguration starts from this
     * one.
     */
    protected ConfigurationWrapper() {
        cppConfiguration = createDefaultConfiguration0();
    }

    /**
     * Each native getter takes the root handle and returns a handle to one section inside it.
     */
    private native CppSharedPtr getAnalyticsConfiguration0(CppSharedPtr cppConfiguration);

    private native CppSharedPtr getAppStateManagerConfiguration0(CppSharedPtr cppConfiguration);

    private native CppSharedPtr getBannerConfiguration0(CppSharedPtr cppConfiguration);

    private native CppSharedPtr getDataManagerConfiguration0(CppSharedPtr cppConfiguration);

    private native CppSharedPtr getGeofenceManagerConfiguration0(CppSharedPtr cppConfiguration);

    private native CppSharedPtr getLocationSharingConfiguration0(CppSharedPtr cppConfiguration);

    private native CppSharedPtr getPathManagerConfiguration0(CppSharedPtr cppConfiguration);

    private native CppSharedPtr getPoiManagerConfiguration0(CppSharedPtr cppConfiguration);

    private native CppSharedPtr getPositionManagerConfiguration0(CppSharedPtr cppConfiguration);

    private native CppSharedPtr getSdkConfiguration0(CppSharedPtr cppConfiguration);

    private native CppSharedPtr getThemeConfiguration0(CppSharedPtr cppConfiguration);

    private native CppSharedPtr getUserInterfaceConfiguration0(CppSharedPtr cppConfiguration);

    /**
     * Returns the handle for a new default configuration; the no-argument constructor stores it.
     */
    private native CppSharedPtr createDefaultConfiguration0();

    /**
     * Every helper crosses into native code on each call, so subclasses call each one only once,
     * in their constructors.
     */
    protected CppSharedPtr getCppAnalyticsConfiguration() {
        return getAnalyticsConfiguration0(cppConfiguration);
    }

    protected CppSharedPtr getCppAppStateManagerConfiguration() {
        return getAppStateManagerConfiguration0(cppConfiguration);
    }

    protected CppSharedPtr getCppBannerConfiguration() {
        return getBannerConfiguration0(cppConfiguration);
    }

    protected CppSharedPtr getCppDataManagerConfiguration() {
        return getDataManagerConfiguration0(cppConfiguration);
    }

    protected CppSharedPtr getCppGeofenceManagerConfiguration() {
        return getGeofenceManagerConfiguration0(cppConfiguration);
    }

    protected CppSharedPtr getCppLocationSharingConfiguration() {
        return getLocationSharingConfiguration0(cppConfiguration);
    }

    protected CppSharedPtr getCppPathManagerConfiguration() {
        return getPathManagerConfiguration0(cppConfiguration);
    }

    protected CppSharedPtr getCppPoiManagerConfiguration() {
        return getPoiManagerConfiguration0(cppConfiguration);
    }

    protected CppSharedPtr getCppPositionManagerConfiguration() {
        return getPositionManagerConfiguration0(cppConfiguration);
    }

    protected CppSharedPtr getCppSdkConfiguration() {
        return getSdkConfiguration0(cppConfiguration);
    }

    protected CppSharedPtr getCppThemeConfiguration() {
        return getThemeConfiguration0(cppConfiguration);
    }

    protected CppSharedPtr getCppUserInterfaceConfiguration() {
        return getUserInterfaceConfiguration0(cppConfiguration);
    }
}
