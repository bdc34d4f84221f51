/*
 * Adds write access to the interface settings that UserInterfaceConfiguration reads. Each setter
 * forwards a fixed key string and its value to the inherited setInteger, setFloat, setBoolean or
 * setString, and the getter for that key reads it back through the matching typed accessor. The
 * handle given to the constructor goes straight to the superclass, so reads and writes on one
 * object address the same section. This class passes values through as given, with no conversion
 * or checks.
 */
package com.brabevel.core.configuration;

import androidx.annotation.NonNull;

import com.brabevel.core.util.CppSharedPtr;

/**
 * Two keys readable through the parent, accuracyCircleStaticColor and accuracyCircleStaticColour,
 * have no setter here, so they stay read-only through this type.
 */
public class MutableUserInterfaceConfiguration extends UserInterfaceConfiguration {
    /**
     * The constructor is protected, so code outside this package gets an instance only through a
     * subclass or through a package member that builds one.
     */
    protected MutableUserInterfaceConfiguration(CppSharedPtr cppInstance) {
        super(cppInstance);
    }

    /**
     * Each setter's key string must match its getter's string exactly, because both sides address
     * the value by that name; renaming only one side would leave the getter reading a different
     * key from the one the setter writes.
     */
    public void setAccessibilityAnnouncePeriodInSec(int value) {
        setInteger("accessibilityAnnouncePeriodInSec", value);
    }

    /**
     * The androidx NonNull annotation is checked by tooling, not at run time, so a null from code
     * the tooling does not inspect still reaches setString.
     */
    public void setAppLogoUrl(@NonNull String value) {
        setString("appLogoUrl", value);
    }

    public void setCategorySymbolFrame(int value) {
        setInteger("categorySymbolFrame", value);
    }

    public void setDefaultLocationZoomLevel(float value) {
        setFloat("defaultLocationZoomLevel", value);
    }

    public void setDefaultOutdoorLocationZoomLevel(float value) {
        setFloat("defaultOutdoorLocationZoomLevel", value);
    }

    public void setDisableScreenDimDuringWayfinding(boolean value) {
        setBoolean("disableScreenDimDuringWayfinding", value);
    }

    public void setDisconnectedIndoorPathDistanceThresholdInMeters(float value) {
        setFloat("disconnectedIndoorPathDistanceThresholdInMeters", value);
    }

    public void setDisconnectedOutdoorPathDistanceThresholdInMeters(float value) {
        setFloat("disconnectedOutdoorPathDistanceThresholdInMeters", value);
    }

    /**
     * The value is stored as a plain int, and this method does not limit it to any set of codes,
     * so callers must use the numbering that readers of getDistanceUnit expect.
     */
    public void setDistanceUnit(int value) {
        setInteger("distanceUnit", value);
    }

    public void setEnableDynamicMinimumZoomLevel(boolean value) {
        setBoolean("enableDynamicMinimumZoomLevel", value);
    }

    public void setFlyOverAnimationDuration(float value) {
        setFloat("flyOverAnimationDuration", value);
    }

    public void setFlyOverAnimationHeading(float value) {
        setFloat("flyOverAnimationHeading", value);
    }

    public void setFlyOverTiltAngleInDegrees(float value) {
        setFloat("flyOverTiltAngleInDegrees", value);
    }

    public void setInfoPageUrl(@NonNull String value) {
        setString("infoPageUrl", value);
    }

    public void setIsCategorySymbolThemeEnabled(boolean value) {
        setBoolean("isCategorySymbolThemeEnabled", value);
    }

    public void setIsInfoButtonEnabled(boolean value) {
        setBoolean("isInfoButtonEnabled", value);
    }

    public void setIsMarkMyCarEnabled(boolean value) {
        setBoolean("isMarkMyCarEnabled", value);
    }

    public void setIsNavigationHeaderThemeAccentColor(boolean value) {
        setBoolean("isNavigationHeaderThemeAccentColor", value);
    }

    public void setIsOfflineMapsEnabled(boolean value) {
        setBoolean("isOfflineMapsEnabled", value);
    }

    public void setIsOnboardingEnabled(boolean value) {
        setBoolean("isOnboardingEnabled", value);
    }

    public void setIsRatingPopupEnabled(boolean value) {
        setBoolean("isRatingPopupEnabled", value);
    }

    public void setIsSearchCategoriesEnabled(boolean value) {
        setBoolean("isSearchCategoriesEnabled", value);
    }

    public void setIsSplashScreenEnabled(boolean value) {
        setBoolean("isSplashScreenEnabled", value);
    }

    /**
     * The unit exists only in the key name: setMapWidgetLocationDataTimeoutInSeconds(30) stores 30
     * as is, with no conversion to milliseconds, and the same holds for the other five map widget
     * timeouts below.
     */
    public void setMapWidgetLocationDataTimeoutInSeconds(int value) {
        setInteger("mapWidgetLocationDataTimeoutInSeconds", value);
    }

    public void setMapWidgetMapTilesTimeoutInSeconds(int value) {
        setInteger("mapWidgetMapTilesTimeoutInSeconds", value);
    }

    public void setMapWidgetMapUrlTimeoutInSeconds(int value) {
        setInteger("mapWidgetMapUrlTimeoutInSeconds", value);
    }

    public void setMapWidgetPathDataTimeoutInSeconds(int value) {
        setInteger("mapWidgetPathDataTimeoutInSeconds", value);
    }

    public void setMapWidgetPoiDataTimeoutInSeconds(int value) {
        setInteger("mapWidgetPoiDataTimeoutInSeconds", value);
    }

    public void setMapWidgetSiteDataTimeoutInSeconds(int value) {
        setInteger("mapWidgetSiteDataTimeoutInSeconds", value);
    }

    public void setMaxZoomScale(float value) {
        setFloat("maxZoomScale", value);
    }

    public void setMaximumZoomLevel(float value) {
        setFloat("maximumZoomLevel", value);
    }

    /**
     * The minimum and maximum zoom scale and level are written under separate keys, and no setter
     * in this class compares them, so nothing here keeps the minimum at or below the maximum.
     */
    public void setMinZoomScale(float value) {
        setFloat("minZoomScale", value);
    }

    public void setMinimumZoomLevel(float value) {
        setFloat("minimumZoomLevel", value);
    }

    public void setPathColor(@NonNull String value) {
        setString("pathColor", value);
    }

    public void setPathDirectionThresholdInMeters(float value) {
        setFloat("pathDirectionThresholdInMeters", value);
    }

    public void setPathTrackingTiltAngleInDegrees(float value) {
        setFloat("pathTrackingTiltAngleInDegrees", value);
    }

    public void setPathWidth(float value) {
        setFloat("pathWidth", value);
    }

    public void setPrivacyPolicyUrl(@NonNull String value) {
        setString("privacyPolicyUrl", value);
    }

    public void setQuickAccessTiltAngleInDegrees(float value) {
        setFloat("quickAccessTiltAngleInDegrees", value);
    }

    public void setRotationalTrackingCameraAngleThreshold(float value) {
        setFloat("rotationalTrackingCameraAngleThreshold", value);
    }

    public void setShouldFocusOnFirstUserLocation(boolean value) {
        setBoolean("shouldFocusOnFirstUserLocation", value);
    }

    public void setSupportEmail(@NonNull String value) {
        setString("supportEmail", value);
    }

    public void setTermsAndConditionsUrl(@NonNull String value) {
        setString("termsAndConditionsUrl", value);
    }

    /**
     * Like the tilt angles above, this angle is in degrees only by its key name, and it is passed
     * to setFloat unchanged.
     */
    public void setTurnBackAngleThresholdInDegrees(float value) {
        setFloat("turnBackAngleThresholdInDegrees", value);
    }
}
