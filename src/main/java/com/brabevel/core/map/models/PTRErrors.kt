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

    /** What a retry does, when the reporter offers one. */
    var retryAction: actions.RetryAction? = null

    /** What dismissing the error dialog does, in place of relaying it as an exit. */
    var dismissAction: (() -> Unit)? = null

    companion object
}
