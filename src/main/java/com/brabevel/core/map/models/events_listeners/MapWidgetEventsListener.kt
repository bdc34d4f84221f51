/*
 * Reports map widget loading, failure, load-state updates and pathfinding display transitions. No
 * method has a default body, so every implementer must provide all seven; the two nullable
 * parameters default to null at call sites.
 */
package com.brabevel.core.map.models.events_listeners

import actions.RetryAction
import com.brabevel.core.management.PTRListener
import com.brabevel.core.management.PtrDataLoadState
import com.brabevel.core.map.models.PTRError

interface MapWidgetEventsListener: PTRListener {
    fun onDidEndLoading(reason: String? = null)
    fun onDidShowComponents(retryAction: RetryAction?=null)
    fun onDidStartLoading()
    fun onFailure(error: PTRError)
    fun onMapLoadStateUpdate(state: PtrDataLoadState)
    fun onMapWidgetWillDismissPathfinding()
    fun onMapWidgetWillDisplayPathfinding()
}
