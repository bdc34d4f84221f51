/*
 * Stores int keys and int values packed into one long per slot of entries, with the key in the low
 * 32 bits and the value in the high 32 bits; a slot whose low half equals emptyKey is free.
 * findOrInsert hashes with HashMixer.mix and masks with length - 1, so the table length must be a
 * power of two, and then probes downward. indexOfIntValue instead scans every occupied slot for a
 * matching value.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ConcurrentModificationException;

public abstract class AbstractPrimitiveIntMap extends AbstractIntSet implements ReadOnlyIntIntMap, LinkPairSpec {
    @Override
    public boolean containsValue(Object value) {
        return containsIntValue((Integer)value);
    }

    // Returns the slot index of key if present; otherwise stores key and value
    // in the first free slot found and returns -1.
    int findOrInsert(int key, int value) {
        int freeKey = emptyKey;
        if (key == freeKey) {
            // A key equal to the sentinel would look like a free slot, so changeEmptyKey is called
            // first and freeKey takes the value it returns.
            freeKey = changeEmptyKey();
        }
        long[] keyTable = entries;
        int indexMask = keyTable.length - 1;
        int index = HashMixer.mix(key) & indexMask;
        int item = (int) keyTable[index];
        if (item != freeKey) {
            if (item == key) {
                return index;
            }
            do {
                // The mask wraps the probe from 0 to the top slot; with 8 slots, index 0 becomes
                // (-1) & 7 = 7. The loop ends only at a free slot or at the key, so at least one
                // slot must stay free.
                index = (index - 1) & indexMask;
                item = (int) keyTable[index];
                if (item == freeKey) {
                    beforeInsert();
                    // Masking with 0xFFFFFFFFL stops a negative key from sign-extending into the
                    // value half; key -1 stays 0x00000000FFFFFFFF before the value is ORed in.
                    keyTable[index] = (long) value << 32 | (key & 0xFFFFFFFFL);
                    afterInsert();
                    return -1;
                }
            } while (item != key);
            return index;
        }
        beforeInsert();
        keyTable[index] = (long) value << 32 | (key & 0xFFFFFFFFL);
        afterInsert();
        return -1;
    }

    public boolean containsIntValue(int value) {
        return indexOfIntValue(value) >= 0;
    }

    boolean removeIntValue(int value) {
        throw new UnsupportedOperationException();
    }

    int indexOfIntValue(int value) {
        if (isEmpty()) {
            return -1;
        }
        int version = modCount();
        int EMPTY_KEY = emptyKey;
        long[] keyTable = entries;
        int index = -1;
        long item;
        for (int i = keyTable.length - 1; i >= 0; i--) {
            item = keyTable[i];
            if ((int) item == EMPTY_KEY) continue;
            if (value == (int) (item >>> 32)) {
                index = i;
                break;
            }
        }
        // If modCount changed during the scan, the table was modified meanwhile, so the index is
        // not returned.
        if (version != modCount()) {
            throw new ConcurrentModificationException();
        }
        return index;
    }
}
