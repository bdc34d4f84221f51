/*
 * Adds single-choice selection to the category list, tracking the chosen category by id with its
 * name as a fallback. Each row's holder gets this adapter both as click listener and as the source
 * of the current id and name. Changing those fields and calling notifyItemChanged therefore
 * redraws the marker. Selection changes are reported to the CategoryChangeListener.
 */
package com.tortavik.lens.settings.category

import android.view.LayoutInflater
import android.view.ViewGroup

import com.tortavik.lens.databinding.CurrentCategoryItemBinding
import com.tortavik.lens.helpers.models.Category

internal class CategorySelectionAdapter(
    private var currentId: Int?,
    private var currentName: String?,
    private val mOnCategoryChange: CategoryChangeListener
) : CategoryAdapter(), CategoryItemViewHolder.CategorySelectListener,
    CategoryItemViewHolder.CurrentCategoryProvider {
    override val currentCategory: Int?
        get() = currentId

    override val currentCategoryName: String?
        get() = currentName

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CategoryItemViewHolder {
        val binding = CurrentCategoryItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CategoryItemViewHolder(binding, this, this)
    }

    private fun clearSelection(category: Category) {
        currentId = null
        mOnCategoryChange.removeCategory(category)
        // When the id finds no row, the name is tried instead; -1 from both means the row is
        // filtered out and nothing is refreshed.
        var oldPosition = getIndexOf(category.id)

        if (oldPosition == -1)
            oldPosition = getIndexOf(category.name!!)

        if (oldPosition >= 0)
            notifyItemChanged(oldPosition)
    }

    private fun deselectByName(category: Category) {
        if (category.name != null) {
            // A matching name clears the selection even when the ids differ; any other name
            // selects the tapped category instead.
            if (currentName == category.name) {
                currentId = null
                mOnCategoryChange.removeCategory(category)
                val oldPosition = getIndexOf(category.name!!)

                if (oldPosition >= 0)
                    notifyItemChanged(oldPosition)
            } else {
                selectCategory(category)
            }
        }
    }

    /**
     * Selects new category and removes previous selection if any
     * @param category Category to select
     */
    private fun selectCategory(category: Category) {
        //  deselect previously selected category in UI
        if (currentId != null) {
            // The old row is located before currentId is cleared, trying its id and then the
            // stored name.
            var oldPosition = getIndexOf(currentId!!)
            currentId = null

            if (oldPosition == -1)
                oldPosition = getIndexOf(currentName!!)

            if (oldPosition >= 0)
                notifyItemChanged(oldPosition)
        }

        currentId = category.id
        currentName = category.name
        var newPosition = getIndexOf(currentId)

        if (newPosition == -1)
            newPosition = getIndexOf(currentName!!)

        if (newPosition >= 0)
            notifyItemChanged(newPosition)

        mOnCategoryChange.addCategory(category)
    }

    override fun onSelect(category: Category?) {
        // Example: with id 3 "Food" selected, tapping id 3 clears it. Tapping id 5 "Rent" goes
        // through deselectByName and selects 5. With no id selected, any tap selects directly.
        if (currentId != null && currentId == category!!.id)
            clearSelection(category)
        else if (currentId != null && currentName != null)
            deselectByName(category!!)
        else
            selectCategory(category!!)
    }

    interface CategoryChangeListener {
        fun addCategory(category: Category)

        fun removeCategory(category: Category)
    }
}
