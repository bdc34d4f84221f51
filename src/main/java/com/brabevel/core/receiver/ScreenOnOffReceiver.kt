/*
 * Singleton receiver that turns the system screen-off and screen-on broadcasts into one boolean
 * callback. It registers itself at runtime when the base class addListener adds the first
 * listener, and unregisters when the last listener is removed.
 */
package com.brabevel.core.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.brabevel.core.util.internal.advertise

@Suppress("RedundantModalityModifier")
class ScreenOnOffReceiver private constructor()
    : PointrBroadcastReceiver<ScreenOnOffReceiver.Listener>() {

    companion object {

        private var instance: ScreenOnOffReceiver? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): ScreenOnOffReceiver {
            // Creation is lazy and guarded by @Synchronized on getInstance, so concurrent first
            // calls get the same instance.
            if (instance == null) {
                instance = ScreenOnOffReceiver()
            }
            @Suppress("KotlinConstantConditions") // IntelliJ thinks that instance can't be null
            return instance!!
        }
    }

    interface Listener : PointrBroadcastReceiver.Listener {
        fun onScreenStateChanged(screenOff: Boolean)
    }

    /**
     * screenOff is true for ACTION_SCREEN_OFF and false for ACTION_SCREEN_ON; other actions are
     * ignored.
     */
    override fun handleBroadcast(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_SCREEN_OFF) {
            advertiser.advertise { listener -> listener.onScreenStateChanged(true) }
        } else if (intent.action == Intent.ACTION_SCREEN_ON) {
            advertiser.advertise { listener -> listener.onScreenStateChanged(false) }
        }
    }

    /**
     * The screen on and off actions are only delivered to receivers registered at runtime, which
     * is why one filter holding both actions is registered here.
     */
    override fun registerReceiver(context: Context) {
        // Register for the screen on / off events
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
        }
        context.registerReceiver(this, filter)
    }

    override fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(this)
    }

}
