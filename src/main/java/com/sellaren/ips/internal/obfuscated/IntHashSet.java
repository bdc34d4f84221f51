/*
 * Open-addressing set of primitive ints. One value, emptyValue, marks free table slots and so can
 * never be a member. Lookups mix the hash, mask it into the table and probe downward. allocate and
 * clear keep every free slot holding the current marker, and insertRandom adopts a fresh marker
 * that collides with no member.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Random;

public abstract class IntHashSet extends ResizableHashContainer implements UnsafeUtil {
    int emptyValue;
    int[] table;

    /**
     * Returns the slot of value, or -1 when it is absent or is the marker. With 8 slots, a mixed
     * hash of 13 starts at 13 & 7 = 5. If slot 5 holds another key, the probe visits 4, 3, 2, 1
     * and 0, then wraps to 7, and stops at the first free slot.
     */
    int findSlot(int value) {
        int i = emptyValue;
        int j = -1;
        if (value != i) {
            int[] keys = table;
            int k = HashMixer2.mix(value);
            int curr = k &= keys.length - 1;
            int key = keys[curr];
            if (key == value) {
                j = curr;
            } else if (key == i) {
                j = -1;
            } else {
                // Linear probing towards lower indices until the empty value is hit
                int n = curr;
                do {
                    n--;
                    n &= keys.length - 1;
                    int tmpkey = keys[n];
                    if (tmpkey == value) {
                        return n;
                    }
                } while (keys[n] != i);
                return -1;
            }
        }
        return j;
    }

    private int randomAbsentKey() {
        Random random = RandomProvider.getThreadRandom();
        int i = emptyValue;
        while (true) {
            int j = random.nextInt();
            // j must be neither the current marker nor a member, or adopting it would make a
            // member look like a free slot.
            if ((j != i) && (findSlot(j) < 0)) {
                return j;
            }
        }
    }

    final void readFrom(HashConfigWrapper config, int size, int freeValue) {
        emptyValue = freeValue;
        super.setup(config, size);
    }

    public boolean contains2(int value) {
        int i = findSlot(value);
        return i >= 0;
    }

    @Override
    public void clear() {
        super.clear();
        Arrays.fill(table, emptyValue);
    }

    public boolean contains(Object value) {
        int i = ((Integer) value).intValue();
        return contains2(i);
    }

    @Override
    void allocate(int capacity) {
        int tmpint = emptyValue;
        int[] tmpintarr = table = new int[capacity];
        // A fresh int array is already all zeros, so filling is needed only for a nonzero marker.
        if (tmpint != 0) {
            Arrays.fill(tmpintarr, tmpint);
        }
    }

    int insertRandom() {
        int i = getModCount();
        int j = randomAbsentKey();
        markModified();
        UnsafeArrays.replaceValue(table, emptyValue, j);
        emptyValue = j;
        int k = i + 1;
        int m = getModCount();
        // Only this method's own markModified may occur between the two getModCount reads; any
        // other change throws.
        if (k != m) {
            throw new ConcurrentModificationException();
        } else {
            return j;
        }
    }
}
