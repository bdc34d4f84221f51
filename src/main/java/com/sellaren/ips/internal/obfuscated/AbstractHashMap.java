/*
 * Stores values in an open-addressing table keyed by int. Each key sits in the inherited hashes
 * array and its value in values at the same slot, and emptyMarker marks a free slot. insertAt
 * probes from a mixed hash until it finds the key or a free slot. The value searches scan every
 * occupied slot and compare modCount before they return.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;
import java.util.ConcurrentModificationException;

public abstract class AbstractHashMap<V> extends IntKeyedMap implements IntObjectMap<V>, ValueLookup<V> {

    V[] values;

    /**
     * Always throws UnsupportedOperationException, whatever the argument.
     */
    boolean rejectInsert(Object object) {
        throw new UnsupportedOperationException();
    }

    // Returns the slot of an already present key, or -1 after inserting it
    int insertAt(int index, V element) {
        int free = emptyMarker;
        // A key equal to the free-slot marker would look like an empty slot, so the marker is
        // replaced through changeEmptyMarker before probing.
        if (index == free) free = changeEmptyMarker();
        int[] slots = hashes;
        int mixed = HashMixer2.mix(index);
        int n = slots.length - 1;
        // Masking with length minus one reaches every slot only for power-of-two lengths; with
        // length 8, n is 7 and a mixed hash of 13 starts at slot 5.
        int slot = mixed & n;
        int current = slots[slot];
        if (current != free) {
            int probed;
            // A key already present returns its slot and leaves the stored value unchanged.
            if (current == index) return slot;
            // Probing steps downward and wraps, so from slot 5 it tries 4, 3, 2, 1, 0 and then 7,
            // and the first free slot receives the new key.
            while ((probed = slots[slot = (slot - 1) & n]) != free) {
                if (probed != index) continue;
                return slot;
            }
        }
        incrementModCount();
        slots[slot] = index;
        this.values[slot] = element;
        afterInsert();
        return -1;
    }

    boolean keysEqual(V value1, V value2) {
        // True for the same reference or two nulls; a null first argument never matches a non-null
        // one.
        return value1 == value2 || value1 != null && valuesEqual(value1, value2);
    }

    int hashOf(V value) {
        return value.hashCode();
    }

    @Override
    void allocateArrays(int arraySize) {
        super.allocateArrays(arraySize);
        values = (V[]) new Object[arraySize];
    }

    boolean valuesEqual(V value1, V value2) {
        return value1.equals(value2);
    }

    // Index of an occupied slot holding a null value, or -1
    private int findEmptySlot() {
        if (isEmpty()) {
            return -1;
        }
        // The snapshot is compared before each return, so a modCount change during the scan throws
        // ConcurrentModificationException instead of returning a stale slot.
        int modificationCountBefore = modCount();
        int emptyMarker = this.emptyMarker;
        int[] hashes = this.hashes;
        V[] values = this.values;

        for (int i = hashes.length - 1; i >= 0; i--) {
            if (hashes[i] == emptyMarker) {
                continue;
            }
            if (values[i] == null) {
                if (modificationCountBefore != modCount()) {
                    throw new ConcurrentModificationException();
                }
                return i;
            }
        }
        if (modificationCountBefore != modCount()) {
            throw new ConcurrentModificationException();
        }
        return -1;
    }

    int hashOrZero(V value) {
        return value != null ? hashOf(value) : 0;
    }

    @Override
    public void clear() {
        super.clear();
        Arrays.fill(values, null);
    }

    @Override
    public boolean containsValue(Object object) {
        return indexOfValue(object) >= 0;
    }

    int indexOfValue(Object value) {
        // Null goes to findEmptySlot because valuesEqual calls equals on its first argument.
        if (value == null) {
            return findEmptySlot();
        }
        if (isEmpty()) {
            return -1;
        }

        int modificationCountBefore = modCount();
        int emptySlotMarker = this.emptyMarker;
        int[] hashes = this.hashes;
        V[] values = this.values;

        for (int i = hashes.length - 1; i >= 0; i--) {
            if (hashes[i] == emptySlotMarker) {
                continue;
            }
            if (valuesEqual((V)value, values[i])) {
                if (modificationCountBefore != modCount()) {
                    throw new ConcurrentModificationException();
                }
                return i;
            }
        }
        if (modificationCountBefore != modCount()) {
            throw new ConcurrentModificationException();
        }
        return -1;
    }
}
