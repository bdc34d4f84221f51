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

    init {
        _binding = PoiDetailTagBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // After detach, binding throws on access, so setTagName works only until the first detach.
        _binding = null
    }

    fun setTagName(tagName: String) {
        binding.run {
            // The text is applied on a later pass of the UI thread, not immediately.
            rootLayout.post {
                poiDetailTagTextView.text = tagName
            }
        }
    }
}
