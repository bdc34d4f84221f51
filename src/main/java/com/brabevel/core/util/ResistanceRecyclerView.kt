/*
 * RecyclerView whose onScrolled callback receives the scroll deltas multiplied by the integer part
 * of resistFactor, which starts at 0.7f and can be changed with setResistanceFactor.
 */
package com.brabevel.core.util

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class ResistanceRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {
    /**
     * Read on every scroll callback.
     */
    var resistFactor: Float

    override fun onScrolled(dx: Int, dy: Int) {
        val factor = resistFactor.toInt()
        super.onScrolled(dx * factor, dy * factor)
    }

    fun setResistanceFactor(resistFactor: Float) {
        this.resistFactor = resistFactor
    }

    init {
        resistFactor = 0.7f
    }
}
