package com.tortavik.lens.settings.costcode.adapter

import com.tortavik.lens.helpers.models.Job

/**
 * Both comparators throw if code or count is null.
 */
object CostCodeSorter {
    enum class SortOrder {
        RECEIPTS_COUNT,
        NAME
    }

    // Orders cost codes by their code
    val NAME_SORTER: Comparator<Job> =
        Comparator { a: Job, b: Job -> a.code!!.compareTo(b.code!!) }

    // Orders cost codes by descending count
    val COUNT_SORTER: Comparator<Job> =
        Comparator { a: Job, b: Job ->
            if (a.count!! < b.count!!) {
                // A smaller count sorts later. Counts 5, 2, 9 order as 9, 5, 2.
                return@Comparator 1
            }
            if (a.count == b.count) 0 else -1
        }
}
