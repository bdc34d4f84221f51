/*
 * Base for hash containers that tracks size, a growth threshold and a modification count, while
 * subclasses own the storage through allocate and resize. init must run first: it stores the table
 * configuration and sets the initial capacity from the requested size. Each insertion then calls
 * onInsert, which doubles capacity once size passes the threshold, unless capacity is already at
 * its maximum.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class HashSetBase extends AbstractContainer {

    private HashConfigWrapper table;
    /**
     * Always true, so checkInvariant and the power-of-two check in setCapacity never run their
     * assertions.
     */
    private static final boolean assertionsOff = true;
    int size;
    private int threshold;
    private int modCount = 0;

    static void checkInvariant(GrowthPolicy policy) {
        if (!assertionsOff) {
            if (policy.getMinLoad() != 2)
                throw new AssertionError();
        }
    }

    /**
     * At maximum capacity the threshold is cap - 1; otherwise the configuration's hashCount
     * decides it.
     */
    private int nextIndex(int cap) {
        return isValidSize(cap) ? cap - 1 :
                table.hashCount(cap);
    }

    private int computeIndex(int at) {
        return HashCapacity.computeCapacity(table, at, hasZeroSlot());
    }

    /**
     * Passed to HashCapacity whenever capacity is computed or tested; subclasses in the package
     * may override it.
     */
    boolean hasZeroSlot() {
        return false;
    }

    public final int getModCount() {
        return this.modCount;
    }

    private boolean isValidSize(int cap) {
        return HashCapacity.isMaxCapacity(cap, hasZeroSlot());
    }

    final void init(HashConfigWrapper conf, int from) {
        checkInvariant(conf.getConfig());
        this.table = conf;
        size = 0;
        setCapacity(computeIndex(from));
    }

    final void incrementModCount() {
        this.modCount++;
    }

    final void onInsert() {
        // Size is incremented first; for example, with threshold 12 and capacity 16 the 13th
        // insert resizes to 32. At maximum capacity no resize happens and size keeps rising past
        // the threshold.
        if (++size > threshold) {
            int cap = capacity();
            if (!isValidSize(cap)) {
                resize(cap << 1);
            }
        }
    }

    @Override
    public final boolean ensureCapacity(long hint) {
        // Hints above Integer.MAX_VALUE are clamped and negative hints are rejected; a resize
        // happens only if the hint exceeds the threshold and the computed capacity is larger than
        // the current one.
        int ht = (int) Math.min(hint, Integer.MAX_VALUE);
        if (hint < 0) {
            throw new IllegalArgumentException(
                    "Min size should be positive, " + hint + " given.");
        }
        return ht > threshold && resizeIfNeeded(computeIndex(ht));
    }

    private void setCapacity(int cap) {
        if (!assertionsOff) {
            if (!BitUtils.isPowerOfTwo(cap)) {
                throw new AssertionError();
            }
        }

        threshold = nextIndex(cap);
        allocate(cap);
    }

    private boolean resizeIfNeeded(int cap) {
        if (cap > capacity()) {
            resize(cap);
            return true;
        }
        return false;
    }

    /**
     * Resets only the count and modCount; stored entries and capacity are not touched by this
     * method.
     */
    public void clear() {
        modCount++;
        size = 0;
    }

    abstract void allocate(int capacity);

    abstract void resize(int capacity);

    @Override
    public final int size() {
        return size;
    }

    /**
     * Counts as a modification, then recomputes the threshold before allocate is called with the
     * new capacity.
     */
    final void rehash(int capacity) {
        modCount++;
        setCapacity(capacity);
    }
}
