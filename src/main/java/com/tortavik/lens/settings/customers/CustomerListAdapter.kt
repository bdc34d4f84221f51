/*
 * Single-selection list adapter. It keeps at most one selected CustomerProject and reports each
 * change to a CustomerChangeListener. It serves rows as their selection listener and as the source
 * of the current id. Every change redraws all rows, so only the new choice shows a checkmark.
 */
package com.tortavik.lens.settings.customers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortavik.lens.databinding.CurrentContactItemBinding
import com.tortavik.lens.helpers.models.CustomerProject
import com.tortavik.lens.settings.customers.CustomerItemViewHolder.CurrentContactProvider
import com.tortavik.lens.settings.customers.CustomerItemViewHolder.SelectionListener

class CustomerListAdapter(
    private var selectedProject: CustomerProject?, private val listener: CustomerChangeListener
) : CustomerProjectAdapter(), CurrentContactProvider, SelectionListener {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CurrentContactItemBinding.inflate(inflater, parent, false)
        // The adapter itself is passed as both the SelectionListener and the
        // CurrentContactProvider, so row taps come back to onSelect.
        return CustomerItemViewHolder(binding, this, this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val customerItemViewHolder = holder as CustomerItemViewHolder
        // Each row is marked non-recyclable.
        customerItemViewHolder.setIsRecyclable(false)
        customerItemViewHolder.setItem(mFilteredCustomerProject[position])
    }

    override fun getCurrentContact(): Int? {
        return if (selectedProject != null) {
            selectedProject!!.id
        } else null
    }

    /**
     * Tapping toggles the selection. With A selected, tapping B calls removeContact(A) and then
     * addContact(B). Tapping B again calls removeContact(B) and leaves nothing selected. With
     * nothing selected, a tap only calls addContact.
     */
    override fun onSelect(customerProject: CustomerProject) {
        if (selectedProject == null) { // Simplest case: no item is selected, we select this one
            selectedProject = customerProject
            listener.addContact(customerProject)
            // Every row is redrawn so that any previous checkmark is hidden.
            notifyDataSetChanged()
            return
        }
        if (selectedProject!!.id == customerProject.id) { // The element is already selected, so we 'unselect' it
            selectedProject = null
            listener.removeContact(customerProject)
            notifyDataSetChanged()
            return
        }

        // Another item is selected, so we remove it and select this new one
        listener.removeContact(selectedProject!!)
        selectedProject = customerProject
        listener.addContact(selectedProject!!)
        notifyDataSetChanged()
    }

    /**
     * Receives each selection change; a switch arrives as a remove followed by an add.
     */
    interface CustomerChangeListener {
        fun addContact(customerProject: CustomerProject)
        fun removeContact(customerProject: CustomerProject)
    }
}
