/*
 * Holds the full customer list and a filtered view of it for a RecyclerView. setValues replaces
 * the full list and setFilter replaces the filter text; both then rebuild the filtered list and
 * refresh the view. Subclasses read rows through mFilteredCustomerProject.
 */
package com.tortavik.lens.settings.customers

import androidx.recyclerview.widget.RecyclerView
import com.tortavik.lens.helpers.models.CustomerProject
import java.util.Collections
import java.util.LinkedList
import java.util.Locale

abstract class CustomerProjectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val allProjects = LinkedList<CustomerProject>()
    private var filteredProjects: MutableList<CustomerProject>
    private var filterText = ""
    private var sortType = CustomerSorter.SortType.NAME

    // Every sort type currently orders the list by name
    @Synchronized
    private fun applyFilter() {
        filteredProjects.clear()
        // list is the same object as allProjects, so sorting also reorders the master list in
        // place.
        val list = allProjects
        when (sortType) {
            CustomerSorter.SortType.NAME -> {
                Collections.sort(list, CustomerSorter.nameSorter)
            }

            CustomerSorter.SortType.SPENT, CustomerSorter.SortType.RECEIPTS_COUNT -> {
                Collections.sort(list, CustomerSorter.nameSorter)
            }
        }
        for (i in list) {
            // The match is a case-insensitive substring test, and every name must be non-null. For
            // example, filter "ac" keeps "Acme" and "Pacific", and an empty filter keeps every
            // item.
            if (i.name!!.lowercase(Locale.getDefault()).contains(filterText)) {
                filteredProjects.add(i)
            }
        }
        notifyDataSetChanged()
    }

    fun setFilter(text: CharSequence) {
        // Lowercased once here so it matches the lowercased names in applyFilter.
        filterText = text.toString().lowercase(Locale.getDefault())
        applyFilter()
    }

    fun setValues(contacts: List<CustomerProject>) {
        allProjects.clear()
        allProjects.addAll(contacts)
        applyFilter()
    }

    override fun getItemCount(): Int {
        return filteredProjects.size
    }

    /**
     * This is a live view of the filtered list, rebuilt on each filter or value change.
     */
    val mFilteredCustomerProject: List<CustomerProject>
        get() = filteredProjects

    init {
        filteredProjects = ArrayList()
    }
}
