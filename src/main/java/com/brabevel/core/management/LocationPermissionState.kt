/*
 * Location permission levels, reported through PermissionManager and its grant callback.
 */
package com.brabevel.core.management

enum class LocationPermissionState {
    WhileInUse, Always, Indeterminate
}
