/*
 * Hosts a navigation header and an expandable footer, both inflated into this coordinator layout,
 * and passes footer events to listeners through a weakly held advertiser. Footer cancel and shown
 * callbacks reach only listeners that implement PathFindingEventsListener. show clears any
 * previous arrival state before showing parts of the UI. onDestinationReached records the arrival
 * and hands the session's live direction to the header. hide collapses the footer and dismisses
 * the header.
 */
package com.brabevel.core.map.views.pathfinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.brabevel.PathFindingBinding
import com.brabevel.core.geojson.Feature
import com.brabevel.core.management.PTRListener
import com.brabevel.core.map.models.events_listeners.PathFindingEventsListener
import com.brabevel.core.pathfinding.model.LiveDirection
import com.brabevel.core.pathfinding.session.PathSession
import com.brabevel.core.util.PTRAdvertiserImpl
import com.brabevel.core.util.internal.advertise
import java.lang.ref.WeakReference

/**
 * A view shown while navigating to a destination. Shows minimal navigation info in a header and an expandable footer.
 */

class PathFindingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : CoordinatorLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflated with this view as parent during construction, so init can already reach the header
     * and footer; binding dereferences it with !! and would throw if it were ever cleared.
     */
    private var _binding: PathFindingBinding? = PathFindingBinding.inflate(LayoutInflater.from(context), this)
    internal val binding: PathFindingBinding
        get() = _binding!!
    /**
     * Set together with destination by onDestinationReached and cleared together with it by show.
     */
    internal var isDestinationReached: Boolean = false
    internal var destination: Feature? = null
    /**
     * Held weakly so this view does not keep the advertiser alive; when it is null or collected,
     * footer events are dropped.
     */
    internal var advertiser: WeakReference<PTRAdvertiserImpl<PTRListener>>? = null

    init {
        binding.navigationFooter.setNavigationFooterListener(object : NavigationFooterView.NavigationFooterListener {
            override fun onNavigationCanceledClicked() {
                advertiser?.get()?.advertise { it.notifyCloseTapped() }
            }

            override fun onNavigationShown(height: Int) {
                advertiser?.get()?.advertise { it.notifyShown() }
            }
        })
    }

    private fun PTRListener.notifyShown() {
        // Listeners of any other type return early without being notified.
        val self = this as? PathFindingEventsListener ?: return
        self.pathFindingDidShown()
    }

    private fun PTRListener.notifyCloseTapped() {
        val self = this as? PathFindingEventsListener ?: return
        self.pathFindingDidTapClose()
    }

    fun dismissInstant() {
        binding.navigationHeader.dismissInstant()
    }

    /**
     * onComplete goes only to the footer collapse; the header is dismissed immediately after,
     * without waiting for that animation.
     */
    fun hide(onComplete: () -> Unit = {}) {
        binding.navigationFooter.collapse(onComplete)
        binding.navigationHeader.dismiss()
    }

    fun onDestinationReached(pathSession: PathSession) {
        // destination becomes null when the session's destination is not a Feature, but the
        // reached flag is still set.
        val feature = pathSession.getDestination() as? Feature
        isDestinationReached = true
        destination = feature
        binding.navigationHeader.onDestinationReached(pathSession.liveDirection)
        binding.navigationFooter.onDestinationReached()
    }

    fun setFooterModel(navigationFooterModel: NavigationFooterView.NavigationFooterModel) {
        binding.navigationFooter.setModel(navigationFooterModel)
    }

    fun setHeaderModel(liveDirection: LiveDirection, timeToDestination: Double) {
        // timeToDestination is multiplied by 60 before reaching the header, e.g. 2.5 becomes 150f.
        binding.navigationHeader.setNavigationMainModel(false, liveDirection, (timeToDestination * 60f).toFloat())
    }

    /**
     * Resets arrival state so a previous destination does not linger; nothing is hidden here, the
     * footer is only expanded when expand is true and the header only shown when withMainModel is
     * true.
     */
    fun show(withMainModel: Boolean, expand: Boolean) {
        isDestinationReached = false
        destination = null

        if (expand) {
            binding.navigationFooter.expand()
        }

        if (withMainModel) {
            binding.navigationHeader.show()
        }
    }
}
