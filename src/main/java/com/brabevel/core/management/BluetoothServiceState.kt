/*
 * Bluetooth service states, delivered through onBluetoothServiceStateUpdate.
 */
package com.brabevel.core.management

enum class BluetoothServiceState {
    On, Off, Corrupted
}
