/*
 * Gives read-only access to POI manager settings: each getter passes one fixed key to the
 * inherited typed accessor of the section built from the constructor's handle, and this class
 * stores nothing itself.
 */
package com.brabevel.core.configuration;

import androidx.annotation.NonNull;

import com.brabevel.core.util.CppSharedPtr;

public class PoiManagerConfiguration extends ConfigurationSection {
    protected PoiManagerConfiguration(CppSharedPtr cppInstance) {
        super(cppInstance);
    }

    @NonNull
    public String getCategories() {
        return getString("categories");
    }

    public boolean getShouldIncludeDefaultLanguageInPoiResults() {
        return getBoolean("shouldIncludeDefaultLanguageInPoiResults");
    }

    public boolean getShouldShowPortalsAsPois() {
        return getBoolean("shouldShowPortalsAsPois");
    }
}
