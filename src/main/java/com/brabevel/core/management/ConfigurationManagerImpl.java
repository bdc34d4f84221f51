/*
 * Passes configuration requests to a native configuration manager. Each public method first
 * reports SDK use to analytics and then calls native code with the shared pointer. The getters
 * wrap each returned native pointer in a new Configuration object, so repeated calls give distinct
 * Java objects.
 */
package com.brabevel.core.management;

import com.brabevel.BaseAdvertiser;
import com.brabevel.core.analytics.AnalyticsManagerKt;
import com.brabevel.core.configuration.Configuration;
import com.brabevel.core.configuration.MutableConfiguration;
import com.brabevel.core.util.CppSharedPtr;

class ConfigurationManagerImpl extends BaseAdvertiser<ConfigurationManager.Listener> implements ConfigurationManager {

    static {
        // Loads the native library when the class is initialized, so the native methods can bind
        // before they are first called.
        System.loadLibrary("multiplatform");
    }

    public ConfigurationManagerImpl(CppSharedPtr ptr) {
        super(ptr);
    }

    @Override
    protected native CppSharedPtr createNativeListener(CppSharedPtr ptr, ConfigurationManager.Listener listener);

    @Override
    protected native void removeListener0(CppSharedPtr ptr, CppSharedPtr pluginRef);

    @Override
    public final Configuration getConfiguration(int levelIndex) {
        AnalyticsManagerKt.notifySDKUse();

        // The level index goes to native code without any range check here.
        CppSharedPtr configRef = getConfiguration0(this.nativeRef, levelIndex);
        return new Configuration(configRef);
    }

    private native CppSharedPtr getConfiguration0(CppSharedPtr ptr, int levelIndex);

    @Override
    public final Configuration getGlobalConfiguration() {
        AnalyticsManagerKt.notifySDKUse();

        CppSharedPtr configRef = getGlobalConfiguration0(this.nativeRef);
        return new Configuration(configRef);
    }

    private native CppSharedPtr getGlobalConfiguration0(CppSharedPtr ptr);

    @Override
    public final void updateRuntimeConfiguration(MutableConfiguration runtimeConfig) {
        AnalyticsManagerKt.notifySDKUse();
        // The MutableConfiguration object is passed to native code unchanged.
        updateRuntimeConfiguration0(this.nativeRef, runtimeConfig);
    }

    private native void updateRuntimeConfiguration0(CppSharedPtr ptr, MutableConfiguration rConfig);

}
