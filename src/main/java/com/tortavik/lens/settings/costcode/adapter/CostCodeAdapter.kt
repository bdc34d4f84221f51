/*
 * Holds every cost code plus a filtered, sorted view of them, and the RecyclerView reads only the
 * visible list. setData and setFilter both rebuild that view through applyFilterAndSort. Row taps
 * arrive through onSelect, which toggles the single selection by id, reports it to the fragment's
 * listener and rebinds all rows so the checkmark moves.
 */
package com.tortavik.lens.settings.costcode.adapter

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortavik.lens.databinding.ListItemCurrentCostCodeLensBinding
import com.tortavik.lens.helpers.models.Job
import com.tortavik.lens.settings.costcode.adapter.CostCodeSorter.SortOrder
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList
import java.util.Locale

class CostCodeAdapter(
    private val mApplication: Application,
    private val mOnCostCodeSelectAction: OnCostCodeSelectListener
) : RecyclerView.Adapter<CostCodeViewHolder>(),
    CostCodeViewHolder.OnCostCodeClickListener {
    private var selectedCostCode: Job? = null

    private val allCostCodes: MutableList<Job> = ArrayList()
    private val visibleCostCodes: MutableList<Job> = LinkedList()

    /**
     * Stored already lowercased, so matching only lowercases names; an empty filter keeps every
     * cost code.
     */
    private var filterText: String = ""
    /**
     * NAME picks CostCodeSorter.NAME_SORTER in applyFilterAndSort.
     */
    private var sortOrder = SortOrder.NAME

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CostCodeViewHolder {
        val binding = ListItemCurrentCostCodeLensBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CostCodeViewHolder(binding, mApplication, this)
    }

    override fun onBindViewHolder(holder: CostCodeViewHolder, position: Int) {
        holder.setCostCode(visibleCostCodes[position], selectedCostCode)
    }

    @Synchronized
    private fun applyFilterAndSort() {
        visibleCostCodes.clear()

        when (sortOrder) {
            // Sorting reorders allCostCodes in place, so the full list keeps the last order
            // applied.
            SortOrder.RECEIPTS_COUNT -> Collections.sort(allCostCodes, CostCodeSorter.COUNT_SORTER)
            SortOrder.NAME -> Collections.sort(allCostCodes, CostCodeSorter.NAME_SORTER)
        }

        for (job in allCostCodes) {
            // Names are lowercased with the same default locale as filterText, which makes the
            // match case-insensitive; every job must have a non-null name or this throws.
            if (job.name!!.lowercase(Locale.getDefault()).contains(filterText)) {
                visibleCostCodes.add(job)
            }
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return visibleCostCodes.size
    }

    /**
     * Selection is matched by id, not by object identity. Tapping the selected row clears it and
     * reports null, and tapping any other row replaces it.
     */
    override fun onSelect(job: Job, position: Int) {
        if (selectedCostCode != null) {
            if (selectedCostCode!!.id == job.id) {
                selectedCostCode = null
                mOnCostCodeSelectAction.onSelect(null)
            } else {
                selectedCostCode = job
                mOnCostCodeSelectAction.onSelect(job)
            }
        } else {
            selectedCostCode = job
            mOnCostCodeSelectAction.onSelect(job)
        }

        notifyDataSetChanged()
    }

    /**
     * Does not notify the list, so it must be called before setData or be followed by another
     * rebind.
     */
    fun setCurrent(costCode: Job?) {
        selectedCostCode = costCode
    }

    fun setData(costCodes: Array<Job>) {
        allCostCodes.clear()
        // Copies the array's items, so later changes to the caller's array do not reach the list.
        allCostCodes.addAll(listOf(*costCodes))

        applyFilterAndSort()
    }

    fun setFilter(text: CharSequence) {
        filterText = text.toString().lowercase(Locale.getDefault())
        applyFilterAndSort()
    }

    fun interface OnCostCodeSelectListener {
        fun onSelect(costCode: Job?)
    }
}
