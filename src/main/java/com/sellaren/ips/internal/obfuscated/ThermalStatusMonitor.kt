/*
 * Tracks the device's thermal status from PowerManager, logging each value as an
 * AndroidThermalStatusRecord and passing it to observers through addCallback. The status is read
 * once at construction and then kept current by a listener that start registers and stop removes.
 * Reading and listening both need API level 29 (Q). On older devices the status stays null, so
 * nothing is logged or dispatched.
 */
package com.sellaren.ips.internal.obfuscated

import android.content.Context
import android.os.Build
import android.os.PowerManager

internal class ThermalStatusMonitor(context: Context) : ListenerBroadcaster<ThermalStatusObserver>(), ThermalStatusListener {
    private var powerManager: PowerManager? = context.getSystemService(Context.POWER_SERVICE) as PowerManager

    private var thermalStatus: ThermalStatus? = null

    init {
        powerManager?.also {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                thermalStatus = ThermalStatus.companion.fromCode(it.currentThermalStatus)
            }
        }
    }

    private val thermalListener: PowerManager.OnThermalStatusChangedListener? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        PowerManager.OnThermalStatusChangedListener {
            thermalStatus = ThermalStatus.companion.fromCode(it)
            // Each change is logged first and only then dispatched to observers.
            publishThermalStatus()
            dispatchThermalStatus()
        }
    } else null

    private fun dispatchThermalStatus() {
        thermalStatus?.let { thermalStatus ->
            addCallback {
                it.onThermalStatus(thermalStatus)
                EmptyResult.INSTANCE
            }
        }
    }

    fun publishThermalStatus() {
        val status = thermalStatus ?: return

        AndroidThermalStatusRecord(ReceiveTime(), status).also { DataLogger.getInstance().log(it) }
    }

    override fun start() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            thermalListener?.also { powerManager?.addThermalStatusListener(it) }
        }
        // This logs the status read at construction, so a record exists before any change arrives.
        // Nothing is logged if no status was read.
        publishThermalStatus()
    }

    override fun stop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            thermalListener?.also { powerManager?.removeThermalStatusListener(it) }
        }
    }
}
