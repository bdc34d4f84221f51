/*
 * Read-only view of the app state manager section: each getter passes a fixed key to the inherited
 * native lookup and returns the current value from the shared C++ section.
 */
package com.brabevel.core.configuration;

import androidx.annotation.NonNull;

import com.brabevel.core.util.CppSharedPtr;

public class AppStateManagerConfiguration extends ConfigurationSection {
    protected AppStateManagerConfiguration(CppSharedPtr cppSection) {
        super(cppSection);
    }

    /**
     * The native side returns a double, which getFloat narrows to float.
     */
    public float getPerformanceModeBatterySavingThreshold() {
        return getFloat("performanceModeBatterySavingThreshold");
    }

    @NonNull
    public String getPerformanceModeDefault() {
        return getString("performanceModeDefault");
    }

    @NonNull
    public String getPerformanceModeForced() {
        return getString("performanceModeForced");
    }
}
