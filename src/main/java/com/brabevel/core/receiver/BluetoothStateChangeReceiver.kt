/*
 * Relays Bluetooth adapter state changes to listeners of one shared instance and remembers whether
 * the adapter last dropped from ON straight to OFF; every matching broadcast ends with
 * onBluetoothStateChanged, and corrupted or restored, when they apply, are sent just before it.
 */
package com.brabevel.core.receiver

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.brabevel.core.util.internal.advertise

/**
 * Listens to [BluetoothAdapter.ACTION_STATE_CHANGED]. A switch to OFF that the adapter did not go
 * through TURNING_OFF for is reported as corrupted, and the next ON after it as restored.
 */
class BluetoothStateChangeReceiver private constructor() :
    PointrBroadcastReceiver<BluetoothStateChangeReceiver.Listener>() {

    companion object {
        private var instance: BluetoothStateChangeReceiver? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): BluetoothStateChangeReceiver {
            if (instance == null) {
                instance = BluetoothStateChangeReceiver()
            }
            return instance!!
        }
    }

    interface Listener : PointrBroadcastReceiver.Listener {
        /**
         * Each callback has an empty default, so a listener overrides only what it uses.
         */
        fun onBluetoothStateChanged(state: Int) {}

        fun onBluetoothCorrupted() {}

        fun onBluetoothRestored() {}
    }

    /**
     * Kept between broadcasts on the single instance: set by an ON to OFF jump and cleared by the
     * next ON.
     */
    private var corrupted = false

    override fun handleBroadcast(context: Context, intent: Intent) {
        if (intent.action != BluetoothAdapter.ACTION_STATE_CHANGED) return
        // A missing extra reads as BluetoothAdapter.ERROR, which matches neither branch and is
        // still passed to onBluetoothStateChanged.
        val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
        val previousState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.ERROR)
        // A normal shutdown arrives as OFF with previous state TURNING_OFF and is not flagged;
        // only OFF straight after ON counts, and listeners then get onBluetoothCorrupted followed
        // by onBluetoothStateChanged(STATE_OFF).
        if (state == BluetoothAdapter.STATE_OFF && previousState == BluetoothAdapter.STATE_ON) {
            corrupted = true
            advertiser.advertise { it.onBluetoothCorrupted() }
        } else if (state == BluetoothAdapter.STATE_ON && corrupted) {
            corrupted = false
            advertiser.advertise { it.onBluetoothRestored() }
        }
        advertiser.advertise { it.onBluetoothStateChanged(state) }
    }

    override fun registerReceiver(context: Context) {
        context.registerReceiver(this, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun unregisterReceiver(context: Context) {
        try {
            context.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            // already unregistered
        }
    }
}
