/*
 * Reacts to path-finding UI events for a map widget fragment that it holds only weakly, so each
 * handler does nothing once the fragment is gone or its binding is null. When the path-finding
 * view appears, the component container's bottom margin is set to the footer's measured height.
 * Closing depends on whether the destination was reached. On arrival, mark-my-car listeners are
 * notified and the widget is restored on the UI thread. A close while a route is still in progress
 * ends navigation, clears the path session and, if needed, re-runs itself on the UI thread. Both
 * restore routes end by asking the fragment to handle the rating dialog.
 */
package com.brabevel.core.map.handlers

import com.brabevel.MapWidgetBinding
import com.brabevel.core.analytics.model.PTRPoiEventOrigin
import com.brabevel.core.management.Pointr
import com.brabevel.core.map.models.error.ErrorCategory
import com.brabevel.core.map.models.error.ErrorCause
import com.brabevel.core.map.models.events_listeners.MarkMyCarDetailsEvent
import com.brabevel.core.map.models.events_listeners.MarkMyCarDetailsEventsListener
import com.brabevel.core.map.models.events_listeners.PathFindingEventsListener
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.util.PointrExecutor
import java.lang.ref.WeakReference

class PathFindingEventsHandler(
    ptrMapWidgetFragment: PTRMapWidgetFragment
): PathFindingEventsListener {

    /**
     * Weak so that this handler does not keep the fragment alive; every method re-reads it and
     * stops once it has been cleared.
     */
    private val mapWidgetFragment = WeakReference(ptrMapWidgetFragment)

    private fun advertiseMarkMyCarArrival() {
        mapWidgetFragment.get()?.also { frag ->
            val binding = frag.mapWidgetBinding ?: return
            // A missing destination ends the method just like a non-car destination does, so no
            // Arrived event is sent and no rating dialog is handled here.
            val isCar = binding.pathFindingView.destination?.isCar() ?: return
            if (isCar) {
                // Within the lambda, a listener that is not a MarkMyCarDetailsEventsListener is
                // skipped by return@advertise, which leaves only that lambda call and not the
                // whole method.
                frag.advertise { listener ->
                    val markMyCarDetailsEventListener = listener as? MarkMyCarDetailsEventsListener ?: return@advertise
                    markMyCarDetailsEventListener.onMarkMyCarDetailsEvent(binding.markMyCarSheet, MarkMyCarDetailsEvent.Arrived)
                }
                frag.handleRateDialogAfterPathfinding()
            }
        }
    }

    override fun pathFindingDidShown() {
        val frag = mapWidgetFragment.get() ?: return
        val binding = frag.mapWidgetBinding ?: return
        val model = binding.pathFindingView.binding?.navigationFooter ?: return
        // post runs the block later on the view's message queue, so measuredHeight is read after
        // the footer has had a chance to be measured; the fragment is looked up again because it
        // may be gone by then.
        model.post {
            mapWidgetFragment.get()?.setComponentContainerBottomMargin(model.measuredHeight)
        }
    }

    override fun pathFindingDidTapClose() {
        mapWidgetFragment.get()?.also { mapFrag ->
            val ptrMapWidgetBinding = mapFrag.mapWidgetBinding ?: run {
                Plog.e(errorCategory = ErrorCategory.InternalError, errorCause = ErrorCause.MapViewBindingNull)
                return
            }
            if(ptrMapWidgetBinding.pathFindingView.isDestinationReached) {
                advertiseMarkMyCarArrival()
                handleDidTapCloseWhenArrived()

            } else {
                handleDidTapCloseWhileInProgress()
            }
        }
    }

    fun handleDidTapCloseWhenArrived() {
        mapWidgetFragment.get()?.also { mapFrag ->
            mapFrag.executor.runOnUiThread {
                restoreAfterPathFindingClose(mapFrag, this)
            }
        }
    }

    fun handleDidTapCloseWhileInProgress() {
        // Without a current path session there is nothing to end, so the method logs a warning and
        // returns before touching any UI.
        mapWidgetFragment.get()?.mapFragment?.currentPathSession ?: run {
            Plog.w("No path session in progress. Do not need to reset.")
            return
        }
        mapWidgetFragment.get()?.also { mapFrag ->
            if(PointrExecutor.isUiThread()) {
                val binding = mapFrag.mapWidgetBinding ?: run {
                    Plog.e(errorCategory = ErrorCategory.InternalError, errorCause = ErrorCause.MapViewBindingNull)
                    return@also
                }
                mapFrag.endNavigation()
                mapWidgetFragment.get()?.mapFragment?.pathWorker?.updatePathSession(null)
                Pointr.getPointr()?.permissionManager?.removeListener(mapFrag.locationServicesStateListenerForWayfinding)
                binding.pathFindingView.hide {
                    restoreSearchAfterHide(binding, mapFrag, this)
                }
            } else {
                // Closing must happen on the UI thread
                mapFrag.executor?.runOnUiThread {
                    // The re-posted call repeats the session check, so if the session was cleared
                    // in the meantime it stops there.
                    runCloseWhileInProgress(this)
                }
            }
        }
    }

    private fun runCloseWhileInProgress(handler: PathFindingEventsHandler) = handler.handleDidTapCloseWhileInProgress()

    private fun restoreAfterPathFindingClose(
        mapFrag: PTRMapWidgetFragment,
        eventHandler: PathFindingEventsHandler
    ) {
        val binding = mapFrag.mapWidgetBinding ?: run {
            Plog.e(errorCategory = ErrorCategory.InternalError, errorCause = ErrorCause.MapViewBindingNull)
            return
        }

        eventHandler.mapWidgetFragment.get()?.also {
            it.endNavigation()
        }

        Pointr.getPointr()?.permissionManager?.removeListener(mapFrag.locationServicesStateListenerForWayfinding)
        val highlightedPoi = mapFrag.mapFragment?.highlightedPoi
        if(highlightedPoi != null) {
            mapFrag.mapFragment?.unhighlightPoi(highlightedPoi)
        }
        // Because of the == true check, a null widgetConfig counts as search enabled: it takes the
        // else branch, and the search fragment is cleared and shown.
        if(mapFrag.widgetConfig?.let { ptrMapWidgetConfiguration ->
                ptrMapWidgetConfiguration.isSearchEnabled
                    .not()
            } == true) {
            mapWidgetFragment.get()?.setComponentContainerBottomMargin(0)
        } else {
            mapFrag.searchFragment?.clear()
            mapFrag.searchFragment?.clearSearchLayoutStack()
            mapFrag.searchFragment?.show()
        }
        // The path view is hidden only after search has been reset, and then the level selector is
        // faded back in.
        binding.pathFindingView.hide()
        binding.levelSelectorView.fadeIn()
        eventHandler.mapWidgetFragment.get()?.handleRateDialogAfterPathfinding()
    }

    private fun restoreSearchAfterHide(
        binding: MapWidgetBinding,
        mapFrag: PTRMapWidgetFragment,
        eventHandler: PathFindingEventsHandler
    ) {
        binding.levelSelectorView.fadeIn()
        mapFrag.searchFragment?.show()
        if(mapFrag.widgetConfig?.let { ptrMapWidgetConfiguration ->
                ptrMapWidgetConfiguration.isSearchEnabled
                    .not()
            } == true) {
            mapWidgetFragment.get()?.setComponentContainerBottomMargin(0)
        }
        // When the route was started from search, redirecting waits for a post on the search
        // layout container, so it runs after the search fragment has been shown.
        if (mapFrag.searchFragment?.isTakeMeThereTapped == true) {
            mapFrag.searchFragment?.searchBinding?.searchLayoutContainer?.post {
                redirectSearchToLastState(mapFrag)
            }
        } else {
            // Reopen the destination POI when the path was not started from search
            val destination = binding.pathFindingView.binding.navigationFooter.model?.pathSession?.destinationMarker
            (destination as? Poi)?.also { poi ->
                mapFrag.onPoiClicked(
                    poi,
                    showOnMap = true,
                    isFromSearch = true,
                    origin = PTRPoiEventOrigin.Unknown,
                    openCarousel = false
                )
            }
        }
        eventHandler.mapWidgetFragment.get()?.handleRateDialogAfterPathfinding()
    }

    private fun redirectSearchToLastState(mapFrag: PTRMapWidgetFragment) {
        mapFrag.searchFragment?.redirectToLastActiveState()
    }
}
