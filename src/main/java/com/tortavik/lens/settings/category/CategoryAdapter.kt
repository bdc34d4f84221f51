/*
 * Holds every category plus a sorted, name-filtered view of them that drives the rows of a
 * RecyclerView. setValues and setFilter both end in applySortAndFilter. That method re-sorts the
 * full list in place, rebuilds the filtered list and redraws every row. Positions used for
 * binding, for the item count and by getIndexOf refer to the filtered list.
 */
package com.tortavik.lens.settings.category

import androidx.recyclerview.widget.RecyclerView

import com.tortavik.lens.helpers.models.Category
import com.tortavik.lens.settings.category.CategorySorters.SortOrder

import java.util.Collections
import java.util.LinkedList
import java.util.Locale

abstract class CategoryAdapter : RecyclerView.Adapter<CategoryViewHolder>() {
    private val allCategories: LinkedList<Category>
    private var filteredCategories: MutableList<Category>
    private var filterText: String
    private var sortOrder: SortOrder

    init {
        allCategories = LinkedList()
        filteredCategories = LinkedList()
        filterText = ""
        sortOrder = SortOrder.NAME
    }

    /**
     * Returns the position in the filtered list, or -1 when the category is absent or hidden by
     * the current filter, so callers must check before notifying a row.
     */
    protected fun getIndexOf(id: Int?): Int {
        for (i in 0 until filteredCategories.size) {
            if (filteredCategories[i].id == id)
                return i
        }

        return -1
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.setItem(filteredCategories[position])
    }

    protected fun getIndexOf(categoryName: String): Int {
        for (i in 0 until filteredCategories.size) {
            if (filteredCategories[i].name == categoryName)
                return i
        }

        return -1
    }

    @Synchronized
    private fun applySortAndFilter() {
        filteredCategories.clear()

        when (sortOrder) {
            SortOrder.RECEIPTS_COUNT -> Collections.sort(allCategories, CategorySorters.COUNT_SORTER)

            SortOrder.SPENT -> Collections.sort(allCategories, CategorySorters.SPENT_SORTER)

            SortOrder.NAME -> Collections.sort(allCategories, CategorySorters.NAME_SORTER)
        }

        for (category in allCategories) {
            // Both sides are lowercased with the default locale, so the match ignores case: filter
            // "FO" becomes "fo" and matches "Food". A category with a null name throws here.
            if (category.name!!.lowercase(Locale.getDefault()).contains(filterText))
                filteredCategories.add(category)
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return filteredCategories.size
    }

    fun setFilter(text: CharSequence) {
        filterText = text.toString().lowercase(Locale.getDefault())
        applySortAndFilter()
    }

    @Synchronized
    fun setValues(categories: Array<Category>) {
        allCategories.clear()
        allCategories.addAll(categories.toList())
        applySortAndFilter()
    }
}
