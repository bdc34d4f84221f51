package com.brabevel.core.management;

import androidx.annotation.NonNull;

import com.brabevel.core.configuration.Configuration;
import com.brabevel.core.configuration.MutableConfiguration;
import com.brabevel.core.management.interfaces.Advertiser;

/**
 * Hands out configurations per level and globally, and tells listeners through
 * onConfigurationUpdate when the configuration changes.
 */
public interface ConfigurationManager extends Advertiser<ConfigurationManager.Listener> {

    interface Listener extends PTRListener{

        /**
         * Takes no arguments; fetch the new values with getConfiguration or
         * getGlobalConfiguration.
         */
        void onConfigurationUpdate();
    }

    /**
     * Retrieves the configuration of the specified Level
     *
     * @param levelIndex The index of the level.
     * @return {@link Configuration}
     */
    @NonNull
    Configuration getConfiguration(int levelIndex);


    /**
     * Retrieves the global configuration. The returned object is immutable. To alter the status
     * of the object, use
     * {@link ConfigurationManager#updateRuntimeConfiguration(MutableConfiguration)}.
     *
     * @return {@link Configuration}
     */
    @NonNull
    Configuration getGlobalConfiguration();


    /**
     * Updates the runtime configuration with the provided {@link MutableConfiguration}
     *
     * @param runtimeConfig The {@link MutableConfiguration} representing the new runtime
     *                      configuration.
     */
    void updateRuntimeConfiguration(@NonNull MutableConfiguration runtimeConfig);
}
