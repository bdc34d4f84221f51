/*
 * Writable theme section. Every setter stores one color value as a string under a fixed key in the
 * native section. Values are written straight through, with no format check on the Java side, so
 * any string given here is what the native side receives.
 */
package com.brabevel.core.configuration;

import androidx.annotation.NonNull;

import com.brabevel.core.util.CppSharedPtr;

public class MutableThemeConfiguration extends ThemeConfiguration {
    protected MutableThemeConfiguration(CppSharedPtr cppSection) {
        super(cppSection);
    }

    /**
     * The color text is passed unchanged, and a malformed value is not rejected here.
     */
    public void setAlertColor(@NonNull String value) {
        setString("alertColor", value);
    }

    public void setBackgroundColor(@NonNull String value) {
        setString("backgroundColor", value);
    }

    public void setDangerColor(@NonNull String value) {
        setString("dangerColor", value);
    }

    public void setForegroundColor(@NonNull String value) {
        setString("foregroundColor", value);
    }

    public void setInfoColor(@NonNull String value) {
        setString("infoColor", value);
    }

    public void setSuccessColor(@NonNull String value) {
        setString("successColor", value);
    }

    public void setThemeColor(@NonNull String value) {
        setString("themeColor", value);
    }
}
