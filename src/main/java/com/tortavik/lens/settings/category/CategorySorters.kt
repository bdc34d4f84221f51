/*
 * Provides the comparators CategoryAdapter applies for each SortOrder; the fields can be read
 * anywhere but reassigned only inside this object.
 */
package com.tortavik.lens.settings.category

import com.tortavik.lens.helpers.models.Category

import java.util.Comparator

internal object CategorySorters {
    var NAME_SORTER: Comparator<Category> =
        Comparator { object1: Category, object2: Category -> compareNames(object1, object2) }
        private set

    var COUNT_SORTER: Comparator<Category> = Comparator { object1: Category, object2: Category ->
        compareReceiptsCount(
            object1,
            object2
        )
    }
        private set

    var SPENT_SORTER: Comparator<Category> = Comparator { object1: Category, object2: Category ->
        compareSpent(
            object1,
            object2
        )
    }
        private set

    // Sorts by amount spent, highest first
    private fun compareSpent(object1: Category, object2: Category): Int {
        // Returning 1 when the first is smaller puts the larger amount first, so spent 10 sorts
        // before spent 5. A null amount throws.
        return if (object1.spent!! < object2.spent!!) 1
        else if (object1.spent == object2.spent) 0
        else -1
    }

    // Sorts by receipts count, highest first
    private fun compareReceiptsCount(object1: Category, object2: Category): Int {
        // Same descending order as compareSpent, applied to receipt counts.
        return if (object1.receiptsCount!! < object2.receiptsCount!!) 1
        else if (object1.receiptsCount == object2.receiptsCount) 0
        else -1
    }

    private fun compareNames(first: Category, second: Category): Int {
        // String.compareTo is case-sensitive, so "Zoo" sorts before "apple"; a null name throws.
        return first.name!!.compareTo(second.name!!)
    }


    enum class SortOrder {
        SPENT,
        RECEIPTS_COUNT,
        NAME
    }
}
