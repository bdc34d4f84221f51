/*
 * Base for receivers that try to bring Pointr back to its last state before acting on any
 * broadcast, and then forward the intent to the subclass only when Pointr exists and is not OFF.
 * Recovery reads flags from Pointr's key-value store and service parameters from the PointrSDK
 * shared preferences. It can block the receiving thread for up to three seconds while waiting for
 * the RUNNING state. Subclasses get a listener advertiser: adding the first listener triggers
 * registerReceiver, and removing the last one triggers unregisterReceiver.
 */
package com.brabevel.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brabevel.ServiceParamsParser
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.interfaces.PointrListener
import com.brabevel.core.map.models.error.ErrorCategory
import com.brabevel.core.map.models.error.ErrorCause
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.service.PointrServiceParams
import com.brabevel.core.util.PTRAdvertiserImpl
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

abstract class PointrBroadcastReceiver<T : PointrBroadcastReceiver.Listener> :
    BroadcastReceiver() {

    protected val advertiser = PTRAdvertiserImpl<T>()
    /**
     * Upper bound for the blocking wait in waitUntilPointrIsRunning, so each start attempt holds
     * the receiver thread for at most about three seconds.
     */
    private val pointrRunningTimeoutThresholdInMs = 3000L

    /**
     * Takes one of three paths: restart the foreground service from saved params, restart plain
     * Pointr when a stored non-OFF state exists, or do nothing. It returns early when Pointr is
     * missing or already not OFF, so repeated broadcasts do not restart an active instance.
     */
    private fun recoverLastPointrStateIfNeeded(context: Context) {
        val pointr = Pointr.getPointr()
        if (pointr == null) {
            Plog.e(
                ErrorCategory.PointrFailure,
                ErrorCause.PointrFailedToStart,
                null
            )
            Plog.w("Pointr is not initialized yet. Please initialize pointr on Application#onCreate")
            return
        }

        if (pointr.state != Pointr.State.OFF) {
            Plog.v("Pointr state is already other than OFF. Won't proceed to recover since it's already active")
            return
        }

        val keyValueStore = pointr.keyValueStore
        if (keyValueStore.getBoolean("POINTR_STARTED_AS_SERVICE")) {
            val serializedPointrServiceParams =
                context.getSharedPreferences("PointrSDK", Context.MODE_PRIVATE)
                    .getString("POINTR_SERVICE_PARAMS", null)

            // Both a null and an empty saved string skip the restart and only log a warning.
            if (serializedPointrServiceParams?.isNotEmpty() == true) {
                Plog.v("Pointr is started as service previously. Restarting pointr service")
                val pointrServiceParams =
                    ServiceParamsParser.deserialize(serializedPointrServiceParams)
                if (pointrServiceParams == null) {
                    Plog.e("Can't start foreground service. ${PointrServiceParams::class.java} is null!")
                    return
                }
                Plog.v("Starting pointr foreground service")
                pointr.startAsForegroundService(
                    pointrServiceParams,
                    keyValueStore.getBoolean("POINTR_KEEP_CPU_ON")
                )
                // waitUntilPointrIsRunning also calls start after the foreground service request,
                // then waits for RUNNING.
                waitUntilPointrIsRunning(pointr)
            } else {
                Plog.w("Even though pointr is started as a service previously, service params are null. Can't restart pointr service")
            }
        } else {
            Plog.v("Pointr was not started as a service previously. Won't restart service")
            val lastState = keyValueStore.getLong("POINTR_STATE")
            // Long.MIN_VALUE is taken as the marker for no stored state; any other value is
            // treated as a state code.
            if (lastState == Long.MIN_VALUE) {
                Plog.v("Pointr is not started previously")
                return
            }

            // toInt keeps only the low 32 bits of the stored long; when valueOf returns null, the
            // null branch logs the raw value and skips the restart.
            val previousState = Pointr.State.valueOf(lastState.toInt())
            when (previousState) {
                null -> Plog.w("Previous state is unknown. Won't start pointr. State ordinal = $lastState")
                Pointr.State.OFF -> Plog.i("Last pointr state is OFF. Pointr won't restart")
                else -> {
                    Plog.i("Last pointr state is not OFF. Starting pointr. Last state = $previousState")
                    waitUntilPointrIsRunning(pointr)
                }
            }
        }
    }

    /**
     * Starts Pointr and blocks until its listener sees RUNNING or the timeout elapses. The
     * listener is added before start so that a RUNNING update fired during start is not missed.
     */
    private fun waitUntilPointrIsRunning(pointr: Pointr) {
        // Starts with zero permits, so tryAcquire waits until the listener releases one.
        val lock = Semaphore(0)
        // Releases the lock once pointr reaches the running state
        val pointrListener = object : PointrListener {
            override fun onStateUpdated(state: Pointr.State) {
                if (state == Pointr.State.RUNNING) {
                    pointr.removeListener(this)
                    lock.release()
                }
            }
        }
        pointr.addListener(pointrListener)
        pointr.start()
        // If start already reached RUNNING synchronously, no wait is needed and the listener is
        // removed directly.
        if (pointr.state != Pointr.State.RUNNING) {
            val acquired = lock.tryAcquire(
                pointrRunningTimeoutThresholdInMs,
                TimeUnit.MILLISECONDS
            )
            // The listener only removes itself on RUNNING, so on timeout it is removed here; the
            // method returns either way without reporting the outcome.
            if (!acquired) {
                pointr.removeListener(pointrListener)
            }
        } else {
            pointr.removeListener(pointrListener)
        }
    }

    /**
     * Emptiness is checked before the add, so registration happens only when going from no
     * listeners to one.
     */
    fun addListener(context: Context, listener: T) {
        if (advertiser.isListenersEmpty) {
            registerReceiver(context)
        }
        advertiser.addListener(listener)
    }

    /**
     * Unregisters once the advertiser is empty after the removal, which also holds when the
     * removed listener was never added.
     */
    fun removeListener(context: Context, listener: T) {
        advertiser.removeListener(listener)
        if (advertiser.isListenersEmpty) {
            unregisterReceiver(context)
        }
    }

    protected abstract fun handleBroadcast(context: Context, intent: Intent)

    /**
     * No-op by default; subclasses that register at runtime override this hook and
     * unregisterReceiver.
     */
    protected open fun registerReceiver(context: Context) {

    }

    protected open fun unregisterReceiver(context: Context) {

    }

    /**
     * Ready means a Pointr instance exists and its state is anything other than OFF.
     */
    protected fun isReady(): Boolean {
        val pointr = Pointr.getPointr()
        return pointr != null && pointr.state != Pointr.State.OFF
    }

    /**
     * context is declared nullable here, so a null one is logged and the broadcast is dropped
     * before any recovery is attempted.
     */
    override fun onReceive(context: Context?, intent: Intent) {
        if (context == null) {
            Plog.e("Context is null, broadcast receiver will not work")
            return
        }

        // In case pointr is stopped, try to restore its last state before handling the event.
        recoverLastPointrStateIfNeeded(context)

        // Only process the broadcast events when the pointr state is ready.
        if (isReady()) {
            // Forward the input broadcast to the subscriber classes
            handleBroadcast(context, intent)
        } else {
            Plog.i("Pointr is not ready, not acting on received broadcast event")
        }
    }

    interface Listener
}
