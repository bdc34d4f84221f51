package com.sellaren.ips.internal.obfuscated;

/**
 * A container of elements that holds size entries in a table of capacity slots and can grow the
 * table ahead of insertions.
 */
public abstract class AbstractContainer {
    public abstract int size();

    public boolean isEmpty() {
        return size() == 0;
    }

    /** The number of slots of the table. */
    abstract int capacity();

    /** Grows the table so that minSize entries fit; true if it was resized. */
    public abstract boolean ensureCapacity(long minSize);
}
