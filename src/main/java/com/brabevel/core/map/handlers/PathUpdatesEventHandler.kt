/*
 * Turns path-session events into map widget UI changes: it draws the route, fills the navigation
 * header and footer, hides and shows buttons, and queues a reroute toast or a failure dialog. The
 * widget is held only through a weak reference, so each step fetches it again and does nothing
 * once it has been collected. View work is moved to the UI thread through the widget's executor or
 * View.post, and much of it is also deferred through mapDidEndLoadingTaskHandler. keepScreenOn and
 * restoreScreen share keepScreenOnFlag, so restoreScreen only undoes the keep-screen-on flag if
 * keepScreenOn ran earlier and found it unset.
 */
package com.brabevel.core.map.handlers

import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.brabevel.CameraController
import com.brabevel.MapWidgetBinding
import com.brabevel.core.R
import com.brabevel.core.management.Pointr
import com.brabevel.core.map.helpers.extensions.gone
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.models.PTRButtonModel
import com.brabevel.core.map.models.PTRUIError
import com.brabevel.core.map.models.ToastMessageModel
import com.brabevel.core.map.models.error.ErrorCategory
import com.brabevel.core.map.models.error.ErrorCause
import com.brabevel.core.map.models.error.ErrorIntent
import com.brabevel.core.map.models.events_listeners.PathUpdatesEventsListener
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.map.views.pathfinding.NavigationFooterView
import com.brabevel.core.map.views.tracking_mode.PTRMapTrackingModeButton
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.pathfinding.model.LiveDirection
import com.brabevel.core.pathfinding.model.Path
import com.brabevel.core.pathfinding.session.PathSession
import com.brabevel.core.pathfinding.session.PathSessionState
import com.brabevel.core.util.PointrExecutor
import java.lang.ref.WeakReference

/**
 * Open so subclasses can be used; every callback may arrive off the UI thread, which is why view
 * access below is always posted or checked with PointrExecutor.isUiThread.
 */
open class PathUpdatesEventHandler(mapWidget: PTRMapWidgetFragment) : PathUpdatesEventsListener {
    /**
     * A weak reference keeps this listener from holding the fragment alive after it is destroyed.
     */
    private val mapWidgetRef: WeakReference<PTRMapWidgetFragment> = WeakReference(mapWidget)

    private fun updatePath(path: Path?) {
        // The path worker is passed the path even when it is null, while the footer model below is
        // only set for a non-null path.
        mapWidgetRef.get()?.mapFragment?.pathWorker?.showPath(path)
        mapWidgetRef.get()?.also { mapWidget ->
            mapWidget.mapWidgetBinding?.also { mapWidgetBinding ->
                path?.also { updatedPath ->
                    if (PointrExecutor.isUiThread()) {
                        // Already on the UI thread, so the footer is updated at once instead of
                        // being queued.
                        setPathModel(mapWidgetBinding, updatedPath)
                    } else {
                        // Off the UI thread, the footer update is posted, because view models must
                        // only be touched on the UI thread.
                        mapWidget.executor.runOnUiThread {
                            setPathModel(mapWidgetBinding, updatedPath)
                        }
                    }
                }
            }
        }
    }

    /**
     * A newly calculated path goes through the same drawing and footer path as an Active state
     * update.
     */
    override fun onPathSession(pathSession: PathSession, calculatedPath: Path) {
        updatePath(calculatedPath)
    }

    override fun onPathSession(pathSession: PathSession, state: PathSessionState) {
        when (state) {
            PathSessionState.Init -> {
                // Order matters: the screen is kept on and the info and exit buttons are hidden on
                // the UI thread, then the session UI is queued. The two button hides are posted so they run
                // after work already queued on the UI thread.
                keepScreenOn()
                mapWidgetRef.get()?.executor?.runOnUiThread {
                    mapWidgetRef.get()?.mapWidgetBinding?.also { mapWidgetBinding ->
                        // hide the info and exit buttons on the UI thread
                        mapWidgetBinding.infoButton.visibility = GONE
                        mapWidgetBinding.exitButton.visibility = GONE
                    }
                }
                onSessionStarted(pathSession)

                mapWidgetRef.get()?.mapWidgetBinding?.also { mapWidgetBinding ->
                    mapWidgetBinding.markMyCarButton.post { hideMarkMyCarButton(mapWidgetBinding) }
                    mapWidgetBinding.mapTrackingModeButton.post { hideTrackingModeButton(mapWidgetBinding) }
                }
            }
            // Active re-reads the session's current path, so a null current path clears the
            // drawing but leaves the footer model as it was.
            PathSessionState.Active -> updatePath(pathSession.getCurrentPath())
            // Faded deliberately changes nothing.
            PathSessionState.Faded -> {}
            // All three end states share teardown: restore the screen, run the state-specific
            // handling, then reset the tracking button from config.
            PathSessionState.Failed,
            PathSessionState.Aborted,
            PathSessionState.Arrived -> {
                restoreScreen()
                handleStateChange(pathSession, state)

                mapWidgetRef.get()?.also { mapWidget ->
                    mapWidget.mapWidgetBinding?.also { mapWidgetBinding ->
                        mapWidgetBinding.mapTrackingModeButton.also { trackingModeButton ->
                            trackingModeButton.post {
                                // Posted on the button itself so it runs after the hide that was
                                // posted when the session started.
                                updateTrackingModeButtonVisibility(trackingModeButton, mapWidget)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun hideMarkMyCarButton(mapWidgetBinding: MapWidgetBinding) {
        mapWidgetBinding.markMyCarButton.gone()
    }

    /**
     * INVISIBLE keeps the button's space in the layout while it is hidden during navigation.
     */
    private fun hideTrackingModeButton(mapWidgetBinding: MapWidgetBinding) {
        mapWidgetBinding.mapTrackingModeButton.run {
            visibility = INVISIBLE
        }
    }

    /**
     * Header updates wait until the map has finished loading, and are then posted to the UI thread
     * by dispatchHeaderUpdate.
     */
    override fun onLiveDirectionUpdate(pathSession: PathSession, liveDirection: LiveDirection) {
        mapWidgetRef.get()?.also { mapWidget ->
            mapWidget.mapDidEndLoadingTaskHandler.handle {
                dispatchHeaderUpdate(mapWidget, liveDirection, pathSession)
            }
        }
    }

    /**
     * Only the reroute itself is reported here; the new route reaches the map through
     * onPathSession with a calculated path or through the Active state.
     */
    override fun onPathSessionRerouted(pathSession: PathSession) {
        mapWidgetRef.get()?.also { mapWidget ->
            mapWidget.context?.also { context ->
                val message = context.ptrString(R.string.route_updated)
                // Background and icon tint both come from the theme's base color at the time the
                // toast is built.
                val backgroundColor = PTRMapWidgetFragment.theme.themeColor.baseColor
                val icon =
                    ContextCompat.getDrawable(context, R.drawable.ic_tick)?.apply {
                        setTint(
                            PTRMapWidgetFragment.theme.themeColor.baseColor,
                        )
                    }
                val duration = 1000L
                mapWidget.queueToastMessageModel(
                    ToastMessageModel(
                        "TOAST_MESSAGE_TYPE_ROUTE_UPDATED",
                        message,
                        backgroundColor,
                        icon,
                        duration,
                        10,
                        action = { toastDismissAction() },
                    ),
                )
            }
        }
    }

    private fun toastDismissAction() {
        // Nothing to do
    }

    /**
     * Null until keepScreenOn's UI block runs; true means the window already kept the screen on,
     * so restoreScreen leaves it set, and false means this handler added the flag and must clear
     * it.
     */
    private var keepScreenOnFlag: Boolean? = null

    fun keepScreenOn() {
        // The check is != false, so a missing Pointr instance or configuration counts as enabled;
        // only an explicit false skips it.
        if (Pointr.getPointr()
            ?.configurationManager
            ?.globalConfiguration
            ?.userInterfaceConfiguration
            ?.disableScreenDimDuringWayfinding != false
        ) {
            mapWidgetRef.get()?.also { mapWidget ->
                mapWidget.executor.runOnUiThread {
                    mapWidget.activity?.also { activity ->
                        activity.window?.run {
                            // Parsed as (flags and FLAG_KEEP_SCREEN_ON) != 0; for example, flags
                            // holding only that bit give a nonzero result, so the state is
                            // recorded as already set and no flag is added.
                            val isKeepScreenOnFlagSet = attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
                            keepScreenOnFlag = isKeepScreenOnFlagSet
                            if (!isKeepScreenOnFlagSet) {
                                addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The info and exit buttons are shown again whatever the dim setting is; only the window flag
     * depends on it.
     */
    fun restoreScreen() {
        mapWidgetRef.get()?.executor?.runOnUiThread {
            showPathViews(this)
        }

        if (Pointr.getPointr()
            ?.configurationManager
            ?.globalConfiguration
            ?.userInterfaceConfiguration
            ?.disableScreenDimDuringWayfinding != false
        ) {
            // Nothing is cleared if keepScreenOn never recorded a state or the flag was already
            // set before navigation.
            keepScreenOnFlag?.let { keepScreenOnFlag ->
                if (!keepScreenOnFlag) {
                    mapWidgetRef.get()?.also { mapWidget ->
                        mapWidget.executor.runOnUiThread {
                            clearKeepScreenOnFlag(mapWidget)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the widget through the handler passed in, which is always this instance when called
     * from restoreScreen.
     */
    private fun showPathViews(handler: PathUpdatesEventHandler) {
        handler.mapWidgetRef.get()?.mapWidgetBinding?.also { mapWidgetBinding ->
            mapWidgetBinding.infoButton.visibility = VISIBLE
            mapWidgetBinding.exitButton.visibility = VISIBLE
        }
    }

    private fun clearKeepScreenOnFlag(mapWidget: PTRMapWidgetFragment) {
        mapWidget.activity?.also { activity ->
            activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    private fun setPathModel(
        mapWidgetBinding: MapWidgetBinding,
        path: Path,
    ) {
        // The footer inside the pathfinding view holds the path used for its route data.
        mapWidgetBinding.pathFindingView.binding.navigationFooter.setPathModel(path)
    }

    private fun updateHeaderModel(
        mapWidget: PTRMapWidgetFragment,
        liveDirection: LiveDirection,
        pathSession: PathSession,
    ) {
        // Walking distance falls back to 0.0 when the session has no current path; a missing
        // binding is logged rather than thrown.
        mapWidget.mapWidgetBinding
            ?.also { mapWidgetBinding ->
                mapWidgetBinding.pathFindingView.setHeaderModel(liveDirection, pathSession.getCurrentPath()?.walkingDistance ?: 0.0)
            }
            ?: Plog.e(ErrorCategory.InternalError, ErrorCause.MapViewBindingNull)
    }

    /**
     * Must run on the UI thread; onSessionStarted posts it there once map loading has finished.
     */
    private fun showNavigationFooter(
        mapWidget: PTRMapWidgetFragment,
        pathSession: PathSession,
    ) {
        mapWidget.mapWidgetBinding?.also { mapWidgetBinding ->
            mapWidgetBinding.routeSummaryView.collapse()

            val navigationFooterModel = NavigationFooterView.NavigationFooterModel(pathSession)

            mapWidgetBinding.pathFindingView.setFooterModel(navigationFooterModel)
            // Both flags use == true, so a missing widgetConfig shows the view without the header
            // model and without expanding it.
            mapWidgetBinding.pathFindingView.show(
                withMainModel = mapWidget.widgetConfig?.isRouteHeaderViewEnabled == true,
                expand = mapWidget.widgetConfig?.isRouteFooterViewEnabled == true,
            )

            // Tracking mode and the camera are switched to path following only after the footer is
            // visible.
            mapWidget.mapFragment?.trackingModeWorker?.onPathStarted()

            CameraController.startPathTracking()
        } ?: Plog.e(ErrorCategory.InternalError, ErrorCause.MapViewBindingNull)
    }

    private fun handleStateChange(
        pathSession: PathSession,
        pathSessionState: PathSessionState,
    ) {
        // Re-posts itself to the UI thread and returns, so the body below always runs on the UI
        // thread.
        if (!PointrExecutor.isUiThread()) {
            mapWidgetRef.get()?.executor?.runOnUiThread {
                handleStateChange(pathSession, pathSessionState)
            }
            return
        }
        mapWidgetRef.get()?.also { mapWidget ->
            mapWidget.mapDidEndLoadingTaskHandler.handle {
                mapWidget.mapWidgetBinding?.also { mapWidgetBinding ->
                    CameraController.resetCameraTilt()

                    // Arrived stops tracking and shows the destination view; Failed and Aborted
                    // cancel tracking and close the pathfinding UI as if the user had tapped
                    // close.
                    if (pathSessionState == PathSessionState.Arrived) {
                        mapWidget.mapFragment?.trackingModeWorker?.dispatchPathFindingStopped()

                        mapWidgetBinding.pathFindingView.onDestinationReached(pathSession)
                    } else {
                        mapWidget.mapFragment?.trackingModeWorker?.dispatchPathFindingCancelled()

                        mapWidget.pathFindingEventsHandler?.handleDidTapCloseWhileInProgress()
                    }
                    // Failed also gets an error dialog on top of the cancel handling above.
                    if (pathSessionState == PathSessionState.Failed) {
                        val errorModel =
                            PTRUIError(ErrorCause.PathSessionFailed).apply {
                                this.errorIntent = ErrorIntent.NAVIGATE
                                messageStringId = R.string.navigation_failed_message
                                titleStringId = R.string.ptr_error_title_no_path
                                primaryButtonModel =
                                    PTRButtonModel(R.string.explore_map) {
                                        exploreMapAction()
                                    }
                                secondaryButtonModel =
                                    PTRButtonModel(R.string.dismiss) {
                                        dismissAction()
                                    }
                            }
                        mapWidget.showErrorDialog(errorModel)
                    }

                    // The fragment's session and path are cleared last, after the tracking worker
                    // and views have used the session.
                    mapWidget.mapFragment?.currentPathSession = null
                    mapWidget.mapFragment?.currentPath = null
                } ?: Plog.e(ErrorCategory.InternalError, ErrorCause.MapViewBindingNull)
            }
        }
    }

    private fun exploreMapAction() {
        // Nothing to do
    }

    private fun dismissAction() {
        // Nothing to do
    }

    /**
     * Loading must end before the footer is shown, and the show step is still posted to the UI
     * thread.
     */
    private fun onSessionStarted(pathSession: PathSession) {
        mapWidgetRef.get()?.also { mapWidget ->
            mapWidget.mapDidEndLoadingTaskHandler.handle {
                mapWidget.executor.runOnUiThread {
                    showNavigationFooter(mapWidget, pathSession)
                }
            }
        }
    }

    /**
     * Posts the header update so callbacks from any thread are safe to pass through.
     */
    private fun dispatchHeaderUpdate(
        mapWidget: PTRMapWidgetFragment,
        liveDirection: LiveDirection,
        pathSession: PathSession,
    ) {
        mapWidget.executor.runOnUiThread {
            updateHeaderModel(
                mapWidget,
                liveDirection,
                pathSession,
            )
        }
    }

    /**
     * Restores the button that was made INVISIBLE at session start, or removes it entirely if the
     * config turns it off or is missing.
     */
    private fun updateTrackingModeButtonVisibility(
        trackingModeButton: PTRMapTrackingModeButton,
        mapWidget: PTRMapWidgetFragment,
    ) {
        trackingModeButton.visibility =
            if (mapWidget.widgetConfig?.isMapTrackingModeButtonEnabled == true) {
                VISIBLE
            } else {
                GONE
            }
    }
}
