package com.brabevel.core.map.views.rate

/**
 * Told when the user has not touched a PTRCoordinatorLayout for its idle delay.
 */
fun interface UserIdleListener {
    fun onUserIdle()
}
