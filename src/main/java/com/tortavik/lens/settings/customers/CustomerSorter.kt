/*
 * Provides a shared comparator that orders customer projects by name; SortType lists the sort
 * modes the adapter can switch on.
 */
package com.tortavik.lens.settings.customers

import com.tortavik.lens.helpers.models.CustomerProject
import java.util.Comparator

object CustomerSorter {
    private var nameComparator: Comparator<CustomerProject>

    /**
     * @return the nameSorter
     */
    val nameSorter: Comparator<CustomerProject>
        get() = nameComparator

    private fun compareByName(item1: CustomerProject, item2: CustomerProject): Int {
        // String.compareTo is case-sensitive and compares UTF-16 char values, so "Zeta" sorts
        // before "alpha". Both names must be non-null.
        return item1.name!!.compareTo(item2.name!!)
    }

    enum class SortType {
        SPENT,
        RECEIPTS_COUNT,
        NAME
    }

    init {
        nameComparator = Comparator<CustomerProject> { item1, item2 -> compareByName(item1, item2) }
    }
}
