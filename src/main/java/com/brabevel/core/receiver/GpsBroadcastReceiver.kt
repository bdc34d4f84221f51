/*
 * Receives broadcasts carrying fused location results and hands the extracted location list to
 * listeners kept in a companion-level advertiser shared by every instance. The base class
 * onReceive runs first and only calls handleBroadcast once Pointr exists and is not OFF. Inside
 * the block given to advertise, each listener call is submitted as its own task on a cached thread
 * pool, so listener work runs off the broadcast thread.
 */
package com.brabevel.core.receiver

import android.content.Context
import android.content.Intent
import android.location.Location
import com.google.android.gms.location.LocationResult
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.PTRAdvertiserImpl
import com.brabevel.core.util.internal.advertise
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class GpsBroadcastReceiver : PointrBroadcastReceiver<GpsBroadcastReceiver.Listener>() {

    companion object {
        internal const val ACTION_PROCESS_UPDATES =
            "com.brabevel.core.receiver.GpsBroadcastReceiver.action.PROCESS_UPDATES"
        /**
         * Held in the companion rather than in the inherited advertiser, so listeners added
         * through addGpsListener are shared by all instances and are not affected by the base
         * class addListener and removeListener.
         */
        private val advertiserImpl = PTRAdvertiserImpl<Listener>()
        fun addGpsListener(listener: Listener) {
            advertiserImpl.addListener(listener)
        }
        fun removeGpsListener(listener: Listener) {
            advertiserImpl.removeListener(listener)
        }
    }

    /**
     * A cached pool creates threads on demand and reuses idle ones, so several listener tasks can
     * run at once.
     */
    private val listenerThreadPool: ExecutorService = Executors.newCachedThreadPool()

    override fun handleBroadcast(context: Context, intent: Intent) {
        // Any other action is ignored, even though the base onReceive has already run state
        // recovery before calling here.
        if (intent.action != ACTION_PROCESS_UPDATES) {
            return
        }
        Plog.v("Processing GPS location updates")
        try {
            val result = LocationResult.extractResult(intent)
            if (result != null) {
                if (result.locations.isEmpty()) {
                    Plog.w("No GPS location returned")
                } else {
                    // The same locations list is passed to every listener task; the try inside the
                    // task catches listener exceptions on the pool thread, where the outer catch
                    // would not see them.
                    advertiserImpl.advertise { listener ->
                        listenerThreadPool.submit {
                            try {
                                listener.onGpsLocationsReceived(result.locations)
                            } catch (e: Exception) {
                                Plog.e("Cannot get GPS location updates due to: " + e.message)
                            }
                        }
                    }
                }
            } else {
                Plog.w("No GPS location result")
            }
        } catch (e: Exception) {
            Plog.e("Cannot get GPS location updates due to: " + e.message)
        }
    }

    internal interface Listener : PointrBroadcastReceiver.Listener {
        fun onGpsLocationsReceived(locations: List<Location>)
    }
}
