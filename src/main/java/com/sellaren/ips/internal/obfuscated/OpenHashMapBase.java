/*
 * Base for an open-addressing hash table that stores each key and its value in adjacent slots of
 * one array. A key slot holding SentinelHolder.TOMBSTONE is unused, and allocate and clear reset
 * every key slot to it. Lookups spread hashOf through HashMixer.mix and then probe; a null key is
 * searched for separately by findEmptySlot.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class OpenHashMapBase<E> extends ResizableHashContainer implements SentinelHolder {
    // Keys sit at even indexes, each followed by its value.
    Object[] table;

    int hashOf(E obj) {
        return obj.hashCode();
    }

    int nullSafeHash(E obj) {
        return obj != null ? hashOf(obj) : 0;
    }

    boolean keysEqual(E obj, E obj2) {
        return obj.equals(obj2);
    }

    @Override
    void allocate(int i) {
        // A capacity of i pairs needs 2i entries; for example, 8 pairs need 16.
        this.table = new Object[(i * 2)];
        fillEmpty();
    }

    boolean keysMatch(E n1, E n2) {
        if (n1 == n2) {
            return true;
        }
        // Identical references match, including two nulls. Otherwise a null first key never
        // matches.
        if (n1 == null || !keysEqual(n1, n2)) {
            return false;
        }
        return true;
    }

    private void fillEmpty() {
        Object[] objArr = this.table;
        int length = objArr.length;
        for (int i = 0; i < length; i += 2) {
            objArr[i] = SentinelHolder.TOMBSTONE;
        }
    }

    // Probes backwards two slots at a time until the key or a free slot turns up.
    int indexOf(Object obj) {
        if (obj != null) {
            Object[] objArr = this.table;
            int hash = HashMixer.mix(hashOf((E) obj));
            // The mask length-2 keeps the index even and inside the table when the length is a
            // power of two. For example, length 16 gives mask 14, and hash 43 gives slot 10.
            int i = objArr.length - 2;
            int slot = hash & i;
            Object obj2 = objArr[slot];
            if (obj2 == obj) {
                return slot;
            }
            // A probe that reaches an unused key slot ends the chain, so the key is absent.
            if (obj2 == SentinelHolder.TOMBSTONE) {
                return -1;
            }
            if (keysEqual((E) obj, (E) obj2)) {
                return slot;
            }
            do {
                slot -= 2;
                // Wraps at the front: from slot 0, -2 & 14 gives 14.
                slot &= i;
                obj2 = objArr[slot];
                if (obj2 == obj) {
                    return slot;
                }
                if (obj2 == SentinelHolder.TOMBSTONE) {
                    return -1;
                }
            } while (!keysEqual((E) obj, (E) obj2));
            return slot;
        }
        return findEmptySlot();
    }

    @Override
    public void clear() {
        super.clear();
        Object[] objArr = this.table;
        int length = objArr.length;
        for (int i = 0; i < length; i += 2) {
            objArr[i] = SentinelHolder.TOMBSTONE;
            // Values are nulled as well, so the table keeps no references to them.
            objArr[i + 1] = null;
        }
    }

    public boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    // Finds the slot holding the null key, or -1 when it is absent.
    int findEmptySlot() {
        Object[] objArr = this.table;
        Object obj = objArr[0];
        if (obj == null) {
            return 0;
        }
        if (obj == SentinelHolder.TOMBSTONE) {
            return -1;
        }
        int i = objArr.length - 2;
        int slot = 0;
        Object obj2;
        do {
            slot -= 2;
            slot &= i;
            obj2 = objArr[slot];
            if (obj2 == null) {
                return slot;
            }
        } while (obj2 != SentinelHolder.TOMBSTONE);
        return -1;
    }
}
