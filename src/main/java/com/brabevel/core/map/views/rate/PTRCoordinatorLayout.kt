/*
 * Reports when the user has stopped touching this CoordinatorLayout. While a listener is set, each
 * touch event that reaches onInterceptTouchEvent restarts a 3000 ms countdown on a main-thread
 * Handler, and when the countdown runs out the listener's onUserIdle is called once.
 * setUserIdleListener starts the countdown right away, and passing null or calling destroy cancels
 * the pending callback.
 */
package com.brabevel.core.map.views.rate

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout

class PTRCoordinatorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    private val handler = Handler(Looper.getMainLooper())
    private val idleDelayMillis = 3000L

    private var userIdleListener: UserIdleListener? = null

    /**
     * One Runnable instance is kept so that removeCallbacks can match and cancel the exact
     * callback that was posted earlier.
     */
    private val idleRunnable = Runnable {
        onIdleTimeout()
    }

    private fun onIdleTimeout() {
        userIdleListener?.onUserIdle()
    }

    // things that should be done when this view is not needed anymore
    fun destroy() {
        handler.removeCallbacks(idleRunnable)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (userIdleListener != null) {
            handler.removeCallbacks(idleRunnable)
            // Removing before posting keeps at most one pending idle callback, so the 3000 ms are
            // counted from the latest touch.
            handler.postDelayed(idleRunnable, idleDelayMillis)
        }
        return super.onInterceptTouchEvent(ev)
    }

    // Method to allow setting listener from outside
    fun setUserIdleListener(listener: UserIdleListener?) {
        userIdleListener = listener
        if (userIdleListener == null) {
            handler.removeCallbacks(idleRunnable)
            return
        }

        handler.removeCallbacks(idleRunnable)
        handler.postDelayed(idleRunnable, idleDelayMillis)
    }

}
