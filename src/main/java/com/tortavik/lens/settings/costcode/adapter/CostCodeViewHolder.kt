/*
 * Binds one cost code row, showing its jobFormat text and a checkmark when its id equals the
 * selected job's id. setCostCode runs on every bind and re-registers the click listener with the
 * job just bound, so a recycled holder reports its current row. A click passes that job and the
 * holder's adapter position to the OnCostCodeClickListener.
 */
package com.tortavik.lens.settings.costcode.adapter

import android.app.Application
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tortavik.lens.databinding.ListItemCurrentCostCodeLensBinding
import com.tortavik.lens.helpers.models.Job

class CostCodeViewHolder(
    private val binding: ListItemCurrentCostCodeLensBinding,
    application: Application,
    private val onSelectCostCode: OnCostCodeClickListener
) : RecyclerView.ViewHolder(binding.root) {
    private var costCode: Job? = null
    private val context: Context = application

    private fun onItemClicked(costCode: Job, view: View) {
        onSelectCostCode.onSelect(costCode, this.adapterPosition)
    }

    fun setCostCode(costCode: Job?, selectedCostCode: Job?) {
        this.costCode = costCode

        // With a null cost code the views keep whatever the previous bind set, and no new click
        // listener is registered.
        if (costCode != null) {
            if (selectedCostCode == null) {
                binding.selectedCostCodeImage.visibility = View.GONE
            } else if (costCode.id == selectedCostCode.id) {
                binding.selectedCostCodeImage.visibility = View.VISIBLE
            } else {
                binding.selectedCostCodeImage.visibility = View.GONE
            }

            binding.txtName.text = costCode.jobFormat
        }

        if (this.costCode != null) {
            // The lambda captures a non-null local copy, so it does not depend on the mutable
            // field when the click happens.
            val jobFinal: Job = this.costCode!!
            binding.container.setOnClickListener { view -> onItemClicked(jobFinal, view) }
        }
    }

    /**
     * Listener user actions with cost code item
     */
    fun interface OnCostCodeClickListener {
        /**
         * On cost code item selected
         *
         * @param costCode cost code which was selected
         * @param position index of cost code in adapter's items
         */
        fun onSelect(costCode: Job, position: Int)
    }
}
