/*
 * Writable app state manager section: each setter writes under the same key that the inherited
 * getter reads, so a value set here is what the matching getter returns.
 */
package com.brabevel.core.configuration;

import androidx.annotation.NonNull;

import com.brabevel.core.util.CppSharedPtr;

public class MutableAppStateManagerConfiguration extends AppStateManagerConfiguration {
    protected MutableAppStateManagerConfiguration(CppSharedPtr cppSection) {
        super(cppSection);
    }

    /**
     * Sent to native code as a float and read back as a double narrowed to float.
     */
    public void setPerformanceModeBatterySavingThreshold(float value) {
        setFloat("performanceModeBatterySavingThreshold", value);
    }

    public void setPerformanceModeDefault(@NonNull String value) {
        setString("performanceModeDefault", value);
    }

    public void setPerformanceModeForced(@NonNull String value) {
        setString("performanceModeForced", value);
    }
}
