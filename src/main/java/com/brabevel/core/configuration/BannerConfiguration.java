/*
 * Read-only view of the banner section of the native configuration. Each getter passes one fixed
 * key to the inherited native lookup. Nothing is cached, so every call reads the current native
 * value, including changes made through MutableBannerConfiguration on the same section.
 */
package com.brabevel.core.configuration;

import androidx.annotation.NonNull;

import com.brabevel.core.util.CppSharedPtr;

public class BannerConfiguration extends ConfigurationSection {
    protected BannerConfiguration(CppSharedPtr cppSection) {
        super(cppSection);
    }

    @NonNull
    public String getAndroidAppDescription() {
        return getString("androidAppDescription");
    }

    @NonNull
    public String getAndroidAppIcon() {
        return getString("androidAppIcon");
    }

    @NonNull
    public String getAndroidAppId() {
        return getString("androidAppId");
    }

    @NonNull
    public String getAndroidAppName() {
        return getString("androidAppName");
    }

    @NonNull
    public String getAndroidButtonTitle() {
        return getString("androidButtonTitle");
    }

    @NonNull
    public String getAndroidDeepLinkUrlScheme() {
        return getString("androidDeepLinkUrlScheme");
    }

    @NonNull
    public String getAndroidPromotionText() {
        return getString("androidPromotionText");
    }

    /**
     * Reads key "androidShouldDisplayBanner". The similar getShouldDisplayAndroidBanner below
     * reads a different key, and each key is written by its own setter.
     */
    public boolean getAndroidShouldDisplayBanner() {
        return getBoolean("androidShouldDisplayBanner");
    }

    /**
     * Reads key "shouldDisplayAndroidBanner", which is separate from the
     * "androidShouldDisplayBanner" flag above.
     */
    public boolean getShouldDisplayAndroidBanner() {
        return getBoolean("shouldDisplayAndroidBanner");
    }
}
