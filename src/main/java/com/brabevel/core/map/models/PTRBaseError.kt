/*
 * PTRBaseError wraps an ErrorCause as a public code and message. getPathFailureReason explains a
 * failed path by testing conditions in a fixed order and returning the first that holds. The order
 * is: SDK not running, permissions, location services, no position, wrong site, and otherwise a
 * generic session failure. createErrorMessage fills the cause's placeholders and appends the code.
 */
package com.brabevel.core.map.models

import com.brabevel.core.management.Pointr
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.models.error.ErrorCause

open class PTRBaseError(cause: ErrorCause) {

    val code: Int = cause.errorCode
    val  message: String = cause.description

    companion object {
        /**
         * The approximate-permission case must stay before the general permission case, because
         * both match when the always/while-in-use permission is missing.
         */
        fun getPathFailureReason(destSite: Site? = null): PTRBaseError {
            val pointr = Pointr.getPointr() ?: return PTRBaseError(ErrorCause.PointrNotRunning)
            val permissionManager = pointr.permissionManager ?: return PTRBaseError(ErrorCause.PointrNotRunning)
            val calculatedLocation = Pointr.getPointr()?.positionManager?.currentCalculatedLocation
            // When destSite is null this comparison is not used, because the site check below
            // requires a non-null destSite.
            val isOnThisSite = calculatedLocation?.site == destSite

            return when {
                !permissionManager.hasLocationPermissionAlwaysOrWhileInUse && permissionManager.hasLocationPermissionNotPrecise -> PTRBaseError(ErrorCause.AccuracyAuthorizationNotGranted)
                !permissionManager.hasLocationPermissionAlwaysOrWhileInUse -> PTRBaseError(ErrorCause.LocationPermissionsNotGranted)
                !permissionManager.isLocationServicesEnabled -> PTRBaseError(ErrorCause.LocationServicesNotEnabled)
                calculatedLocation == null -> PTRBaseError(ErrorCause.NoPosition)
                destSite != null && !isOnThisSite -> PTRBaseError(ErrorCause.WayFindingOnlyWorksOnSite)
                else -> PTRBaseError(ErrorCause.PathSessionFailed)
            }
        }
    }

    internal fun createErrorMessage(vararg args: Any = emptyArray()): String {
        // For example, a cause with code 42 gives its filled message followed by " - Error
        // Code:42".
        return "${cause.getMessageWithPlaceholder(args)} - Error Code:${code}"
    }

    internal val cause = cause
}
