/*
 * Shows a route summary inside a bottom sheet. setModel stores a RouteSummaryViewModel, and a
 * posted bindModel fills in the destination, the location title, the duration and distance, and
 * the step list, then posts a peek-height update once the content is measured. Button clicks, and
 * the end of the sheet animation, are reported as RouteSummaryViewAction values to the
 * advertiser's listeners. The navigate and dismiss buttons share one clickFuture guard that drops
 * clicks for 500 ms after an accepted one. binding is cleared at detach, and after that the
 * setters do nothing.
 */
package com.brabevel.core.map.views.route

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brabevel.RouteSummaryViewBinding
import com.brabevel.core.R
import com.brabevel.core.management.PTRListener
import com.brabevel.core.map.helpers.extensions.isScreenReaderOn
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.models.BottomSheet
import com.brabevel.core.map.models.RouteSummaryViewAction
import com.brabevel.core.map.models.events_listeners.RouteSummaryEventsListener
import com.brabevel.core.map.viewmodels.route.RouteSummaryViewModel
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.BottomSheetView
import com.brabevel.core.util.PTRAdvertiserImpl
import com.brabevel.core.util.PointrExecutor
import com.brabevel.core.util.Utils
import com.brabevel.core.util.internal.advertise
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class RouteSummaryView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr), BottomSheetView {

    /**
     * Read by onSummaryClick to expand the sheet, so it must be assigned before the view can be
     * clicked.
     */
    override lateinit var bottomSheet: BottomSheet

    /**
     * One scheduler thread runs the 500 ms reset of clickFuture. While clickFuture is non-null,
     * both the navigate and dismiss buttons ignore clicks, so a navigate click also blocks dismiss
     * for that window. The executor is shut down at detach, and a click after a new attach gets a
     * new one.
     */
    private var executor = Executors.newSingleThreadScheduledExecutor()
        get() = field.takeUnless { it.isShutdown } ?: Executors.newSingleThreadScheduledExecutor().also { field = it }
    /**
     * Non-null while a 500 ms reset is pending. It is written on the UI thread and cleared on the
     * executor thread.
     */
    private var clickFuture: ScheduledFuture<*>? = null



    /**
     * Space in dp added below the measured content when the peek height is computed.
     */
    private val peekOffsetDp = 48

    /**
     * Nullable so onDetachedFromWindow can release the views. Every public setter checks it first.
     */
    private var binding: RouteSummaryViewBinding? = null
    lateinit var routeSummaryModel: RouteSummaryViewModel
    /**
     * Held weakly, so once the advertiser is collected, the notifications are skipped.
     */
    var advertiser: WeakReference<PTRAdvertiserImpl<PTRListener>>? = null

    lateinit var ptrMapWidgetFragment: WeakReference<PTRMapWidgetFragment>

    init {
        PointrExecutor(RouteSummaryView::class.java.name)

        // Passing this as the parent inflates the layout straight into this ConstraintLayout.
        binding = RouteSummaryViewBinding
                .inflate(LayoutInflater.from(context), this)

        binding?.let {root ->
            val theme = PTRMapWidgetFragment.theme

            root.sheetBackground.backgroundTintList = ColorStateList.valueOf(theme.backgroundColor.v1000)
            root.handle.backgroundTintList = ColorStateList.valueOf(theme.foregroundColor.v500)
            root.sourceLocationLabel.setTextColor(theme.foregroundColor.v600)
            root.titleText.setTextColor(theme.foregroundColor.v600)
            root.destinationText.setTextColor(theme.foregroundColor.v1000)
            root.durationText.setTextColor(theme.foregroundColor.v0)
            root.directionsLabel.setTextColor(theme.themeColor.baseColor)
            root.sourceLocationValue.setTextColor(theme.themeColor.baseColor)

            root.navigateButton.setCardBackgroundColor(theme.themeColor.baseColor)
            root.navigateText.setTextColor(theme.foregroundColor.v0)

            root.navigateText.text = context.ptrString(R.string.take_me_there)
            root.directionsLabel.text = context.ptrString(R.string.Directions)
            root.sourceLocationLabel.text = context.ptrString(R.string.poi_detail_source_location_label)
            root.sourceLocationValue.text = context.ptrString(R.string.poi_detail_source_location_value)

            // bindModel casts the list adapter back to RouteStepListAdapter, so this assignment
            // must stay of that type.
            root.stepsList.adapter = RouteStepListAdapter()

            root.navigateButton.setOnClickListener { onNavigateClick(this@RouteSummaryView, it) }
            root.dismissButton.setOnClickListener { onDismissClick(this@RouteSummaryView, it) }
            // Clicks on the sheet body only act when a screen reader is on, as a way to expand the
            // sheet without dragging.
            setOnClickListener {onSummaryClick(context, this@RouteSummaryView, it)}
            initBottomSheet(this, true, sheetView = root.bottomSheetContent)
        }

    }

    /**
     * Each of the four reset functions clears the guard in the same way. They differ only in which
     * click scheduled them.
     */
    private fun resetClickGuard(routeSummaryView: RouteSummaryView) {
        Plog.v("Can now handle next click event")
        routeSummaryView.clickFuture = null
    }

    private fun resetNavigateClickGuard(routeSummaryView: RouteSummaryView) {
        Plog.v("Can now handle next click event")
        routeSummaryView.clickFuture = null
    }

    private fun resetDismissClickGuard(routeSummaryView: RouteSummaryView) {
        Plog.v("Can now handle next click event")
        routeSummaryView.clickFuture = null
    }

    private fun resetShownClickGuard(routeSummaryView: RouteSummaryView) {
        Plog.v("Can now handle next click event")
        routeSummaryView.clickFuture = null
    }

    /**
     * A click inside the window is not acted on, but it cancels the pending reset and schedules a
     * new one, so the window runs 500 ms from the latest click. For example, with clicks at 0, 300
     * and 600 ms, only the first notifies, and the guard clears at 1100 ms.
     */
    private fun onNavigateClick(routeSummaryView: RouteSummaryView, v: View) {
        if (routeSummaryView.clickFuture != null) {
            Plog.v("Its a repetitive click within 500ms. Will not act on it")
            routeSummaryView.clickFuture?.cancel(true)
            routeSummaryView.clickFuture = routeSummaryView.executor.schedule({ resetNavigateClickGuard(routeSummaryView) }, 500, TimeUnit.MILLISECONDS)
        } else {
            // The guard is armed even when advertiser is null or already collected, so a click
            // with no listener still blocks the next 500 ms.
            routeSummaryView.advertiser?.get()?.advertise {
                notifyNavigate(routeSummaryView, it)
            }
            routeSummaryView.clickFuture =
                routeSummaryView.executor.schedule({ resetDismissClickGuard(routeSummaryView) }, 500, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * This is the same guard logic as onNavigateClick on the same clickFuture. A navigate click
     * therefore also holds off dismiss, and the reverse.
     */
    private fun onDismissClick(routeSummaryView: RouteSummaryView, v: View) {
        if (routeSummaryView.clickFuture != null) {
            Plog.v("Its a repetitive click within 500ms. Will not act on it")
            routeSummaryView.clickFuture?.cancel(true)
            routeSummaryView.clickFuture = routeSummaryView.executor.schedule({ resetClickGuard(routeSummaryView) }, 500, TimeUnit.MILLISECONDS)
        } else {
            routeSummaryView.advertiser?.get()?.advertise {
                notifyDismiss(routeSummaryView, it)
            }
            routeSummaryView.clickFuture =
                routeSummaryView.executor.schedule({ resetShownClickGuard(routeSummaryView) }, 500, TimeUnit.MILLISECONDS)
        }
    }

    private fun onSummaryClick(context: Context, routeSummaryView: RouteSummaryView, v: View) {
        if (context.isScreenReaderOn()) {
            routeSummaryView.bottomSheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Listeners that are not RouteSummaryEventsListener are passed over without an error. The same
     * applies to the other notify functions.
     */
    private fun notifyShown(view: RouteSummaryView, ptrListener: PTRListener) {
        (ptrListener as? RouteSummaryEventsListener)?.onRouteSummaryViewAction(
            RouteSummaryViewAction.SHOWN, view
        )
    }

    private fun notifyNavigate(view: RouteSummaryView, ptrListener: PTRListener) {
        (ptrListener as? RouteSummaryEventsListener)?.onRouteSummaryViewAction(
            RouteSummaryViewAction.NAVIGATE, view
        )
    }

    private fun notifyDismiss(view: RouteSummaryView, ptrListener: PTRListener) {

        (ptrListener as? RouteSummaryEventsListener)?.onRouteSummaryViewAction(
            RouteSummaryViewAction.DISMISS, view
        )
    }

    /**
     * This runs from a post in setModel, after the views exist. It assumes the adapter was set in
     * init.
     */
    private fun bindModel(binding: RouteSummaryViewBinding, model: RouteSummaryViewModel, view: RouteSummaryView) {

        val poi = model.poi
        binding.destinationText.text = model.destinationName

        // Each of these is null when any link in the poi location chain is missing.
        val level = poi?.location?.level?.title
        val building = poi?.location?.level?.building?.displayableTitle
        val site = poi?.location?.level?.building?.site?.title

        binding.titleText.text = String.format("%s / %s / %s", level, building, site)

        // travelTime is truncated to whole seconds by toLong before it is formatted.
        val arrivalTime = Utils.NamedTimeUnit.convertSecondsToDurationString(model.path.travelTime.toLong(), true, context)
        binding.durationText.text = "$arrivalTime - ${Utils.convertDistanceByLocale(model.path, shouldRound = false, context = context)}"

        val adapter = binding.stepsList.adapter as RouteStepListAdapter
        adapter.setItems(model.steps)

        // The post delays the peek update until after layout, when bottomSheetContent has a
        // measured height for the new steps.
        binding.bottomSheetContent.post {
            updatePeekHeight(view, binding)
        }
    }

    /**
     * The peek height is the content height plus the 48 dp offset in pixels. For example, with
     * content of 300 px and 48 dp giving 144 px, the sheet animates to 444 px.
     */
    private fun updatePeekHeight(view: RouteSummaryView, binding: RouteSummaryViewBinding) {
        val contentHeight = binding.bottomSheetContent.measuredHeight
        val heightWithPadding = contentHeight + Utils.dpToPx(view.peekOffsetDp)
        view.animatePeekHeight(heightWithPadding)
    }

    /**
     * SHOWN is sent whatever state value the animation ended in.
     */
    override fun onAnimationEnd(state: Int) {
        advertiser?.get()?.advertise {
            notifyShown(this, it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding = null
        // A pending 500 ms reset still runs, then the thread ends.
        executor.shutdown()
    }

    /**
     * A disabled button is also dimmed to 60 % opacity so the change is visible. Enabled restores
     * full opacity.
     */
    fun setBottomButtonEnabled(enabled: Boolean) {
        binding?.let {
            it.navigateButton.isEnabled = enabled
            it.navigateButton.alpha = if (enabled) {
                1f
            } else {
                0.6f
            }
        }
    }

    /**
     * The model is always stored, but after detach binding is null, so nothing is drawn.
     */
    fun setModel(model: RouteSummaryViewModel) {
        routeSummaryModel = model

        binding?.let {root ->
            root.summaryContent.post {
                bindModel(root, model, this)
            }
        }

    }

    /**
     * GONE rather than INVISIBLE, so the button's space collapses while path finding is not shown.
     */
    fun updatePathFindingStatus(visible: Boolean) {
        binding?.let{ element ->
            if (visible) {
                element.navigateButton.visibility = View.VISIBLE
            } else {
                element.navigateButton.visibility = View.GONE
            }
        }
    }
}
