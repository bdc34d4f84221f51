/*
 * Maps each PTRError case to what is shown or reported for it: a message string, a title string,
 * an image, an analytics label and, for some cases, an ErrorCause. Each mapping is an extension
 * property that runs a when over the error on every access, with nothing cached. messageId,
 * titleId and analyticsDescription list every case without an else, so adding a PTRError case
 * stops compilation until each gets a branch. imageId and getErrorCauseEquivalent fall back
 * through else, so a new case silently gets the generic image and a null cause.
 */
package com.brabevel.core.map.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.brabevel.core.R
import com.brabevel.core.map.models.error.ErrorCause

/**
 * String resource for the error's body text; the permission, map-loading, building, level, POI,
 * category and coordinate cases all share the generic message.
 */
val PTRError.messageId: Int
    @StringRes
    get() = when (this) {
        PTRError.Generic -> R.string.ptr_error_message_generic
        PTRError.NoLocation -> R.string.ptr_error_message_no_location
        // NoPath reuses the navigation failure message instead of a ptr_error string.
        PTRError.NoPath -> R.string.navigation_failed_message
        PTRError.NoLocationServices -> R.string.ptr_error_message_no_location_services
        PTRError.NoBluetooth -> R.string.ptr_error_message_no_bluetooth
        PTRError.NoLocationPermission -> R.string.ptr_error_message_generic
        PTRError.NoBluetoothPermission -> R.string.ptr_error_message_generic
        PTRError.NoLocationAuthorization -> R.string.ptr_error_message_no_location_authorization
        PTRError.MapRetrievalError -> R.string.ptr_error_message_map_retrieval_error
        PTRError.MapLoadingGenericError -> R.string.ptr_error_message_generic
        PTRError.InvalidUrl -> R.string.initialization_failed_message
        PTRError.NoSite -> R.string.location_not_available_site_message
        PTRError.NoBuilding -> R.string.ptr_error_message_generic
        PTRError.NoLevel -> R.string.ptr_error_message_generic
        PTRError.NoPoi -> R.string.ptr_error_message_generic
        PTRError.NoPoiCategory -> R.string.ptr_error_message_generic
        PTRError.InvalidCoordinate -> R.string.ptr_error_message_generic

        PTRError.LowHeadingAccuracy -> R.string.ptr_error_message_low_heading_accuracy
    }

/**
 * String resource for the error's title, paired case by case with messageId;
 * MapLoadingGenericError has its own title even though its message is the generic one.
 */
val PTRError.titleId: Int
    @StringRes
    get() = when (this) {
        PTRError.Generic -> R.string.ptr_error_title_generic
        PTRError.NoLocation -> R.string.ptr_error_title_no_location
        PTRError.NoPath -> R.string.ptr_error_title_no_path
        PTRError.NoLocationServices -> R.string.ptr_error_title_no_location_services
        PTRError.NoBluetooth -> R.string.ptr_error_title_no_bluetooth
        PTRError.NoLocationPermission -> R.string.ptr_error_title_generic
        PTRError.NoBluetoothPermission -> R.string.ptr_error_title_generic
        PTRError.NoLocationAuthorization -> R.string.ptr_error_title_no_location_authorization
        PTRError.MapRetrievalError -> R.string.ptr_error_title_map_retrieval_error
        PTRError.MapLoadingGenericError -> R.string.ptr_error_title_map_loading_generic_error
        PTRError.InvalidUrl -> R.string.initialization_failed_title
        PTRError.NoSite -> R.string.location_not_available
        PTRError.NoBuilding -> R.string.ptr_error_title_generic
        PTRError.NoLevel -> R.string.ptr_error_title_generic
        PTRError.NoPoi -> R.string.ptr_error_title_generic
        PTRError.NoPoiCategory -> R.string.ptr_error_title_generic
        PTRError.InvalidCoordinate -> R.string.ptr_error_title_generic

        PTRError.LowHeadingAccuracy -> R.string.ptr_error_title_low_heading_accuracy
    }

/**
 * Drawable for the error screen; only NoLocation, NoLocationServices, NoBluetooth and
 * LowHeadingAccuracy get specific images, and every other case, NoSite included, gets the generic
 * one.
 */
val PTRError.imageId: Int
    @DrawableRes
    get() = when (this) {
        // Both position-related cases share the no-position image.
        PTRError.NoLocation,
        PTRError.NoLocationServices -> R.drawable.ic_no_position

        PTRError.NoBluetooth -> R.drawable.ic_no_bluetooth_permission
        PTRError.NoSite -> R.drawable.error_generic
        PTRError.LowHeadingAccuracy -> R.drawable.ic_location_access

        else -> R.drawable.error_generic
    }

/**
 * Label sent to analytics; NoLocation and NoBluetooth map to the same text, so the two cannot be
 * told apart from this value alone.
 */
val PTRError.analyticsDescription: String
    get() = when (this) {
        PTRError.Generic -> "Generic"
        PTRError.NoLocation -> "No GPS or BLE off"
        PTRError.NoPath -> "No path available"
        PTRError.NoLocationServices -> "Location services off"
        PTRError.NoBluetooth -> "No GPS or BLE off"
        PTRError.NoLocationPermission -> "Location permission off"
        PTRError.NoBluetoothPermission -> "BLE permission off"
        PTRError.MapRetrievalError -> "MapRetrievalError"
        PTRError.NoLocationAuthorization -> "NoLocationAuthorization"
        PTRError.MapLoadingGenericError -> "MapLoadingGenericError"
        PTRError.InvalidUrl -> "Invalid URL"
        PTRError.NoSite -> "NoSite"
        PTRError.NoBuilding -> "NoBuilding"
        PTRError.NoLevel -> "NoLevel"
        PTRError.NoPoi -> "NoPoi"
        PTRError.NoPoiCategory -> "NoPoiCategory"
        PTRError.InvalidCoordinate -> "InvalidCoordinate"
        PTRError.LowHeadingAccuracy -> "LowHeadingAccuracy"
    }

/**
 * Translates the error into an ErrorCause where one exists; only the six location, path and
 * Bluetooth cases map, and every other case returns null, so callers must handle null.
 */
val PTRError.getErrorCauseEquivalent: ErrorCause?
    get() {
        // The else branch covers Generic, map, URL, site, building, level, POI, category,
        // coordinate and heading errors, none of which has an ErrorCause counterpart here.
        val errorCause: ErrorCause? = when (this) {
            PTRError.NoLocation -> ErrorCause.NoPosition
            PTRError.NoPath -> ErrorCause.PathSessionFailed
            PTRError.NoLocationServices -> ErrorCause.LocationServicesNotEnabled
            PTRError.NoBluetooth -> ErrorCause.BluetoothNotEnabled
            PTRError.NoLocationPermission -> ErrorCause.LocationPermissionsNotGranted
            PTRError.NoBluetoothPermission -> ErrorCause.BluetoothPermissionsNotGranted
            else -> null
        }

        return errorCause
    }
