/*
 * Restarts Pointr as a foreground service when it receives the intent built by getBroadcast, which
 * carries PointrServiceParams as a parcelable extra. The keep-CPU-on flag is read from Pointr's
 * key-value store, not from the intent.
 */
package com.brabevel.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.brabevel.core.management.Pointr
import com.brabevel.core.service.PointrServiceParams

class PointrServiceRestartReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == RESTART_ACTION) {
            val pointr = Pointr.getPointr() ?: return

            // API 33 added the typed getParcelableExtra overload, and older versions use the
            // untyped one. A missing Pointr instance or missing params ends the call without any
            // action.
            val params = if (Build.VERSION.SDK_INT >= 33) {
                intent?.getParcelableExtra(BUNDLE_PARAMS, PointrServiceParams::class.java)
            } else {
                intent?.getParcelableExtra<PointrServiceParams>(BUNDLE_PARAMS)
            } ?: return
            pointr.startAsForegroundService(
                params,
                pointr.keyValueStore.getBoolean("POINTR_KEEP_CPU_ON")
            )
        }
    }

    companion object {
        private const val BUNDLE_PARAMS = "BUNDLE_PARAMS"
        private const val RESTART_ACTION = "com.brabevel.core.receiver.RESTART_ACTION"
        fun getBroadcast(params: PointrServiceParams): Intent {
            return Intent(RESTART_ACTION).apply {
                putExtra(BUNDLE_PARAMS, params)
            }
        }
    }
}
