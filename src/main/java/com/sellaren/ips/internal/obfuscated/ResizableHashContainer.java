/*
 * Base for hash containers that tracks element count, a modification counter and a resize
 * threshold, leaving storage to subclasses through allocate, resize and rehash. setup must run
 * first: it records the hash configuration, zeroes the size and allocates a capacity computed for
 * the expected size. After each insertion a subclass calls onElementAdded, which doubles the
 * capacity once size exceeds the threshold, unless capacity is already at its maximum. Assertions
 * are fixed off by a constant, so checkPolicy and the power-of-two check in initialize always
 * return without throwing.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class ResizableHashContainer extends AbstractContainer {
    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    static void checkPolicy(final GrowthPolicy policy) {
        if (assertionsOff || policy.getMinLoad() == 2.0) {
            return;
        }
        throw new AssertionError();
    }

    private HashConfigWrapper hashes;

    private int modCount;

    private int threshold;

    int size;

    private int thresholdFor(final int n) {
        // At maximum capacity the threshold is n - 1; otherwise it comes from the hash
        // configuration's hashCount.
        return this.isMaxCapacity(n) ? (n - 1) : this.hashes.hashCount(n);
    }

    private int computeCapacity(final int n) {
        return HashCapacity.computeCapacity(this.hashes, n, this.allowsMaxCapacity());
    }

    boolean allowsMaxCapacity() {
        return false;
    }

    public final int getModCount() {
        return this.modCount;
    }

    final void onElementAdded() {
        // With threshold 12 and capacity 16, the 13th element triggers resize(32). At maximum
        // capacity the size still grows, but no resize happens.
        if (++this.size > this.threshold) {
            final int capacity = this.capacity();
            if (!this.isMaxCapacity(capacity)) {
                this.resize(capacity << 1);
            }
        }
    }

    private boolean isMaxCapacity(final int n) {
        return HashCapacity.isMaxCapacity(n, this.allowsMaxCapacity());
    }

    final void setup(final HashConfigWrapper hashes, final int n) {
        checkPolicy(hashes.getConfig());
        this.hashes = hashes;
        this.size = 0;
        this.initialize(this.computeCapacity(n));
    }

    final void markModified() {
        ++this.modCount;
    }

    final void onElementRemoved() {
        --this.size;
    }

    @Override
    public final boolean ensureCapacity(final long n) {
        // Clamps the request to int range before comparing. A negative request throws. A request
        // at or below the threshold returns false without resizing.
        final int m = (int) Math.min(n, 2147483647L);
        if (n >= 0L) {
            return m > this.threshold && this.growIfNeeded(this.computeCapacity(m));
        }
        throw new IllegalArgumentException("Min size should be positive, " + n + " given.");
    }

    private void initialize(final int n) {
        if (assertionsOff || BitUtils.isPowerOfTwo(n)) {
            // The threshold is set before allocate, so subclasses see the new limit for the new
            // capacity.
            this.threshold = this.thresholdFor(n);
            this.allocate(n);
            return;
        }
        throw new AssertionError();
    }

    private boolean growIfNeeded(final int size) {
        if (size > this.capacity()) {
            this.resize(size);
            return true;
        }
        return false;
    }

    public void clear() {
        ++this.modCount;
        // Resets only the counters here; clearing stored slots is left to the subclass.
        this.size = 0;
    }

    abstract void allocate(final int capacity);

    final void resetCapacity(final int n) {
        // Counted as a modification because the storage is reallocated.
        ++this.modCount;
        this.initialize(n);
    }

    abstract void resize(final int newCapacity);

    abstract void rehash(final int newCapacity);

    @Override
    public final int size() {
        return this.size;
    }
}
