/*
 * Adapts the fragment's Bluetooth-state handling into a plain function value.
 */
package com.brabevel.core.map.views

class BleOffToastAction(private val fragment: PTRMapWidgetFragment): () -> Unit {
    override fun invoke() {
        fragment.handleBluetoothStateAction()
    }
}
