package com.sellaren.ips.internal.obfuscated

import android.os.Handler

/**
 * Runs callbacks on the thread of the given handler (the SDK passes the main looper's). A scheduled
 * callback can be cancelled until it has run.
 */
class MainExecutor(private val handler: Handler) : CallbackScheduler {
    private val pending = HashMap<Function0<Unit>, Runnable>()

    fun post(block: () -> Unit) {
        handler.post(block)
    }

    override fun schedule(runnable: Function0<Unit>) {
        handler.post(toRunnable(runnable))
    }

    override fun scheduleDelayed(delayMillis: Long, runnable: Function0<Unit>) {
        handler.postDelayed(toRunnable(runnable), delayMillis)
    }

    override fun cancel(runnable: Function0<Unit>) {
        synchronized(pending) { pending.remove(runnable) }?.let { handler.removeCallbacks(it) }
    }

    private fun toRunnable(callback: Function0<Unit>): Runnable = synchronized(pending) {
        pending.getOrPut(callback) {
            Runnable {
                synchronized(pending) { pending.remove(callback) }
                callback.invoke()
            }
        }
    }
}
