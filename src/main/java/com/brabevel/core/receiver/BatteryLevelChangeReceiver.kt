/*
 * Turns battery-changed broadcasts into BatteryInfo updates for listeners: one shared instance
 * from getInstance registers itself for the battery action, and each matching broadcast is parsed
 * by BatteryUtils and advertised through the inherited advertiser.
 */
package com.brabevel.core.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.brabevel.core.management.models.BatteryInfo
import com.brabevel.core.util.BatteryUtils
import com.brabevel.core.util.internal.advertise

/**
 * Listens to [Intent.ACTION_BATTERY_CHANGED] and hands each change on as a [BatteryInfo].
 */
class BatteryLevelChangeReceiver private constructor() :
    PointrBroadcastReceiver<BatteryLevelChangeReceiver.Listener>() {

    companion object {
        private var instance: BatteryLevelChangeReceiver? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): BatteryLevelChangeReceiver {
            // Synchronized, so two first callers on different threads cannot create two instances.
            if (instance == null) {
                instance = BatteryLevelChangeReceiver()
            }
            return instance!!
        }
    }

    interface Listener : PointrBroadcastReceiver.Listener {
        fun onBatteryChange(batteryInfo: BatteryInfo?)
    }

    override fun handleBroadcast(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BATTERY_CHANGED) return
        val batteryInfo = BatteryUtils.batteryInfoFromIntent(intent)
        // A broadcast without a usable level or scale still notifies listeners, with null.
        advertiser.advertise { it.onBatteryChange(batteryInfo) }
    }

    override fun registerReceiver(context: Context) {
        // The battery action is sticky, so the current state is delivered to this receiver soon
        // after registering.
        context.registerReceiver(this, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    override fun unregisterReceiver(context: Context) {
        try {
            context.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            // already unregistered
        }
    }
}
