/*
 * Holds one battery reading: an integer charging state that lint limits to the ChargingState
 * constants, and a charge level from 0 to 1.
 */
package com.brabevel.core.management.models

import androidx.annotation.FloatRange
import androidx.annotation.IntDef

/**
 * Battery info for the device.
 *
 * @property chargingState Charging state.
 * @property batteryLevel Battery level from `0` to `1`.
 */
class BatteryInfo(@param:ChargingState @field:ChargingState val chargingState: Int, @param:FloatRange(from = BatteryInfo.MIN_BATTERY_LEVEL.toDouble(), to = BatteryInfo.MAX_BATTERY_LEVEL.toDouble()) val batteryLevel: Float) {

    companion object {
        /**
         * These are the bounds for batteryLevel and feed the FloatRange hint. The constructor does
         * not check them at runtime.
         */
        private const val MIN_BATTERY_LEVEL = 0.0f
        private const val MAX_BATTERY_LEVEL = 1.0f
    }

    /**
     * SOURCE retention means this check exists only for lint, which flags Int values outside these
     * five codes.
     */
    @IntDef(ChargingState.UNKNOWN, ChargingState.NOT_CHARGING, ChargingState.AC_CHARGING,
            ChargingState.USB_CHARGING, ChargingState.WIRELESS_CHARGING)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ChargingState {
        companion object {
            const val UNKNOWN = 0
            const val NOT_CHARGING = 1
            const val AC_CHARGING = 2
            const val USB_CHARGING = 3
            const val WIRELESS_CHARGING = 4
        }
    }
}
