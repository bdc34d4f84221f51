/*
 * Turns the photo list's vertical scroll position into a page index, stores it as the fragment's
 * currentPosition and refreshes the activity's options menu.
 */
package com.tortavik.lens.camera.views

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.tortavik.lens.camera.adapter.ImageUploadAdapter
import com.tortavik.lens.helpers.AnalyticsEvent
import com.tortavik.lens.helpers.AnalyticsLogger
import kotlin.math.floor

class PageScrollListener(private val context: Context, private val fragment: ConfirmFragment, private val adapter: ImageUploadAdapter) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Logged on every onScrolled callback, not once per gesture.
        AnalyticsLogger.log(AnalyticsEvent.SUBMIT_DOCUMENT_SCROLLED, context)
        val offset: Int = fragment.binding.listPhotos.computeVerticalScrollOffset()
        val range: Int = fragment.binding.listPhotos.computeVerticalScrollRange()
        val out = (range - fragment.binding.listPhotos.computeVerticalScrollExtent())
        // Percent of the scrollable distance covered: with offset 600, range 1600 and extent 400,
        // out is 1200 and per is 50.
        val per: Int = (offset * 100.0 / out.toFloat()).toInt()
        val pageCount = adapter.itemCount.toFloat()

        // Each page covers 100 / itemCount percent; with 4 items, 50 / 25 gives page 2, and per =
        // 100 gives 4, which the next check lowers to 3.
        var page = floor(per.toDouble() / (100 / pageCount)).toInt()

        // Clamp to the last page when the scroll offset reaches the end
        if (page.toFloat() == pageCount) {
            page--
        }
        fragment.currentPosition = page
        fragment.requireActivity().invalidateOptionsMenu()
    }
}
