/*
 * Turns map widget events into actions on a fragment held only by weak reference. When loading
 * starts, the widget components are hidden and a loader is shown; when loading ends, the loader
 * goes and the components come back. A failure is handed to the fragment's `obReadyTaskHandler`,
 * and the companion's `showError` then builds an error dialog. That dialog's retry button
 * dismisses it and invokes the error's retry action. Its dismiss button runs the error's dismiss
 * action, or, if there is none and the map is not fully rendered, relays an exit click to
 * exit-button listeners.
 */
package com.brabevel.core.map.handlers

import android.content.DialogInterface
import android.widget.TextView
import com.brabevel.MapWidgetBinding
import com.brabevel.core.R
import com.brabevel.core.management.PTRListener
import com.brabevel.core.management.PtrDataLoadState
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.models.PTRError
import com.brabevel.core.map.models.events_listeners.ExitButtonEventsListener
import com.brabevel.core.map.models.events_listeners.MapWidgetEventsListener
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.map.views.helper_views.PTRDialog
import com.brabevel.core.nativecore.wrappers.Plog
import actions.RetryAction
import java.lang.ref.WeakReference

open class MapWidgetEventsHandler(
    mapWidgetFragment: PTRMapWidgetFragment
) : MapWidgetEventsListener {

    /**
     * Held weakly so this handler does not keep the fragment alive; callbacks resolve it with
     * `get()` and skip fragment work once it has been cleared.
     */
    private val mapWidgetFragmentRef = WeakReference<PTRMapWidgetFragment>(mapWidgetFragment)

    /**
     * Exposes the same weak reference rather than the fragment itself, so callers and subclasses
     * must also call `get()` and handle null.
     */
    val mapWidgetFragment: WeakReference<PTRMapWidgetFragment>
        get() = mapWidgetFragmentRef

    override fun onDidShowComponents(retryAction: RetryAction?) {
        // The retry action runs even if the fragment is already gone, because it is invoked before
        // the reference is read.
        retryAction?.invoke()
        val safeFragmentRef = mapWidgetFragmentRef.get()
        safeFragmentRef?.mapFragment?.invokeSiteDetection()
    }

    override fun onDidStartLoading() {
        val safeFragmentRef = mapWidgetFragmentRef.get() ?: run {
            Plog.w("MapWidget cannot be accessed from MapWidgetEvents handler. Will not proceed")
            return
        }

        // Components are hidden before the loader is turned on; `onDidEndLoading` undoes these two
        // steps in reverse order.
        safeFragmentRef.hideWidgetComponents()
        safeFragmentRef.setLoading(true)
    }

    override fun onDidEndLoading(buildingCode: String?) {
        val safeFragmentRef = mapWidgetFragmentRef.get() ?: return

        safeFragmentRef.setLoading(false)
        safeFragmentRef.showWidgetComponents()
    }

    override fun onFailure(error: PTRError) {
        val safeFragmentRef = mapWidgetFragmentRef.get()
        // The error is not shown directly but passed to the fragment's `obReadyTaskHandler`; if
        // the fragment is gone, nothing is handed over at all.
        safeFragmentRef?.obReadyTaskHandler?.handle {
            // The handler is passed explicitly because the companion function has no instance of
            // its own; `showError` resolves the reference again when it runs.
            showError(this@MapWidgetEventsHandler, error)
        }
    }

    override fun onMapLoadStateUpdate(ptrDataLoadState: PtrDataLoadState) {
        val safeFragmentRef = mapWidgetFragmentRef.get()
        safeFragmentRef?.showDataLoadMessages(ptrDataLoadState)
    }

    /**
     * Empty hooks; the class is open so subclasses can override them.
     */
    override fun onMapWidgetWillDisplayPathfinding() {}

    override fun onMapWidgetWillDismissPathfinding() {}

    private companion object {

        private fun showError(
            eventsHandler: MapWidgetEventsHandler,
            error: PTRError
        ) {
            // Resolved again because the fragment may have been cleared between handing off the
            // task and running it.
            val mapWidgetFragmentSafe = eventsHandler.mapWidgetFragmentRef.get() ?: run {
                Plog.w("MapWidget cannot be accessed from MapWidgetEvents handler. Will not proceed")
                return
            }

            // A UI-specific error takes precedence and is shown without the retry and dismiss
            // buttons built below.
            if (error.ptrUIError != null) {
                mapWidgetFragmentSafe.showErrorDialog(error.ptrUIError!!)
            } else {
                val retryAction = error.retryAction

                mapWidgetFragmentSafe.showErrorDialog(
                    error = error,
                    retryButtonModel = retryAction?.let {
                        PTRDialog.PtrDialogButtonModel(
                            mapWidgetFragmentSafe.context?.ptrString(R.string.try_again)
                        ) { dialogInterface: DialogInterface, _: Int ->
                            dismissAndRetry(retryAction, dialogInterface)
                        }
                    },
                    dismissButtonModel = PTRDialog.PtrDialogButtonModel(
                        mapWidgetFragmentSafe.context?.ptrString(R.string.dismiss)
                    ) { dialogInterface: DialogInterface, _: Int ->
                        dismissErrorDialog(
                            error,
                            eventsHandler,
                            mapWidgetFragmentSafe,
                            dialogInterface
                        )
                    }
                )
            }
        }

        private fun dismissAndRetry(retryAction: RetryAction, dialogInterface: DialogInterface) {
            // The dialog is closed first, then the retry runs.
            dialogInterface.dismiss()
            retryAction.invoke()
        }

        private fun dismissErrorDialog(
            error: PTRError,
            eventsHandler: MapWidgetEventsHandler,
            mapWidgetFragmentSafe: PTRMapWidgetFragment,
            dialogInterface: DialogInterface
        ) {
            dialogInterface.dismiss()

            val dismissAction = error.dismissAction
            // An error-supplied dismiss action replaces the default exit relay entirely.
            if (dismissAction != null) {
                dismissAction.invoke()
            } else {
                val mapFragment = mapWidgetFragmentSafe.mapFragment

                // the exit is only relayed while the map is not fully rendered
                if (mapFragment?.isMapFullyRendered == true)
                    // Once the map is fully rendered, dismissing only closes the dialog; a null
                    // `mapFragment` does not return here.
                    return

                // Without a binding there is no exit button view to hand over, so nothing is
                // relayed.
                val mapWidgetBinding = mapWidgetFragmentSafe.mapWidgetBinding ?: return

                // relay the exit click to exit button listeners
                mapWidgetFragmentSafe.advertise { listener: PTRListener ->
                    notifyExitButtonListener(
                        mapWidgetFragmentSafe,
                        mapWidgetBinding,
                        listener
                    )
                }
            }
        }

        private fun notifyExitButtonListener(
            mapWidgetFragmentSafe: PTRMapWidgetFragment,
            binding: MapWidgetBinding,
            listener: PTRListener
        ) {
            // Only listeners that implement `ExitButtonEventsListener` are notified; all others
            // are skipped silently.
            val exitListener = listener as? ExitButtonEventsListener
            if (exitListener != null) {
                // The loader's exit button is passed as the clicked view, as though the user had
                // tapped it.
                val loaderExitButton: TextView = binding.loaderExitButton
                exitListener.onExitClicked(mapWidgetFragmentSafe, loaderExitButton)
            }
        }
    }
}
