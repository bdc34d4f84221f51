/*
 * Exposes SDK connection and identity settings, with no setters. Each getter looks up one fixed
 * key through the inherited typed accessors. The class keeps no fields of its own, so no value is
 * cached here between calls.
 */
package com.brabevel.core.configuration;

import androidx.annotation.NonNull;

import com.brabevel.core.util.CppSharedPtr;

import java.util.List;

public class SdkConfiguration extends ConfigurationSection {
    protected SdkConfiguration(CppSharedPtr cppInstance) {
        super(cppInstance);
    }

    @NonNull
    public String getBaseUrl() {
        return getString("baseUrl");
    }

    @NonNull
    public String getClientIdentifier() {
        return getString("clientIdentifier");
    }

    public boolean getIsWhiteLabel() {
        return getBoolean("isWhiteLabel");
    }

    @NonNull
    public String getMapBaseUrl() {
        return getString("mapBaseUrl");
    }

    public int getShortDeviceIdentifierMaxAge() {
        return getInteger("shortDeviceIdentifierMaxAge");
    }

    @NonNull
    public String getStyleJsonUrl() {
        return getString("styleJsonUrl");
    }

    @NonNull
    public String getStyleJsonUrlWithContent() {
        return getString("styleJsonUrlWithContent");
    }

    /**
     * Unlike the other getters, this one reads a list through getStringList, so whether changes to
     * the returned list reach the stored value depends on that method, not on this one.
     */
    @NonNull
    public List<String> getUuidList() {
        return getStringList("uuidList");
    }
}
