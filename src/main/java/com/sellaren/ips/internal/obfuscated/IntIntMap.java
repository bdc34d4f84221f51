package com.sellaren.ips.internal.obfuscated;

/**
 * An int-to-int map read without boxing: value by key, key membership, and walks over its pairs.
 */
public interface IntIntMap {
    int size();

    /** The number of entries, as a long. */
    long getEntryCount();

    /** Makes room for minSize entries; true if the table grew. */
    boolean ensureCapacity(long minSize);

    int get(int key);

    boolean contains(int key);

    boolean allMatch(IntPairPredicate predicate);

    void forEachPair(IntPairConsumer action);
}
