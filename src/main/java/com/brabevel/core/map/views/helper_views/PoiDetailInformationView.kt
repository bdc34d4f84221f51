/*
 * Hosts one replaceable child view beside a separator inside an inflated detail layout, with the
 * separator tinted from the shared theme. Both public methods post their work to the views'
 * message queues, so changes apply on a later UI-thread pass rather than during the call.
 */
package com.brabevel.core.map.views.helper_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.brabevel.PoiDetailInformationBinding
import com.brabevel.core.map.views.PTRMapWidgetFragment

class PoiDetailInformationView constructor(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

    val binding get() = _binding
    private val _binding: PoiDetailInformationBinding
    val innerViewId: Int
    var innerView: View? = null

    init {
        _binding = PoiDetailInformationBinding.inflate(LayoutInflater.from(context), this)
        // Each child passed to `setView` receives this same id, the current clock truncated to
        // Int.
        innerViewId = System.currentTimeMillis().toInt()
        binding.separator.setBackgroundColor(PTRMapWidgetFragment.theme.foregroundColor.v200)
    }

    fun setSeparatorVisible(visible: Boolean) {
        binding.separator.post {
            binding.separator.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Removes the previous child, reuses the new child's RelativeLayout params or creates
     * wrap-width, full-height ones, and pins it to the parent's start and the separator's start
     * side; params of another type make the cast throw ClassCastException.
     */
    fun setView(innerView: View) {
        binding.containerView.post {
            if (this.innerView != null)
                binding.containerView.removeView(this.innerView)

            val layoutParams = innerView.layoutParams as RelativeLayout.LayoutParams? ?: RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            )

            innerView.id = innerViewId

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
            layoutParams.addRule(RelativeLayout.START_OF, _binding.separator.id)

            innerView.layoutParams = layoutParams

            this.innerView = innerView
            binding.containerView.addView(innerView)
        }
    }
}
