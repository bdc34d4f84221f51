/*
 * Shows one tag label from a layout inflated once at construction. The binding reference is
 * cleared on detach and restored from the kept inflation on attach, so `setTagName` works only
 * while attached; otherwise `binding` throws a NullPointerException.
 */
package com.brabevel.core.map.views.helper_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.brabevel.PoiDetailTagBinding

class PoiDetailTagView constructor(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

    private var _binding: PoiDetailTagBinding?
    private val binding get() = _binding!!
    private val inflatedBinding = PoiDetailTagBinding.inflate(LayoutInflater.from(context), this)

    init {
        _binding = inflatedBinding
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // The binding is released on detach and bound again when the view is reattached.
        _binding = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (_binding == null) {
            _binding = inflatedBinding
        }
    }

    fun setTagName(tagName: String) {
        binding.run {
            // The text is set in a post to the root layout, so it changes on the UI thread after
            // pending work.
            rootLayout.post {
                poiDetailTagTextView.text = tagName
            }
        }
    }
}
