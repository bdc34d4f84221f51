/*
 * Builds a BatteryInfo, a charging state and a level fraction, from a battery-changed intent:
 * either one that is passed in or the sticky one the system holds.
 */
package com.brabevel.core.util

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.brabevel.core.management.models.BatteryInfo

object BatteryUtils {

    /**
     * Reads the sticky battery broadcast; null when the system has none.
     */
    @JvmStatic
    fun obtainBatteryInfo(context: Context): BatteryInfo? {
        // A null receiver only reads the sticky intent; nothing stays registered.
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return null
        return batteryInfoFromIntent(intent)
    }

    /**
     * Level as a fraction from 0 to 1; null when the intent carries no level.
     */
    @JvmStatic
    fun batteryInfoFromIntent(intent: Intent): BatteryInfo? {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // A negative level, or a scale of zero or less, returns null, which also keeps the
        // division from using zero; level 45 on scale 100 gives 0.45.
        if (level < 0 || scale <= 0) return null
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
        val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
        // Unknown status wins; otherwise the plug source alone decides, and a plugged value of 0
        // gives NOT_CHARGING.
        val chargingState = when {
            status == BatteryManager.BATTERY_STATUS_UNKNOWN -> BatteryInfo.ChargingState.UNKNOWN
            plugged == BatteryManager.BATTERY_PLUGGED_AC -> BatteryInfo.ChargingState.AC_CHARGING
            plugged == BatteryManager.BATTERY_PLUGGED_USB -> BatteryInfo.ChargingState.USB_CHARGING
            plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS -> BatteryInfo.ChargingState.WIRELESS_CHARGING
            else -> BatteryInfo.ChargingState.NOT_CHARGING
        }
        return BatteryInfo(chargingState, level.toFloat() / scale)
    }
}
