/*
 * Renders count dot images, one per gallery position, and marks the dot at selectedPos. The
 * selected dot uses the selected drawable tinted with the theme's foreground v900 at alpha 128,
 * about half opacity. All other dots use the unselected drawable at alpha 13, about 5%.
 * setSelectedPosition stores the new index and rebinds every item, so the tint always follows the
 * latest value.
 */
package com.brabevel.core.map.views.poi

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.brabevel.ImageFrameBinding
import com.brabevel.core.R
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.util.extensions.getDrawableWithTintColor

/**
 * Draws the dots of the gallery, each represents a single item position inside the gallery
 */

internal class DotsAdapter(val context: Context, val count: Int) :
    RecyclerView.Adapter<DotsAdapter.DotsViewHolder>() {
    val width = context.resources.displayMetrics.widthPixels
    /**
     * Starts at 0; a value outside 0 until count leaves every dot drawn as unselected.
     */
    var selectedPos = 0

    class DotsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: DotsViewHolder, position: Int) {
        /**
         * Each bind picks the drawable afresh, so a recycled holder never keeps a stale selected
         * tint.
         */
        val binding = ImageFrameBinding.bind(holder.itemView)

        if (position == selectedPos) {
            binding.image.setImageDrawable(
                context.getDrawableWithTintColor(
                    R.drawable.selected_dot,
                    ColorUtils.setAlphaComponent(
                        PTRMapWidgetFragment.theme.foregroundColor.v900,
                        128
                    )
                )
            )
        } else {
            binding.image.setImageDrawable(
                context.getDrawableWithTintColor(
                    R.drawable.unselected_dot,
                    ColorUtils.setAlphaComponent(
                        PTRMapWidgetFragment.theme.foregroundColor.v900,
                        13
                    )
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DotsViewHolder {
        // Inflated with no parent and attachToRoot false, then bound only to obtain its root view.
        val view = ImageFrameBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.dots_image_view, null, false)
        ).root
        return DotsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return count
    }

    fun setSelectedPosition(position: Int) {
        selectedPos = position

        // Rebinds every dot instead of just the old and new positions, which is simple because
        // only two items change.
        notifyDataSetChanged()
    }
}
