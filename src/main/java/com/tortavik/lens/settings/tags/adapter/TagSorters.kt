package com.tortavik.lens.settings.tags.adapter

import com.tortavik.lens.helpers.models.Tag

/**
 * Contains ready-to-use sorter functions.
 */
internal object TagSorters {
    /**
     * Sorts tags alphabetically.
     */
    val NAME_SORTER: Comparator<Tag> = Comparator { o1, o2 ->
        compareByName(o1, o2)
    }

    /**
     * Implement order so that the tags with the most matching receipts are at the start of the list.
     */
    val COUNT_SORTER: Comparator<Tag> = Comparator { o1, o2 ->
        compareByCount(o1, o2)
    }

    /**
     * Compares two tag objects by the number of receipts each one has.  A higher number should be closer
     * to the start of the list.
     */
    private fun compareByCount(o1: Tag, o2: Tag): Int {
        // Orders by count, highest first: counts 5 and 2 give -1, so 5 comes first. A null count
        // on either tag throws.
        return if (o1.receiptsCount!! < o2.receiptsCount!!) {
            1
        } else if (o1.receiptsCount == o2.receiptsCount) {
            0
        } else {
            -1
        }
    }

    /**
     * Compares two tag objects alphabetically.
     */
    private fun compareByName(o1: Tag, o2: Tag): Int {
        // String.compareTo is case-sensitive, so "Zoo" sorts before "apple". A null name throws.
        return o1.name!!.compareTo(o2.name!!)
    }
}
