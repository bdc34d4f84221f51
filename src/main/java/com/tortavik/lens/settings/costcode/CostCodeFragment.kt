/*
 * Lets the user pick one cost code from the list in TortavikLensHelper.settings and store it there
 * on save. The starting choice comes in through the arguments set by create. onViewCreated hands
 * it to the adapter as the current selection, and the adapter's onSelect callback then updates it.
 * Cost codes are loaded into the adapter on each onStart, and FilterView text narrows the list.
 * The save menu item writes the pending choice and leaves through back(), while the close icon
 * leaves without saving.
 */
package com.tortavik.lens.settings.costcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortavik.lens.DrawableResources
import com.tortavik.lens.IdResources
import com.tortavik.lens.LensStrings
import com.tortavik.lens.MenuRes
import com.tortavik.lens.customviews.contentFragment.ActiveContentFragment
import com.tortavik.lens.customviews.contentFragment.ContentFragmentHolderActivity
import com.tortavik.lens.customviews.filterview.FilterView
import com.tortavik.lens.databinding.SelectCostCodesBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.models.Job
import com.tortavik.lens.settings.costcode.adapter.CostCodeAdapter
import unnamed.FontApplier

class CostCodeFragment : ActiveContentFragment(), CostCodeAdapter.OnCostCodeSelectListener {
    private lateinit var binding: SelectCostCodesBinding
    private var adapter: CostCodeAdapter? = null
    /**
     * Pending choice: it starts from the arguments, is replaced on each adapter selection, and
     * becomes null when the user taps the selected row again.
     */
    private var costCode: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast yields null when create attached no bundle (null cost code) or the key
        // holds another type, so the list opens with nothing checked.
        costCode = arguments?.getSerializable(ARG_COST_CODE) as? Job
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SelectCostCodesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops items added by the host or other fragments, so only the save check
        // is shown.
        menu.clear()
        inflater.inflate(MenuRes.menu_save_check, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == IdResources.menu_save) {
            saveCostCode()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this flag neither onCreateOptionsMenu nor onOptionsItemSelected is called, so
        // the save action would never appear.
        setHasOptionsMenu(true)

        setupToolbar()
        // Must run before onStart and any filter callback, because loadCostCodes and setFilter go
        // through the adapter created here.
        setupRecyclerView()
        setupFilterView()
        applyFont()
    }

    override fun onStart() {
        super.onStart()
        // Reloads from settings each time the fragment starts, and setData reapplies the adapter's
        // current filter text to the fresh list.
        loadCostCodes()
    }

    /**
     * Receives null when the user deselects the current row; saveCostCode then leaves the stored
     * setting unchanged.
     */
    override fun onSelect(job: Job?) {
        costCode = job
    }

    private fun setupRecyclerView() {
        // If application is null no adapter is created, and loadCostCodes then does nothing
        // because it calls adapter?.setData.
        application?.let {
            adapter = it.let { it1 -> CostCodeAdapter(it1, this@CostCodeFragment) }
            // Set before any data arrives, so the first bind after setData already shows the
            // checkmark on the matching id.
            adapter?.setCurrent(costCode)
            binding.list.adapter = adapter
            binding.list.setHasFixedSize(true)

            val layoutManager = LinearLayoutManager(context)
            binding.list.layoutManager = layoutManager
        }
    }

    private fun applyFont() {
        FontApplier.applyCustomFont(binding.root, null)
    }

    private fun loadCostCodes() {
        TortavikLensHelper.settings.costCodes?.let {
            adapter?.setData(it.toTypedArray())
        }
    }

    private fun saveCostCode() {
        // A null pending choice writes nothing and keeps the previous stored cost code, but back()
        // runs in both cases.
        costCode?.let { TortavikLensHelper.settings.costCode = it }
        back()
    }

    private fun setupFilterView() {
        binding.filterView.setListener(object : FilterView.FilterListener {
            override fun onFilterChanged(text: CharSequence) {
                // The adapter lowercases the text and rebuilds the visible rows, e.g. typing "Con"
                // keeps every name containing "con".
                adapter!!.setFilter(text)
            }
        })
        binding.filterView.setHint(
            getString(
                LensStrings.tortavik_lens_hint_filter_list_by_cost_code_name
            )
        )
    }

    private fun setupToolbar() {
        activity.let {
            // Toolbar wiring and theme colors apply only inside a ContentFragmentHolderActivity. Other
            // hosts get no navigation icon.
            if (it is ContentFragmentHolderActivity) {
                it.setSupportActionBar(binding.toolbar)
                binding.toolbar.setNavigationIcon(DrawableResources.ic_tortavik_lens_close_shape)
                binding.toolbar.setNavigationOnClickListener { view: View -> onNavigationClick(view) }
                ThemeColors.setSecondaryColorToStatusBar(requireActivity())
                ThemeColors.setSecondaryColorToMaterialToolbar(requireActivity(), binding.toolbarLayout)
            }
        }
    }

    private fun onNavigationClick(view: View) {
        back()
    }

    companion object {
        private const val ARG_COST_CODE = "cost_code"
        /**
         * With a null cost code no arguments bundle is attached at all, which onCreate reads as no
         * starting selection.
         */
        fun create(costCode: Job?): CostCodeFragment {
            val fragment = CostCodeFragment()
            val arguments = Bundle()
            costCode?.let {
                arguments.putSerializable(ARG_COST_CODE, costCode)
                fragment.arguments = arguments
            }
            return fragment
        }
    }
}
