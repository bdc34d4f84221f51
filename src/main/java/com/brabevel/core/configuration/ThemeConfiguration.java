/*
 * Gives read-only access to the theme's color values: each getter hands a fixed key to the
 * inherited getString and returns the text unparsed, so any conversion into a color object is left
 * to the caller.
 */
package com.brabevel.core.configuration;

import androidx.annotation.NonNull;

import com.brabevel.core.util.CppSharedPtr;

public class ThemeConfiguration extends ConfigurationSection {
    protected ThemeConfiguration(CppSharedPtr cppInstance) {
        super(cppInstance);
    }

    /**
     * The value is returned as a String, and this class does not check it against any color
     * format.
     */
    @NonNull
    public String getAlertColor() {
        return getString("alertColor");
    }

    @NonNull
    public String getBackgroundColor() {
        return getString("backgroundColor");
    }

    @NonNull
    public String getDangerColor() {
        return getString("dangerColor");
    }

    @NonNull
    public String getForegroundColor() {
        return getString("foregroundColor");
    }

    @NonNull
    public String getInfoColor() {
        return getString("infoColor");
    }

    @NonNull
    public String getSuccessColor() {
        return getString("successColor");
    }

    @NonNull
    public String getThemeColor() {
        return getString("themeColor");
    }
}
