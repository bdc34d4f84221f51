/*
 * Runs Runnable jobs either on one lazily started background HandlerThread or on the main looper.
 * Every background post first calls startBackgroundThread, so all background jobs share one thread
 * until cancelJobs tears it down. The next background post after that starts a fresh thread. The
 * two nullable fields are only read or written inside @Synchronized methods, which keeps thread
 * creation and teardown from interleaving.
 */
package com.brabevel.core.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process

class PointrExecutor(
    private val handlerThreadName: String,
    private val priority: Int = Process.THREAD_PRIORITY_BACKGROUND
) {

    private var backgroundHandler: Handler? = null
    private var backgroundHandlerThread: HandlerThread? = null
    /**
     * Bound to the main looper when the executor is built, so UI jobs need no setup and cancelJobs
     * does not touch them.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    companion object {
        fun isUiThread() = Looper.getMainLooper().isCurrentThread
    }

    @Synchronized
    private fun startBackgroundThread() {
        // The elvis operator runs the block only while no thread exists, so repeated posts reuse
        // the same thread.
        backgroundHandlerThread ?: run {
            backgroundHandlerThread = HandlerThread(handlerThreadName, priority).apply {
                start()
                // The thread was just started; HandlerThread.getLooper waits until the looper is
                // ready before the handler is attached to it.
                backgroundHandler = Handler(looper)
            }
        }
    }

    @Synchronized
    fun cancelJobs() {
        backgroundHandlerThread?.let {
            if (it.isAlive) {
                backgroundHandlerThread?.interrupt()
                backgroundHandlerThread?.quitSafely()
            }
        }

        backgroundHandlerThread = null

        // Drops any jobs still queued on the old handler.
        backgroundHandler?.removeCallbacksAndMessages(null)
        backgroundHandler = null
    }

    @Synchronized
    fun runOnBackground(job: Runnable) {
        startBackgroundThread()
        backgroundHandler?.post(job)
    }

    @Synchronized
    fun runOnBackgroundDelayed(delayInMillis: Long, job: Runnable) {
        startBackgroundThread()
        backgroundHandler?.postDelayed(job, delayInMillis)
    }

    fun runOnUiThread(job: Runnable) {
        uiHandler.post(job)
    }

    internal fun runOnUiThreadDelayed(delayInMillis: Long, job: Runnable) {
        uiHandler.postDelayed(job, delayInMillis)
    }
}
