package com.sellaren.ips.internal.obfuscated

import java.util.Arrays

/**
 * Copies that still work when a collection's size changes during the copy.
 */
internal object CollectionToArrays {

    private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

    private const val MAX_ARRAY_LENGTH = Int.MAX_VALUE - 2

    /**
     * Copies the elements of [collection] into a new array, like [java.util.Collection.toArray].
     */
    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            // A shared zero-length array. Nothing can ever be stored in it.
            return EMPTY_ARRAY
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            return EMPTY_ARRAY
        }

        var i = 0
        var result = arrayOfNulls<Any>(size)
        while (true) {
            // The size was read before iterating. The array grows when more elements arrive and is
            // trimmed when fewer do.
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) {
                    return result
                }
                // More elements than reported: grow the array
                result = Arrays.copyOf(result, newSize(i))
            } else if (!iterator.hasNext()) {
                // Fewer elements than reported: trim the array
                return Arrays.copyOf(result, i)
            }
        }
    }

    /**
     * Copies the elements of [collection] into [a1] if they fit, else into a new array of the same
     * component type, like [java.util.Collection.toArray] with an array argument.
     */
    @JvmStatic
    fun toArrayTyped(collection: Collection<*>, a1: Array<Any?>): Array<Any?> {
        val a = a1
        val size = collection.size
        if (size == 0) {
            // With no elements, a null at index 0 marks the empty result in the caller's array.
            if (a.isNotEmpty()) a[0] = null
        } else {
            val it = collection.iterator()
            if (!it.hasNext()) {
                if (a.isNotEmpty()) a[0] = null
            } else {
                // Reuses a when it is large enough. Otherwise allocates a new array of a's
                // component type.
                var result = if (size <= a.size) a else java.lang.reflect.Array.newInstance(
                    a.javaClass.componentType, size
                ) as Array<Any?>
                var i = 0
                while (true) {
                    result[i++] = it.next()
                    if (i >= result.size) {
                        if (!it.hasNext()) {
                            return result
                        }
                        result = Arrays.copyOf(result, newSize(i))
                    } else if (!it.hasNext()) {
                        if (result === a) {
                            // Mark the end of the elements in the given array
                            a[i] = null
                            return a
                        }
                        return Arrays.copyOf(result, i)
                    }
                }
            }
        }
        return a
    }

    // Grows by about half, capped at MAX_ARRAY_LENGTH
    @Throws(OutOfMemoryError::class)
    private fun newSize(size: Int): Int {
        // Grows by half, for example 10 gives 31 ushr 1 = 15. ushr reads a wrapped product as
        // unsigned, so this holds while 3 * size + 1 stays below 2^32.
        var newSize = (size * 3 + 1) ushr 1
        // A wrapped product gives no growth, so jump to the cap. Throw only if the array is
        // already at the cap.
        if (newSize <= size) {
            if (size >= MAX_ARRAY_LENGTH) {
                throw OutOfMemoryError()
            }
            newSize = MAX_ARRAY_LENGTH
        }
        return newSize
    }
}
