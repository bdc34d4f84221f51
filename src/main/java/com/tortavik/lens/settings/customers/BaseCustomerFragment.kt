/*
 * Shared base for screens that show a filterable list of customer projects, with the list adapter
 * supplied by a subclass. Once the view exists, it builds the adapter, fills it from the customers
 * stored in settings, and connects the filter field to it. The subclass must set binding in
 * onCreateView, because onViewCreated reads it.
 */
package com.tortavik.lens.settings.customers

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortavik.lens.LensStrings
import com.tortavik.lens.customviews.contentFragment.ActiveContentFragment
import com.tortavik.lens.customviews.filterview.FilterView
import com.tortavik.lens.databinding.SelectCustomerProjectBinding
import com.tortavik.lens.helpers.TortavikLensHelper

abstract class BaseCustomerFragment : ActiveContentFragment() {

    protected lateinit var binding: SelectCustomerProjectBinding
    protected lateinit var mAdapter: CustomerProjectAdapter

    private fun setupFilterView() {
        binding.tagFilter.setHint(getString(LensStrings.tortavik_lens_hint_filter_list_by_customer_name))
        // Each text change re-filters the adapter at once. The adapter must already exist, so this
        // runs only after setupRecyclerView.
        binding.tagFilter.setListener(object : FilterView.FilterListener{
            override fun onFilterChanged(text: CharSequence) {
                mAdapter.setFilter(text)
            }
        })
    }

    /**
     * Called once per view creation; the result is kept in mAdapter.
     */
    protected abstract fun getAdapter(): CustomerProjectAdapter

    private fun setupRecyclerView() {
            mAdapter = getAdapter()
            binding.list.setAdapter(mAdapter)
            binding.list.setHasFixedSize(true)
            binding.list.layoutManager = LinearLayoutManager(context)
            val customers = TortavikLensHelper.settings.customers
            // With no stored customers the list stays empty.
            if (customers != null) {
                mAdapter.setValues(customers)
            }
        }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recycler is set up first because the filter listener calls mAdapter.
        setupRecyclerView()
        setupFilterView()
    }

}
