/*
 * A navigation footer, used as a bottom sheet, that shows the destination's name, the arrival
 * time, duration and distance, and a cancel button that becomes a done button on arrival. The init
 * block inflates the layout and posts the theming and bottom-sheet setup. setModel fills in the
 * destination name from the path session, and setPathModel rebuilds the arrival line from each
 * path. The listener receives cancel clicks and, after each expand, the sheet's peek height.
 */
package com.brabevel.core.map.views.pathfinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.brabevel.NavigationFooterBinding
import com.brabevel.core.R
import com.brabevel.core.geojson.Feature
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.models.BottomSheet
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.pathfinding.model.Path
import com.brabevel.core.pathfinding.session.PathSession
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.util.BottomSheetView
import com.brabevel.core.util.Utils
import java.text.DateFormat
import java.util.Date

class NavigationFooterView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), BottomSheetView {

    /**
     * Assigned once in init and never cleared; the binding getter throws if read before that.
     */
    private var _binding: NavigationFooterBinding? = null
    private val binding: NavigationFooterBinding
        get() = _binding!!

    override lateinit var bottomSheet: BottomSheet
    var listener: NavigationFooterListener? = null
    internal var model: NavigationFooterModel? = null
        private set

    /**
     * Public view of model; its setter is public even though model's own setter is private.
     */
    var navigationFooterModel: NavigationFooterModel?
        get() = model
        set(value) {
            model = value
        }

    init {
        // Consume clicks on the footer so they don't reach the views behind it
        setOnClickListener { ignoreClick(it) }

        _binding = NavigationFooterBinding.inflate(LayoutInflater.from(context), this)

        binding.cancelButton.setOnClickListener { onCancelClicked(this, it) }
        // Posting defers theming and bottom-sheet setup to a later main-thread message, after the
        // constructor has returned.
        binding.root.post { bindTheme(context) }
    }

    private fun ignoreClick(view: View) {}

    private fun onCancelClicked(navFooterView: NavigationFooterView?, v: View?) {
        navFooterView?.listener?.onNavigationCanceledClicked()
    }

    private fun bindTheme(context: Context) {
        binding.apply {
            val theme = PTRMapWidgetFragment.theme

            // Cancel button
            cancelText.setTextColor(theme.foregroundColor.v0)
            poiNameText.setTextColor(theme.foregroundColor.v1000)
            distanceText.setTextColor(theme.foregroundColor.v600)

            cancelText.text = ptrString(context, R.string.action_cancel)
            root.setBackgroundColor(theme.backgroundColor.v1000)

            initBottomSheet(
                this@NavigationFooterView,
                true,
                sheetView = this@NavigationFooterView
            )
        }
    }

    override fun expand() {
        super.expand()
        // Posted, so the peek height is read and reported only after expand has returned.
        binding.cancelButton.post {
            listener?.onNavigationShown(bottomSheet.behavior.peekHeight)
        }
    }

    /**
     * A peek height of zero counts as hidden, and any other value counts as visible.
     */
    internal fun isVisibleOnScreen(): Boolean = bottomSheet.behavior.peekHeight != 0

    fun onDestinationReached() {
        binding.apply {
            cancelText.text = context?.let { ptrString(it, R.string.Done) }
            distanceText.text = context?.let { ptrString(it, R.string.Arrived) }
            cancelButton.setCardBackgroundColor(PTRMapWidgetFragment.theme.successColor.v500)
        }
    }

    fun setNavigationFooterListener(navigationFooterListener: NavigationFooterListener) {
        this.listener = navigationFooterListener
    }

    fun setModel(model: NavigationFooterModel) {
        binding.apply {
            // Each new model restores the cancel state (danger colour and cancel text), undoing
            // onDestinationReached.
            cancelButton.setCardBackgroundColor(PTRMapWidgetFragment.theme.dangerColor.v600)
            cancelText.text = context?.let { ptrString(it, R.string.action_cancel) }

            this@NavigationFooterView.model = model
            val path = model.pathSession?.getDestination()
            // A car destination shows the title stored in the feature's "mark_my_car_title"
            // attribute instead of a name.
            if (path is Feature && path.isCar()) {
                val title = path.attributes["mark_my_car_title"].toString()
                poiNameText.text = title

            } else poiNameText.text = (path as? Poi ?: return@apply).name
        }
    }

    fun setPathModel(path: Path) {
        val model = path
        // travelTime is in seconds, so the arrival time is now plus travelTime × 1000 ms; for
        // example, 90.5 gives now + 90500 ms. The duration string below receives the seconds
        // truncated to 90.
        val arrivalTime =
            Date(System.currentTimeMillis() + (model.travelTime * 1000).toLong())
        val timeFormatter: DateFormat = Utils.getTimeFormatter(context)

        binding.apply {
            val text = ptrString(
                context, R.string.arrival_string,
                timeFormatter.format(arrivalTime),
                Utils.NamedTimeUnit.convertSecondsToDurationString(
                    model.travelTime.toLong(),
                    true,
                    context
                ),
                Utils.convertDistanceByLocale(model, true, context)
            )

            // Skips setting the text when it is unchanged, so repeated path updates with the same
            // values do not reset the view.
            if (text != distanceText.text) {
                distanceText.text = text
            }
        }
    }


    //region Models
    data class NavigationFooterModel(val pathSession: PathSession?)
    //endregion

    interface NavigationFooterListener {
        fun onNavigationCanceledClicked()
        /**
         * Receives bottomSheet.behavior.peekHeight after each expand.
         */
        fun onNavigationShown(peekHeight: Int)
    }
}
