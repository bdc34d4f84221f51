/*
 * Shows a filterable list of categories once the view exists. A subclass supplies the adapter and
 * must assign binding before onViewCreated runs. The list is then filled from the stored settings,
 * and the filter box passes its text to the adapter. The recycler view is wired before the filter
 * listener, so mAdapter is set by the time any filter text arrives.
 */
package com.tortavik.lens.settings.category

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.tortavik.lens.customviews.contentFragment.ActiveContentFragment
import com.tortavik.lens.customviews.filterview.FilterView
import com.tortavik.lens.databinding.SelectCategoryBinding
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.models.Category

import unnamed.FontApplier

abstract class BaseCategoryFragment : ActiveContentFragment() {
    protected lateinit var binding: SelectCategoryBinding
    protected lateinit var mAdapter: CategoryAdapter

    private fun setupFilterListener() {
        binding.tagFilter.setListener(object : FilterView.FilterListener {
            override fun onFilterChanged(text: CharSequence) {
                mAdapter.setFilter(text)
            }
        })
    }

    private fun applyFont() {
        FontApplier.applyCustomFont(binding.root, null)
    }

    private fun setupRecyclerView() {
        mAdapter = getAdapter()
        binding.list.adapter = mAdapter
        binding.list.setHasFixedSize(true)
        binding.list.layoutManager = LinearLayoutManager(context)
        // A null list leaves the adapter empty; otherwise its contents replace whatever the
        // adapter held.
        val categoriesList: Collection<Category>? = TortavikLensHelper.settings.categoriesList

        if (categoriesList != null)
            mAdapter.setValues(categoriesList.toTypedArray())

        applyFont()
    }

    protected abstract fun getAdapter(): CategoryAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupFilterListener()
    }
}
