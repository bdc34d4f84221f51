package com.brabevel.core.receiver

import android.content.Context
import android.content.Intent

/**
 * Declared in the manifest for boot completion and for the wakeup alarm that PointrService arms.
 * The base class restores the last Pointr state on receipt; there is nothing else to hand on.
 */
class StartupBroadcastReceiver : PointrBroadcastReceiver<StartupBroadcastReceiver.Listener>() {

    interface Listener : PointrBroadcastReceiver.Listener

    companion object {
        const val ACTION_WAKEUP = "com.brabevel.core.receiver.WAKEUP_ACTION"

        @JvmStatic
        fun getWakeupIntent(context: Context): Intent =
            Intent(context, StartupBroadcastReceiver::class.java).setAction(ACTION_WAKEUP)
    }

    override fun handleBroadcast(context: Context, intent: Intent) {}
}
