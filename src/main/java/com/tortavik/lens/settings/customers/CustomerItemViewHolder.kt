/*
 * Binds one customer or project to a list row. The row shows the name, and a checkmark when its id
 * equals the id the provider reports as current. Project rows are indented and plain, while
 * customer rows are bold. A tap passes the bound item to the selection listener.
 */
package com.tortavik.lens.settings.customers

import android.graphics.Typeface
import android.view.View
import com.tortavik.lens.databinding.CurrentContactItemBinding
import com.tortavik.lens.helpers.models.CustomerProject

class CustomerItemViewHolder(
    private val binding: CurrentContactItemBinding,
    private val onSelectListener: SelectionListener,
    private val contactProvider: CurrentContactProvider
) :
    BaseCustomerViewHolder(binding.root) {
    fun setItem(customerProject: CustomerProject) {
        binding.txtName.text = customerProject.name
        if (customerProject.id == contactProvider.getCurrentContact()) {
            binding.selectedCustomerImage.visibility = View.VISIBLE
        } else {
            binding.selectedCustomerImage.visibility = View.GONE
        }

        // Show projects differently
        if (customerProject.isProject == true) {
            // setPadding takes pixels, so project rows are indented 40 pixels on the left.
            binding.txtName.setPadding(40, 0, 0, 0)
            binding.txtName.setTypeface(binding.txtName.typeface, Typeface.NORMAL)
        } else {
            binding.txtName.setTypeface(binding.txtName.typeface, Typeface.BOLD)
        }
        // The lambda captures this bind's item, so rebinding replaces both the listener and the
        // item it reports.
        binding.layout.setOnClickListener { v: View? ->
            onSelectListener.onSelect(
                customerProject
            )
        }
    }

    interface SelectionListener {
        fun onSelect(customerProject: CustomerProject)
    }

    /**
     * Reports the id of the selected item, or null when none is selected.
     */
    interface CurrentContactProvider {
        fun getCurrentContact(): Int?
    }

    companion object
}
