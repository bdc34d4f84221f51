/*
 * A first-in first-out queue stored in a circular array whose size stays a power of two, so
 * indices wrap with a bitmask. removeFirst returns null on an empty queue.
 */
package com.sellaren.ips.internal.obfuscated

open class ArrayQueue<T : Any> {
    private var elements = arrayOfNulls<Any?>(16)
    private var head = 0
    private var tail = 0

    private fun grow() {
        val n = elements.size
        arrayOfNulls<Any?>(n shl 1).apply {
            // Copies head to end, then the wrapped start, so the oldest element lands at index 0.
            elements.copyInto(this, 0, head, n)
            elements.copyInto(this, n - head, 0, head)
        }.also {
            elements = it
        }
        head = 0
        tail = n
    }

    fun addLast(element: T) {
        elements[tail] = element
        tail = (tail + 1) and (elements.size - 1)
        // A full buffer is detected only after the write, when tail has caught up with head.
        if (tail == head) grow()
    }

    fun isEmpty(): Boolean {
        return head == tail
    }

    fun removeFirst(): T? {
        if (head == tail) return null

        val result = elements[head]?.also { elements[head] = null }
        head = (head + 1) and (elements.size - 1)

        @Suppress("UNCHECKED_CAST")
        return result as T
    }
}
