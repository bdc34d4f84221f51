/*
 * Writable POI manager section: each setter stores its value in the native section under the key
 * that the inherited PoiManagerConfiguration getter is expected to read.
 */
package com.brabevel.core.configuration;

import androidx.annotation.NonNull;

import com.brabevel.core.util.CppSharedPtr;

public class MutablePoiManagerConfiguration extends PoiManagerConfiguration {
    protected MutablePoiManagerConfiguration(CppSharedPtr cppSection) {
        super(cppSection);
    }

    /**
     * Categories are passed as one string. No parsing or validation happens on the Java side.
     */
    public void setCategories(@NonNull String value) {
        setString("categories", value);
    }

    public void setShouldIncludeDefaultLanguageInPoiResults(boolean value) {
        setBoolean("shouldIncludeDefaultLanguageInPoiResults", value);
    }

    public void setShouldShowPortalsAsPois(boolean value) {
        setBoolean("shouldShowPortalsAsPois", value);
    }
}
