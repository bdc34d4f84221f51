package com.tortavik.lens.customviews.filterview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tortavik.lens.databinding.FilterCategoryBinding

/**
 * The search box above the settings lists: each change of its text goes to the listener, which
 * filters the list's adapter.
 */
class FilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val binding = FilterCategoryBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: FilterListener? = null

    interface FilterListener {
        fun onFilterChanged(text: CharSequence)
    }

    init {
        binding.text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                listener?.onFilterChanged(s ?: "")
            }
        })
    }

    fun setListener(listener: FilterListener) {
        this.listener = listener
    }

    fun setHint(hint: String) {
        binding.text.hint = hint
    }
}
