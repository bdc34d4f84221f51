package com.brabevel.core.map.models

/**
 * The errors the map widget reports to its listeners; the title, message, image and analytics
 * text of each are in PTRError.kt.
 */
enum class PTRError {
    Generic,
    NoLocation,
    NoPath,
    NoLocationServices,
    NoBluetooth,
    NoLocationPermission,
    NoBluetoothPermission,
    NoLocationAuthorization,
    MapRetrievalError,
    MapLoadingGenericError,
    InvalidUrl,
    NoSite,
    NoBuilding,
    NoLevel,
    NoPoi,
    NoPoiCategory,
    InvalidCoordinate,
    LowHeadingAccuracy;

    /** The dialog model to show for this error, when the reporter built one. */
    var ptrUIError: PTRUIError? = null

    companion object
}
