/*
 * A LinearLayoutManager whose layout pass catches any exception and logs it at debug level instead
 * of crashing.
 */
package com.tortavik.lens.camera.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortavik.lens.helpers.LensLogger

class LinearLayoutManagerWrapper(private val context: Context) :
    LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            LensLogger.d("LinearLayoutManagerWrapper", "Inconsistency detected")
        }
    }

    /**
     * Turning off predictive item animations makes the RecyclerView skip the pre-layout pass those
     * animations need.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    companion object
}
