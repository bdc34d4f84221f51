/*
 * Each failure the map widget can report is one entry that pairs a category with its own numeric
 * code and a message template. getMessageWithPlaceholder fills the template from the values a
 * report passes in. getErrorCode builds the dotted code from the category's code, the entry's code
 * and, when given, an intent's code. Templates with "%s" expect one argument, and those without it
 * ignore any arguments, since String.format drops extra ones. Calling with no arguments returns
 * the template unfilled, "%s" included.
 */
package com.brabevel.core.map.models.error

/**
 * What went wrong, with the category it belongs to, its own code and a description; "%s" in a
 * description takes the value (an identifier, an index) that the report names.
 */
enum class ErrorCause(val category: ErrorCategory, val errorCode: Int, val description: String) {
    // data
    InvalidSiteId(ErrorCategory.DataLoadingErrors, 1, "Invalid site id: %s"),
    /**
     * errorCode is unique across all entries and runs 1 to 36 in declaration order, so the middle
     * part of getErrorCode identifies the cause on its own; a new entry needs a number no other
     * entry uses.
     */
    CouldntFetchSite(ErrorCategory.DataLoadingErrors, 2, "Couldn't fetch site: %s"),
    CouldntFetchBuilding(ErrorCategory.DataLoadingErrors, 3, "Couldn't fetch building: %s"),
    /**
     * The group comments do not fix the category: this "data" group mixes DataLoadingErrors,
     * ConfigurationErrors and InternalError, so each entry's category must be read from its own
     * arguments.
     */
    CouldntFetchLevel(ErrorCategory.ConfigurationErrors, 4, "Couldn't fetch level: %s"),
    CouldntFetchCategory(ErrorCategory.DataLoadingErrors, 5, "Couldn't fetch POI category: %s"),
    CouldntFetchPoi(ErrorCategory.InternalError, 6, "Couldn't fetch POI: %s"),
    NoLevelForBuilding(ErrorCategory.ConfigurationErrors, 7, "No level %s in the building"),
    NoSiteForLocation(ErrorCategory.ConfigurationErrors, 8, "No site for the location"),
    NoSiteForDestinationLocation(ErrorCategory.ConfigurationErrors, 9, "No site for the destination location"),
    GivenSiteNull(ErrorCategory.InternalError, 10, "Given site is null"),
    GivenBuildingNull(ErrorCategory.InternalError, 11, "Given building is null"),
    CouldntCreateSiteBounds(ErrorCategory.InternalError, 12, "Couldn't create the site bounds"),
    CouldntCreateBuildingBounds(ErrorCategory.InternalError, 13, "Couldn't create the building bounds"),
    MapViewBindingNull(ErrorCategory.InternalError, 14, "Map view binding is null"),

    // map
    NoMaplibreStyle(ErrorCategory.MaplibreFailure, 15, "The map has no style loaded"),
    MaplibreCameraError(ErrorCategory.MaplibreFailure, 16, "The map camera could not be moved"),
    LayerAlreadyExists(ErrorCategory.MaplibreFailure, 17, "A layer with this identifier already exists"),
    NoSourceSelected(ErrorCategory.MaplibreFailure, 18, "No source for the selected features"),
    NoSourceCustomFeatures(ErrorCategory.MaplibreFailure, 19, "No source for the custom features"),
    NoSourceTransitions(ErrorCategory.MaplibreFailure, 20, "No source for the level transitions"),
    NoSourcePath(ErrorCategory.MaplibreFailure, 21, "No source for the path"),
    NoLayerPath(ErrorCategory.MaplibreFailure, 22, "No layer for the path"),
    NoQuickAccessSource(ErrorCategory.MaplibreFailure, 23, "No source for the quick access markers"),
    NoQuickAccessLayer(ErrorCategory.MaplibreFailure, 24, "No layer for the quick access markers"),

    // wayfinding
    PathManagerNotReady(ErrorCategory.DataLoadingErrors, 25, "Path manager is not ready"),
    /**
     * These causes carry no "%s", so any args given to getMessageWithPlaceholder are formatted in
     * and then dropped, and the text comes back unchanged.
     */
    CouldntCalculatePath(ErrorCategory.WayFindingFailure, 26, "Couldn't calculate a path"),
    PathSessionFailed(ErrorCategory.WayFindingFailure, 27, "Path session failed"),
    WayFindingOnlyWorksOnSite(ErrorCategory.WayFindingFailure, 28, "Wayfinding only works on site"),

    // blue dot, permissions, SDK
    NoPosition(ErrorCategory.BlueDotFailure, 29, "No position"),
    /**
     * The permission causes share PermissionError, so getErrorCode gives them the same first part
     * and only errorCode tells them apart, e.g. 30 for location and 34 for Bluetooth.
     */
    LocationPermissionsNotGranted(ErrorCategory.PermissionError, 30, "Location permissions are not granted"),
    AccuracyAuthorizationNotGranted(ErrorCategory.PermissionError, 31, "Precise location is not granted"),
    LocationServicesNotEnabled(ErrorCategory.PermissionError, 32, "Location services are not enabled"),
    BluetoothPermissionsNotGranted(ErrorCategory.PermissionError, 33, "Bluetooth permissions are not granted"),
    BluetoothNotEnabled(ErrorCategory.PermissionError, 34, "Bluetooth is not enabled"),
    PointrNotRunning(ErrorCategory.PointrFailure, 35, "Pointr is not running"),
    /**
     * The semicolon ends the entry list; the members below it belong to every entry.
     */
    PointrFailedToStart(ErrorCategory.PointrFailure, 36, "Pointr failed to start");

    /**
     * The description with its placeholders filled from args; with no args it is returned as is.
     */
    fun getMessageWithPlaceholder(args: Array<out Any> = emptyArray()): String =
        if (args.isEmpty()) description else String.format(description, *args)

    /**
     * "category.cause", with ".intent" added when the intent is known, e.g. "7.34.1".
     */
    fun getErrorCode(errorIntent: ErrorIntent? = null): String =
        if (errorIntent != null) "${category.categoryCode}.$errorCode.${errorIntent.intentCode}"
        else "${category.categoryCode}.$errorCode"
}
