/*
 * Keeps IndexedSlot elements in an array-backed binary heap with the smallest at the root. Every
 * move goes through swap, which writes each element's new position back into it, so remove jumps
 * straight to an element's slot without searching. An element's listener points at its queue while
 * inside it and is cleared, with index -1, on removal. add asserts the listener is unset
 * beforehand. Only remove, poll and peekLocked lock the queue.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;

// Binary min-heap whose elements keep track of their own index in it.
public class IndexedPriorityQueue<T extends IndexedSlot & Comparable<? super T>> {
    /**
     * Allocated lazily by ensureCapacity and null until the first add. Slots from size upward hold
     * null.
     */
    private T[] heap;
    /**
     * Marked volatile so getSize and isEmpty see the current count without taking the lock.
     */
    private volatile int size = 0;

    /**
     * Children of i sit at 2i+1 and 2i+2; for example, i=1 looks at 3 and 4. The smaller child is
     * chosen, the left one on ties, and swapped down while the parent is strictly greater.
     */
    private final void siftDown(int i) {
        while (true) {
            int i2 = (i * 2) + 1;
            if (i2 < getSize()) {
                Object[] objArr = this.heap;
                Preconditions.checkNotNull(objArr);
                int i3 = (i * 2) + 2;
                if (i3 < getSize()) {
                    Object obj = objArr[i3];
                    Preconditions.checkNotNull(obj);
                    Comparable comparable = (Comparable) obj;
                    Object obj2 = objArr[i2];
                    Preconditions.checkNotNull(obj2);
                    if (comparable.compareTo(obj2) >= 0) {
                        i3 = i2;
                    }
                } else {
                    i3 = i2;
                }
                Object obj3 = objArr[i];
                Preconditions.checkNotNull(obj3);
                Comparable comparable2 = (Comparable) obj3;
                Object obj4 = objArr[i3];
                Preconditions.checkNotNull(obj4);
                if (comparable2.compareTo((IndexedSlot) obj4) > 0) {
                    swap(i, i3);
                    i = i3;
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Returns the smallest element, or null before the first add or after all removals, because
     * removed slots are nulled.
     */
    public final T peek() {
        T[] tArr = this.heap;
        return tArr == null ? null : tArr[0];
    }

    public final int getSize() {
        return this.size;
    }

    private final void setSize(int i) {
        this.size = i;
    }

    /**
     * The parent of i is (i-1)/2, so 5 and 6 both have parent 2. The loop stops at the root or
     * once the parent is not greater.
     */
    private final void siftUp(int i) {
        while (i > 0) {
            Object[] objArr = this.heap;
            Preconditions.checkNotNull(objArr);
            int i2 = (i - 1) / 2;
            Object obj = objArr[i2];
            Preconditions.checkNotNull(obj);
            Comparable comparable = (Comparable) obj;
            Object obj2 = objArr[i];
            Preconditions.checkNotNull(obj2);
            if (comparable.compareTo(obj2) > 0) {
                swap(i, i2);
                i = i2;
            } else {
                return;
            }
        }
    }

    /**
     * The last element is swapped into slot i, then moved up if it is smaller than its new parent
     * and down otherwise. The removed element ends in the old last slot. Example: with size 5 and
     * i=1, size becomes 4, slots 1 and 4 swap, order is restored from 1, and slot 4 is cleared.
     */
    public final T removeAt(int i) {
        if (Assertions.isAssertionsEnabled() && getSize() <= 0) {
            throw new AssertionError();
        }
        Object[] objArr = this.heap;
        Preconditions.checkNotNull(objArr);
        setSize(getSize() - 1);
        if (i < getSize()) {
            swap(i, getSize());
            int i2 = (i - 1) / 2;
            if (i > 0) {
                Object obj = objArr[i];
                Preconditions.checkNotNull(obj);
                Comparable comparable = (Comparable) obj;
                Object obj2 = objArr[i2];
                Preconditions.checkNotNull(obj2);
                if (comparable.compareTo(obj2) < 0) {
                    // Moves the element one level up here, and siftUp then continues from the
                    // parent's slot.
                    swap(i, i2);
                    siftUp(i2);
                } else {
                    siftDown(i);
                }
            } else {
                siftDown(i);
            }
        }
        Object obj3 = objArr[getSize()];
        Preconditions.checkNotNull(obj3);
        IndexedSlot slot = (IndexedSlot) obj3;
        if (Assertions.isAssertionsEnabled() && slot.getListener() != this) {
            throw new AssertionError();
        }
        // Clearing the listener marks the element as outside any queue, so a later remove returns
        // false and add accepts it again.
        slot.setListener(null);
        slot.setIndex(-1);
        objArr[getSize()] = null;
        return (T) slot;
    }

    public final boolean isEmpty() {
        return getSize() == 0;
    }

    private final void swap(int i, int i2) {
        Object[] objArr = this.heap;
        Preconditions.checkNotNull(objArr);
        Object obj = objArr[i2];
        Preconditions.checkNotNull(obj);
        IndexedSlot first = (IndexedSlot) obj;
        Object obj2 = objArr[i];
        Preconditions.checkNotNull(obj2);
        IndexedSlot second = (IndexedSlot) obj2;
        objArr[i] = first;
        objArr[i2] = second;
        first.setIndex(i);
        second.setIndex(i2);
    }

    /**
     * Returns false for an element whose listener is null; otherwise it removes the element at its
     * stored index.
     */
    public final boolean remove(T t) {
        synchronized (this) {
            if (t.getListener() == null) {
                return false;
            }
            int index = t.getIndex();
            if (Assertions.isAssertionsEnabled() && index < 0) {
                throw new AssertionError();
            }
            removeAt(index);
            return true;
        }
    }

    /**
     * Takes no lock itself. It grows the array before raising the size, appends at the end, then
     * sifts the new element up.
     */
    public final void add(T t) {
        if (Assertions.isAssertionsEnabled() && t.getListener() != null) {
            throw new AssertionError();
        }
        t.setListener(this);
        T[] ensureCapacity = ensureCapacity();
        int size = getSize();
        setSize(size + 1);
        ensureCapacity[size] = t;
        t.setIndex(size);
        siftUp(size);
    }

    /**
     * The first call allocates 4 slots. When full, the array grows to twice the size, for example
     * 4 to 8 to 16.
     */
    private final T[] ensureCapacity() {
        IndexedSlot[] slots = this.heap;
        if (slots == null) {
            slots = new IndexedSlot[4];
            this.heap = (T[]) slots;
        } else if (getSize() >= slots.length) {
            Object[] copy = Arrays.copyOf(slots, getSize() * 2);
            Preconditions.checkNotNullExpressionValue(copy, "copyOf(this, newSize)");
            slots = (IndexedSlot[]) copy;
            this.heap = (T[]) slots;
        }
        return (T[]) slots;
    }

    public final T poll() {
        T removeAt;
        synchronized (this) {
            // Removes and returns the root, or returns null when the queue is empty.
            removeAt = getSize() > 0 ? removeAt(0) : null;
        }
        return removeAt;
    }

    public final T peekLocked() {
        T peek;
        synchronized (this) {
            peek = peek();
        }
        return peek;
    }
}
