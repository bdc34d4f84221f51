/*
 * Writable banner section. Each setter stores its value in the native section under the same key
 * the matching BannerConfiguration getter reads. Because getters query native state on each call,
 * a value set here is seen at once through any wrapper of the same section.
 */
package com.brabevel.core.configuration;

import androidx.annotation.NonNull;

import com.brabevel.core.util.CppSharedPtr;

public class MutableBannerConfiguration extends BannerConfiguration {
    protected MutableBannerConfiguration(CppSharedPtr cppSection) {
        super(cppSection);
    }

    public void setAndroidAppDescription(@NonNull String value) {
        setString("androidAppDescription", value);
    }

    public void setAndroidAppIcon(@NonNull String value) {
        setString("androidAppIcon", value);
    }

    public void setAndroidAppId(@NonNull String value) {
        setString("androidAppId", value);
    }

    public void setAndroidAppName(@NonNull String value) {
        setString("androidAppName", value);
    }

    public void setAndroidButtonTitle(@NonNull String value) {
        setString("androidButtonTitle", value);
    }

    public void setAndroidDeepLinkUrlScheme(@NonNull String value) {
        setString("androidDeepLinkUrlScheme", value);
    }

    public void setAndroidPromotionText(@NonNull String value) {
        setString("androidPromotionText", value);
    }

    /**
     * Writes "androidShouldDisplayBanner", which is separate from the flag written by
     * setShouldDisplayAndroidBanner. Setting one leaves the other unchanged.
     */
    public void setAndroidShouldDisplayBanner(boolean value) {
        setBoolean("androidShouldDisplayBanner", value);
    }

    /**
     * Writes "shouldDisplayAndroidBanner", which is read back by getShouldDisplayAndroidBanner.
     */
    public void setShouldDisplayAndroidBanner(boolean value) {
        setBoolean("shouldDisplayAndroidBanner", value);
    }
}
