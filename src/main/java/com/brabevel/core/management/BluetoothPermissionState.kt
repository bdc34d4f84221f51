/*
 * Bluetooth permission outcomes, exposed through PermissionManager and its listener.
 */
package com.brabevel.core.management

enum class BluetoothPermissionState {
    Granted, Indeterminate, Ineligible
}
