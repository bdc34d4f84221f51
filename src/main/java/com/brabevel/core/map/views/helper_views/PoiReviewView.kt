/*
 * Displays a review summary: the star score, a "/max" total and the review count in parentheses,
 * with numbers formatted for the system locale. setModel defers all theme reads and text updates
 * to a runnable posted on the root layout, so they run later on the UI thread. The score is
 * colored by how close it is to the maximum.
 */
package com.brabevel.core.map.views.helper_views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.brabevel.PoiReviewBinding
import com.brabevel.core.management.Pointr
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.util.extensions.formatReviewNumber
import java.text.NumberFormat

internal class PoiReviewView(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

    private val _binding: PoiReviewBinding = PoiReviewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Created on first use, so the locale is captured at the first setModel and later locale
     * changes are not picked up.
     */
    private val nf by lazy { NumberFormat.getInstance(Pointr.getSystemLocale(context)) }

    @SuppressLint("SetTextI18n")
    fun setModel(poiReviewModel: PoiReviewModel) {
        _binding.apply {
            // Each call posts its own runnable holding its model, so successive calls apply in
            // order and the last one wins.
            layout.post {
                val theme = PTRMapWidgetFragment.theme
                reviewStarImage.imageTintList = ColorStateList.valueOf(theme.alertColor.v600)
                reviewStarTotalCount.setTextColor(theme.foregroundColor.v500)
                reviewCount.setTextColor(theme.foregroundColor.v400)

                reviewCount.text =
                    "(${nf.formatReviewNumber(poiReviewModel.reviewCount)})"
                reviewStarCount.text = nf.format(poiReviewModel.starCount)
                // The maximum is truncated to an integer, e.g. 5.0 shows "/5" and 4.9 shows "/4".
                reviewStarTotalCount.text = "/" + nf.format(poiReviewModel.maxStarCount.toInt())
                val ratio = poiReviewModel.starCount / poiReviewModel.maxStarCount

                // Examples: 1/5 = 0.2 gives danger, 3/5 = 0.6 gives foreground, 4.5/5 = 0.9 gives
                // success. A zero maximum gives Infinity (success) or, for 0/0, NaN, which fails
                // every comparison and falls to the theme color.
                val color = when {
                    ratio < 0.3 -> theme.dangerColor.v700
                    ratio >= 0.3 && ratio < 0.66 -> theme.foregroundColor.v800
                    ratio >= 0.66 -> theme.successColor.v600
                    else -> theme.themeColor.v1000
                }

                reviewStarCount.setTextColor(color)
            }
        }
    }
}
