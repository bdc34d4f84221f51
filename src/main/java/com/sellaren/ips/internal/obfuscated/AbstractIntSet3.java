/*
 * Bulk read operations over an open-addressing int table inherited from IntHashSet, where a slot
 * equal to emptyValue is free and any other slot holds an element. Each scan walks the table from
 * the last index down to zero and skips free slots. Each scan also takes getModCount before the
 * walk and compares it afterwards, so a change during the walk throws
 * ConcurrentModificationException instead of returning a result. The inner iterator uses the same
 * backward order and keeps one element ready ahead, so hasNext only checks whether another
 * occupied slot was found. Subclasses supply removal, retention and the iterator factory.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public abstract class AbstractIntSet3 extends IntHashSet {
    abstract boolean removeAll(IntSetBase set, IntCollection collection);

    abstract boolean removeAll(IntSetBase set, Collection<?> collection);

    public abstract PrimitiveIntIterator intIterator();

    abstract boolean retainAll(IntSetBase set, Collection<?> collection);

    /**
     * Returns true when each stored value is found in tem and stops at the first miss. An empty
     * set counts as contained in any collection, including an empty one.
     */
    public boolean isContainedIn(IntCollection tem) {
        if (isEmpty()) {
            return true;
        }
        int mc = getModCount();
        boolean conjunction = true;
        int free = this.emptyValue;
        int[] elements = this.table;
        int i = elements.length - 1;
        while (true) {
            if (i < 0) {
                break;
            }
            int x = elements[i];
            if (x != free && !tem.containsInt(x)) {
                conjunction = false;
                break;
            }
            i--;
        }
        // The mod count check also runs after an early break, so a change during the scan is
        // reported instead of an answer that may be wrong.
        if (mc == getModCount()) {
            return conjunction;
        }
        throw new ConcurrentModificationException();
    }

    public boolean allMatch(IntFilter tet) {
        // getClass serves as a null check, so a null filter throws NullPointerException even when
        // the set is empty.
        tet.getClass();
        if (isEmpty()) {
            return true;
        }
        int mc = getModCount();
        boolean conjunction = true;
        int free = this.emptyValue;
        int[] elements = this.table;
        int i = elements.length - 1;
        while (true) {
            if (i < 0) {
                break;
            }
            int x = elements[i];
            if (x != free && !tet.test(x)) {
                conjunction = false;
                break;
            }
            i--;
        }
        if (mc == getModCount()) {
            return conjunction;
        }
        throw new ConcurrentModificationException();
    }

    /**
     * Returns the raw slot count, free slots included, not the number of elements.
     */
    @Override
    public int capacity() {
        return this.table.length;
    }

    /**
     * Elements are placed in backward slot order, so the array order follows table positions, not
     * insertion order.
     */
    public Object[] toArray() {
        int size = size();
        Object[] array = new Object[size];
        if (size == 0) {
            return array;
        }
        int mc = getModCount();
        int free = this.emptyValue;
        int[] elements = this.table;
        int idx = 0;
        for (int i = elements.length - 1; i >= 0; i--) {
            int x = elements[i];
            if (x != free) {
                array[idx] = Integer.valueOf(x);
                idx++;
            }
        }
        if (mc == getModCount()) {
            return array;
        }
        throw new ConcurrentModificationException();
    }

    /**
     * Adds with int arithmetic, so the total wraps on overflow: elements Integer.MAX_VALUE and 1
     * sum to Integer.MIN_VALUE. An empty set sums to 0.
     */
    public int sum() {
        int sum = 0;
        int mc = getModCount();
        int free = this.emptyValue;
        int[] elements = this.table;
        for (int i = elements.length - 1; i >= 0; i--) {
            int x = elements[i];
            if (x != free) {
                sum += x;
            }
        }
        if (mc != getModCount()) {
            throw new ConcurrentModificationException();
        }
        return sum;
    }

    public <T> T[] toArray(T[] array) {
        int size = size();
        // An array that is too short is replaced by a new one of the same component type and the
        // exact size. An array that is long enough is filled in place.
        if (array.length < size) {
            array = (T[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        int idx = 0;
        if (size == 0) {
            // For an empty set, the first slot of a non-empty array is set to null to mark where
            // the contents end, as the Collection contract asks.
            if (array.length > 0) {
                array[0] = null;
            }
            return array;
        }
        int mc = getModCount();
        int free = this.emptyValue;
        int[] elements = this.table;
        for (int i = elements.length - 1; i >= 0; i--) {
            int x2 = elements[i];
            if (x2 != free) {
                array[idx] = (T) Integer.valueOf(x2);
                idx++;
            }
        }
        if (mc != getModCount()) {
            throw new ConcurrentModificationException();
        }
        int idx2 = idx;
        // Only the slot right after the last element is nulled. Slots after it keep their old
        // contents.
        if (array.length > idx2) {
            array[idx2] = null;
        }
        return array;
    }

    /**
     * Each element is written as a space, the value and a comma. Then the leading space becomes
     * '[' and the trailing comma becomes ']', so elements 7 then 3 build " 7, 3," and return "[7,
     * 3]".
     */
    public String toDebugString() {
        if (isEmpty()) {
            return "[]";
        }
        StringBuilder buf = new StringBuilder();
        int mc = getModCount();
        int free = this.emptyValue;
        int[] elements = this.table;
        int nth = 0;
        for (int i = elements.length - 1; i >= 0; i--) {
            int x = elements[i];
            if (x != free) {
                buf.append(' ');
                buf.append(x);
                buf.append(',');
                nth++;
                // after the eighth element, grow the buffer once to the estimated total length
                if (nth == 8) {
                    // With 80 elements and 40 characters after eight entries, total is 40 * (80 /
                    // 8) = 400 and the capacity is raised to 600. The division is integer
                    // division.
                    int total = buf.length() * (size() / 8);
                    buf.ensureCapacity(total + (total / 2));
                }
            }
        }
        if (mc != getModCount()) {
            throw new ConcurrentModificationException();
        }
        buf.setCharAt(0, '[');
        buf.setCharAt(buf.length() - 1, ']');
        return buf.toString();
    }

    /**
     * Removes each of this set's elements from the given set, not from this one. Returns true if
     * at least one removal succeeded, and returns false at once when either set is empty.
     */
    public boolean removeMatching(IntegerSet collection) {
        if (isEmpty() || collection.isEmpty()) {
            return false;
        }
        boolean b = false;
        int mc = getModCount();
        int free = this.emptyValue;
        int[] elements = this.table;
        for (int i = elements.length - 1; i >= 0; i--) {
            int x = elements[i];
            if (x != free) {
                b |= collection.removeInt(x);
            }
        }
        if (mc == getModCount()) {
            return b;
        }
        throw new ConcurrentModificationException();
    }

    /**
     * Walks the table array captured at construction from high to low index. next is the slot of
     * the pending element and v its value; next is negative once no element remains.
     */
    class IntIteratorImpl implements PrimitiveIntIterator {
        final int clast;
        int[] elements;
        final int free;
        /**
         * Slot index of the element most recently returned, or -1 before the first call to
         * nextInt.
         */
        int last = -1;
        /**
         * Mod count expected for the whole iteration. Every step compares it with the set's
         * current count.
         */
        int mc;
        int next;
        int v;

        @Override
        public Integer next() {
            return Integer.valueOf(nextInt());
        }

        /**
         * Finds the highest occupied slot at once, so hasNext is right before the first nextInt. A
         * table with no occupied slot leaves next at -1.
         */
        IntIteratorImpl(int mc) {
            this.mc = mc;
            int[] iArr = AbstractIntSet3.this.table;
            this.elements = iArr;
            this.clast = iArr.length - 1;
            this.free = AbstractIntSet3.this.emptyValue;
            int last = this.elements.length;
            while (true) {
                last--;
                if (last < 0) {
                    break;
                }
                int x = this.elements[last];
                if (x != this.free) {
                    this.v = x;
                    break;
                }
            }
            this.next = last;
        }

        @Override
        public boolean hasNext() {
            return this.next >= 0;
        }

        public int nextInt() {
            // Any change to the set after this iterator was made throws
            // ConcurrentModificationException on the next step.
            if (this.mc == AbstractIntSet3.this.getModCount()) {
                int last = this.next;
                if (last >= 0) {
                    this.last = last;
                    int[] loc = this.elements;
                    int free = this.free;
                    // Returns the value found in the previous step, then scans downward for the
                    // next occupied slot to refill v and next.
                    int x = this.v;
                    while (true) {
                        last--;
                        if (last < 0) {
                            break;
                        }
                        int y = loc[last];
                        if (y != free) {
                            this.v = y;
                            break;
                        }
                    }
                    this.next = last;
                    return x;
                }
                throw new NoSuchElementException();
            }
            throw new ConcurrentModificationException();
        }
    }
}
