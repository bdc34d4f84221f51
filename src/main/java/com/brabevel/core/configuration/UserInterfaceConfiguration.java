/*
 * Reads interface settings for maps, wayfinding, links and feature switches, with each getter
 * mapping one fixed key to the inherited getInteger, getFloat, getBoolean or getString.
 * MutableUserInterfaceConfiguration extends this class with setters, so a setter there and the
 * getter here address the same key string on the same section. The class holds no fields of its
 * own, and every value comes from the section built from the constructor's handle.
 */
package com.brabevel.core.configuration;

import androidx.annotation.NonNull;

import com.brabevel.core.util.CppSharedPtr;

/**
 * MutableUserInterfaceConfiguration adds only setters and overrides none of these getters.
 */
public class UserInterfaceConfiguration extends ConfigurationSection {
    protected UserInterfaceConfiguration(CppSharedPtr cppInstance) {
        super(cppInstance);
    }

    public int getAccessibilityAnnouncePeriodInSec() {
        return getInteger("accessibilityAnnouncePeriodInSec");
    }

    /**
     * accuracyCircleStaticColor and accuracyCircleStaticColour are two distinct keys, and each
     * getter reads only its own key. Neither key has a setter in
     * MutableUserInterfaceConfiguration.
     */
    @NonNull
    public String getAccuracyCircleStaticColor() {
        return getString("accuracyCircleStaticColor");
    }

    @NonNull
    public String getAccuracyCircleStaticColour() {
        return getString("accuracyCircleStaticColour");
    }

    @NonNull
    public String getAppLogoUrl() {
        return getString("appLogoUrl");
    }

    public int getCategorySymbolFrame() {
        return getInteger("categorySymbolFrame");
    }

    /**
     * The indoor and outdoor defaults use separate keys, and the float is returned without being
     * clamped to the minimum or maximum zoom level read below.
     */
    public float getDefaultLocationZoomLevel() {
        return getFloat("defaultLocationZoomLevel");
    }

    public float getDefaultOutdoorLocationZoomLevel() {
        return getFloat("defaultOutdoorLocationZoomLevel");
    }

    public boolean getDisableScreenDimDuringWayfinding() {
        return getBoolean("disableScreenDimDuringWayfinding");
    }

    public float getDisconnectedIndoorPathDistanceThresholdInMeters() {
        return getFloat("disconnectedIndoorPathDistanceThresholdInMeters");
    }

    public float getDisconnectedOutdoorPathDistanceThresholdInMeters() {
        return getFloat("disconnectedOutdoorPathDistanceThresholdInMeters");
    }

    /**
     * The value is returned as a raw int code, and mapping it to an actual unit happens outside
     * this class.
     */
    public int getDistanceUnit() {
        return getInteger("distanceUnit");
    }

    public boolean getEnableDynamicMinimumZoomLevel() {
        return getBoolean("enableDynamicMinimumZoomLevel");
    }

    public float getFlyOverAnimationDuration() {
        return getFloat("flyOverAnimationDuration");
    }

    public float getFlyOverAnimationHeading() {
        return getFloat("flyOverAnimationHeading");
    }

    public float getFlyOverTiltAngleInDegrees() {
        return getFloat("flyOverTiltAngleInDegrees");
    }

    @NonNull
    public String getInfoPageUrl() {
        return getString("infoPageUrl");
    }

    public boolean getIsCategorySymbolThemeEnabled() {
        return getBoolean("isCategorySymbolThemeEnabled");
    }

    public boolean getIsInfoButtonEnabled() {
        return getBoolean("isInfoButtonEnabled");
    }

    public boolean getIsMarkMyCarEnabled() {
        return getBoolean("isMarkMyCarEnabled");
    }

    public boolean getIsNavigationHeaderThemeAccentColor() {
        return getBoolean("isNavigationHeaderThemeAccentColor");
    }

    public boolean getIsOfflineMapsEnabled() {
        return getBoolean("isOfflineMapsEnabled");
    }

    public boolean getIsOnboardingEnabled() {
        return getBoolean("isOnboardingEnabled");
    }

    public boolean getIsRatingPopupEnabled() {
        return getBoolean("isRatingPopupEnabled");
    }

    public boolean getIsSearchCategoriesEnabled() {
        return getBoolean("isSearchCategoriesEnabled");
    }

    public boolean getIsSplashScreenEnabled() {
        return getBoolean("isSplashScreenEnabled");
    }

    /**
     * These timeouts are whole seconds only by key name, so a caller that needs milliseconds must
     * multiply, for example 15 becomes 15000.
     */
    public int getMapWidgetLocationDataTimeoutInSeconds() {
        return getInteger("mapWidgetLocationDataTimeoutInSeconds");
    }

    public int getMapWidgetMapTilesTimeoutInSeconds() {
        return getInteger("mapWidgetMapTilesTimeoutInSeconds");
    }

    public int getMapWidgetMapUrlTimeoutInSeconds() {
        return getInteger("mapWidgetMapUrlTimeoutInSeconds");
    }

    public int getMapWidgetPathDataTimeoutInSeconds() {
        return getInteger("mapWidgetPathDataTimeoutInSeconds");
    }

    public int getMapWidgetPoiDataTimeoutInSeconds() {
        return getInteger("mapWidgetPoiDataTimeoutInSeconds");
    }

    public int getMapWidgetSiteDataTimeoutInSeconds() {
        return getInteger("mapWidgetSiteDataTimeoutInSeconds");
    }

    public float getMaxZoomScale() {
        return getFloat("maxZoomScale");
    }

    /**
     * Like the zoom scale pair, the maximum and minimum zoom levels are read independently, so
     * nothing here guarantees that the minimum is at or below the maximum.
     */
    public float getMaximumZoomLevel() {
        return getFloat("maximumZoomLevel");
    }

    public float getMinZoomScale() {
        return getFloat("minZoomScale");
    }

    public float getMinimumZoomLevel() {
        return getFloat("minimumZoomLevel");
    }

    /**
     * The value is returned as stored text, with no color parsing in this getter.
     */
    @NonNull
    public String getPathColor() {
        return getString("pathColor");
    }

    public float getPathDirectionThresholdInMeters() {
        return getFloat("pathDirectionThresholdInMeters");
    }

    public float getPathTrackingTiltAngleInDegrees() {
        return getFloat("pathTrackingTiltAngleInDegrees");
    }

    public float getPathWidth() {
        return getFloat("pathWidth");
    }

    @NonNull
    public String getPrivacyPolicyUrl() {
        return getString("privacyPolicyUrl");
    }

    public float getQuickAccessTiltAngleInDegrees() {
        return getFloat("quickAccessTiltAngleInDegrees");
    }

    public float getRotationalTrackingCameraAngleThreshold() {
        return getFloat("rotationalTrackingCameraAngleThreshold");
    }

    public boolean getShouldFocusOnFirstUserLocation() {
        return getBoolean("shouldFocusOnFirstUserLocation");
    }

    @NonNull
    public String getSupportEmail() {
        return getString("supportEmail");
    }

    @NonNull
    public String getTermsAndConditionsUrl() {
        return getString("termsAndConditionsUrl");
    }

    /**
     * Like the tilt angles above, this value is in degrees, and the float comes back as stored,
     * with no normalising to a 0 to 360 range here.
     */
    public float getTurnBackAngleThresholdInDegrees() {
        return getFloat("turnBackAngleThresholdInDegrees");
    }
}
