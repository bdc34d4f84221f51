/*
 * Read-only string-keyed lookup table stored in one Object array of alternating keys and values.
 * fromMap puts each entry in a primary slot chosen by hash. If that is taken it uses a secondary
 * bucket shared by two adjacent primary slots, and if that is taken too it uses a spill area at
 * the end. get searches in the same order, while keys and getIgnoreCase scan every key cell
 * instead of hashing.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class ImmutableStringMap implements Serializable {
    /**
     * Empty map shared by all empty inputs; its four null cells make every get stop at an empty
     * primary slot and return null.
     */
    private static final ImmutableStringMap EMPTY = new ImmutableStringMap(1, 0, new Object[4]);
    private final int mask;
    /**
     * Number of array cells used in the spill area, two per entry.
     */
    private final int overflow;
    private final Object[] table;

    private static final int tableSize(int maxEntries) {
        if (maxEntries <= 5) {
            return 8;
        } else if (maxEntries <= 12) {
            return 16;
        } else {
            // Larger maps get the smallest power of two, starting from 32, that is at least 1.25
            // times the entry count; 100 entries need 125, which gives 128.
            int i = maxEntries + (maxEntries >> 2);
            int result;

            for(result = 32; result < i; result += result) {
            }

            return result;
        }
    }

    public static <T> ImmutableStringMap fromMap(Map<String, T> map) {
        if (map.isEmpty()) {
            return EMPTY;
        }
        int size = tableSize(map.size());
        int mask = size - 1;
        // The primary area holds size pairs, followed by size / 2 secondary buckets, and the spill
        // cells start after these.
        int entryCount = (size >> 1) + size;
        Object[] table = new Object[entryCount * 2];
        int spillCount = 0;
        for (Map.Entry<String, T> entry : map.entrySet()) {
            String key = entry.getKey();
            if (key == null) {
                continue;
            }
            int slot = key.hashCode() & mask;
            int index = slot + slot;
            // Primary slot taken: try the secondary bucket, then the spill area.
            if (table[index] != null) {
                // + binds before <<, so this is ((slot >> 1) + size) * 2. With size 8, slot 5 goes
                // to cell 20, and the spill area starts at cell 24.
                index = (slot >> 1) + size << 1;
                if (table[index] != null) {
                    index = (entryCount << 1) + spillCount;
                    spillCount += 2;
                    if (index >= table.length) {
                        // Grows by two pairs whenever the spill index reaches the end of the
                        // array.
                        table = Arrays.copyOf(table, table.length + 4);
                    }
                }
            }
            table[index] = key;
            table[index + 1] = entry.getValue();
        }
        return new ImmutableStringMap(mask, spillCount, table);
    }

    public java.lang.Object get(String key) {
        Object result;
        // A null key throws NullPointerException here.
        int index = key.hashCode() & this.mask;
        Object currentKey = this.table[index << 1];
        if (currentKey != key && !key.equals(currentKey)) {
            result = this.getFromChain(key, index, currentKey);
        } else {
            result = this.table[(index << 1) + 1];
        }

        return result;
    }

    private final Object getFromChain(String key, int index, Object currentKey) {
        // Entries fill the primary slot first, so an empty primary slot means the key is absent.
        if (currentKey == null) {
            return null;
        }
        int size = this.mask + 1;
        int chainIndex = (index >> 1) + size << 1;
        Object k = this.table[chainIndex];
        if (key.equals(k)) {
            return this.table[chainIndex + 1];
        }
        // The spill area is searched only when the secondary bucket is occupied, because an entry
        // spills only after both are taken.
        if (k != null) {
            int spillIndex = size + (size >> 1) << 1;
            int end = spillIndex + this.overflow;
            for (; spillIndex < end; spillIndex += 2) {
                Object spillKey = this.table[spillIndex];
                if (spillKey == key || key.equals(spillKey)) {
                    return this.table[spillIndex + 1];
                }
            }
        }
        return null;
    }

    public List<String> keys() {
        int size = this.table.length;
        ArrayList<String> result = new ArrayList<>(size >> 2);

        // Keys come out in table order, not in the source map's order.
        for(int i = 0; i < size; i += 2) {
            Object currentKey = this.table[i];
            if (currentKey != null) {
                result.add((String) currentKey);
            }
        }

        return result;
    }

    private ImmutableStringMap(int mask, int overflow, Object[] table) {
        this.mask = mask;
        this.overflow = overflow;
        this.table = table;
    }

    public java.lang.Object getIgnoreCase(String key) {
        int size = this.table.length;

        // Linear scan; when two keys differ only in case, the one earlier in the table wins.
        for(int i = 0; i < size; i += 2) {
            Object currentKey = this.table[i];
            if (currentKey != null && ((String)currentKey).equalsIgnoreCase(key)) {
                return this.table[i + 1];
            }
        }

        return null;
    }
}
