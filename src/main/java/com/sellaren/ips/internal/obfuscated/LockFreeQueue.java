/*
 * Queue segment for one or many producers. Its head, tail and flags share one long that is changed
 * only by compare-and-set, and its elements sit in an atomic array indexed by position masked to
 * the power-of-two capacity. Producers call tryAddLast and consumers call removeFirstOrNull.
 * next() freezes a segment and returns its successor, creating it by copying the live slots into
 * an array twice as large. A write that lands after the freeze is carried into successors by
 * tryReplaceSlot.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Ring-buffer queue segment. The state word keeps the head index in bits 0-29, the tail index in
 * bits 30-59, the frozen flag in bit 60 and the closed flag in bit 61.
 */
public final class LockFreeQueue<E> {
    public static final StateOps stateOps;
    /**
     * Sentinel returned by removeFirstOrNull when the segment is frozen.
     */
    public static final BracketedString removeFrozen;
    private static final AtomicReferenceFieldUpdater nextUpdater;
    private static final AtomicLongFieldUpdater stateUpdater;
    /**
     * Capacity must be a power of two, so mask, capacity minus one, turns an unbounded 30-bit
     * index into a slot number.
     */
    private final int capacity;
    private final boolean singleProducer;
    private final int mask;
    // next segment; the updaters find these two fields by name
    private volatile Object d;
    // state word
    private volatile long e;
    private AtomicReferenceArray array;

    /**
     * Returns 0 when the element is stored, 1 when the segment is full or frozen, and 2 when it is
     * closed.
     */
    public final int tryAddLast(E element) {
        while (true) {
            long state = this.e;
            // stateKind turns a frozen or closed state into the result code, with closed taking
            // precedence.
            if ((0x3000000000000000L & state) != 0L) {
                return stateOps.stateKind(state);
            }
            int head = (int) (0x3fffffffL & state);
            int tail = (int) ((0xfffffffc0000000L & state) >> 30);
            int mask = this.mask;
            // Full once size reaches capacity minus two: with capacity 8, head 0 and tail 6, (6 +
            // 2) & 7 = 0 equals head & 7, so a seventh element is refused.
            if ((tail + 2 & mask) == (head & mask)) {
                return 1;
            }
            // A non-null tail slot means a consumer has already moved the head by CAS but has not
            // yet cleared that slot.
            if (!singleProducer && array.get(tail & mask) != null) {
                int capacity = this.capacity;
                // For capacities of 1024 or more, the add retries while the queue is at most half
                // full, waiting for the slot to be cleared; otherwise it reports full.
                if (capacity >= 1024 && (tail - head & 0x3fffffff) <= capacity >> 1) {
                    continue;
                }
                return 1;
            }
            int nextTail = tail + 1 & 0x3fffffff;
            // The tail is reserved by CAS before the element is written, which is why
            // removeFirstOrNull can see a null in a slot below the tail.
            if (stateUpdater.compareAndSet(this, state, stateOps.setLastIndex(state, nextTail))) {
                array.set(tail & mask, element);
                LockFreeQueue queue = this;
                // If a freeze happened between the CAS and the write, the successor holds an
                // IndexMarker for this index; the loop replaces it in each frozen successor and
                // stops at the first segment that is not frozen or has no matching marker.
                while ((queue.e & 0x1000000000000000L) != 0L) {
                    queue = queue.next().tryReplaceSlot(tail, element);
                    if (queue == null) {
                        break;
                    }
                }
                return 0;
            }
        }
    }

    public final int size() {
        long state = this.e;
        // Subtraction masked to 30 bits survives index wraparound: head 0x3FFFFFFE and tail 1 give
        // (1 - 0x3FFFFFFE) & 0x3FFFFFFF = 3.
        return (int) ((state & 0xfffffffc0000000L) >> 30) - (int) (0x3fffffffL & state) & 0x3fffffff;
    }

    /**
     * Finishes a removal whose value is already read: it sets the head to newHead in this segment,
     * clears the old slot and returns null, or returns the successor when frozen so that the
     * caller repeats the removal there.
     */
    private final LockFreeQueue<E> tryRemoveSlot(int headIndex, int newHead) {
        long state;
        int head;
        do {
            state = this.e;
            head = (int) (0x3fffffffL & state);
            // Only one remover works in this mode, so with assertions on, a head that differs from
            // headIndex raises AssertionError.
            if (CoroutineDebug.isAssertionsEnabled() && head != headIndex) {
                throw new AssertionError();
            }
            if ((0x1000000000000000L & state) != 0L) {
                return next();
            }
        } while (!stateUpdater.compareAndSet(this, state, stateOps.setIndex(state, newHead)));
        array.set(mask & head, null);
        return null;
    }

    /**
     * Returns the existing successor or races to install a new copy; a thread that loses the race
     * drops its copy and reads the winner's on the next pass.
     */
    private final LockFreeQueue<E> nextOrCreate(long state) {
        while (true) {
            LockFreeQueue queue = (LockFreeQueue) this.d;
            if (queue != null) {
                return queue;
            }
            nextUpdater.compareAndSet(this, null, allocateNext(state));
        }
    }

    /**
     * Only a slot that still holds the IndexMarker for exactly this index is replaced; anything
     * else leaves the slot alone and returns null, which ends the caller's chain walk.
     */
    private final LockFreeQueue<E> tryReplaceSlot(int index, E element) {
        Object current = array.get(mask & index);
        if (current instanceof IndexMarker && ((IndexMarker) current).index == index) {
            array.set(index & mask, element);
            return this;
        }
        return null;
    }

    /**
     * Copies slots from head up to tail, keeping their unmasked indices, and turns reserved but
     * unwritten slots into IndexMarkers. Example: capacity 4, head 5, tail 7 copies slots 1 and 2
     * into slots 5 and 6 of the new 8-slot segment.
     */
    private final LockFreeQueue<E> allocateNext(long state) {
        LockFreeQueue queue = new LockFreeQueue<>(capacity * 2, singleProducer);
        int head = (int) (0x3fffffffL & state);
        int tail = (int) ((0xfffffffc0000000L & state) >> 30);
        while (true) {
            int mask = this.mask;
            int slot = head & mask;
            if (slot == (mask & tail)) {
                break;
            }
            Object value = array.get(slot);
            if (value == null) {
                value = new IndexMarker(head);
            }
            queue.array.set(queue.mask & head, value);
            head++;
        }
        // The copy inherits head, tail and the closed flag but not the frozen bit, so it accepts
        // operations at once.
        queue.e = stateOps.clearBits(state, 1152921504606846976L);
        return queue;
    }

    /**
     * Returns true when the closed flag is set by this call or was already set, and false without
     * setting it when the segment is already frozen.
     */
    public final boolean close() {
        long state;
        do {
            state = this.e;
            if ((state & 0x2000000000000000L) != 0L) {
                return true;
            }
            if ((0x1000000000000000L & state) != 0L) {
                return false;
            }
        } while (!stateUpdater.compareAndSet(this, state, state | 0x2000000000000000L));
        return true;
    }

    public LockFreeQueue(int capacity, boolean singleProducer) {
        this.capacity = capacity;
        this.singleProducer = singleProducer;
        mask = capacity - 1;
        d = null;
        e = 0L;
        array = new AtomicReferenceArray<>(capacity);
        // The mask must fit the 30-bit index field and the capacity must be a power of two, else
        // IllegalStateException; capacity 6 fails because 6 & 5 = 4.
        if (mask > 1073741823) {
            throw new IllegalStateException("Check failed.".toString());
        }
        if ((capacity & mask) != 0) {
            throw new IllegalStateException("Check failed.".toString());
        }
    }

    /**
     * Returns the state with the frozen bit set; calling it on a segment that is already frozen
     * changes nothing.
     */
    private final long freeze() {
        long state;
        long frozen;
        do {
            state = this.e;
            if ((state & 0x1000000000000000L) != 0L) {
                return state;
            }
            frozen = state | 0x1000000000000000L;
        } while (!stateUpdater.compareAndSet(this, state, frozen));
        return frozen;
    }

    public final boolean isEmpty() {
        long state = this.e;
        return (int) (0x3fffffffL & state) == (int) ((state & 0xfffffffc0000000L) >> 30);
    }

    public final LockFreeQueue<E> next() {
        return nextOrCreate(freeze());
    }

    /**
     * Returns the head element, null when the segment is empty or the head slot holds nothing
     * usable, or removeFrozen when the segment is frozen.
     */
    public final Object removeFirstOrNull() {
        int head;
        Object value;
        int newHead;
        while (true) {
            long state = this.e;
            if ((0x1000000000000000L & state) != 0L) {
                return removeFrozen;
            }
            head = (int) (0x3fffffffL & state);
            int mask = this.mask;
            int slot = mask & head;
            if (((int) ((0xfffffffc0000000L & state) >> 30) & mask) == slot) {
                return null;
            }
            value = array.get(slot);
            // A reserved but unwritten slot ends the call with null when singleProducer is true;
            // otherwise the loop spins until the producer's write appears.
            if (value == null) {
                if (singleProducer) {
                    return null;
                }
                continue;
            }
            // A marker means the element was never written into this copy, so the queue reports
            // nothing yet.
            if (value instanceof IndexMarker) {
                return null;
            }
            newHead = head + 1 & 0x3fffffff;
            // The head is claimed before the slot is nulled, so a winning consumer owns that value
            // alone.
            if (stateUpdater.compareAndSet(this, state, stateOps.setIndex(state, newHead))) {
                array.set(this.mask & head, null);
                return value;
            }
            // When singleProducer is true, a failed CAS does not rescan; the value already read is
            // removed through tryRemoveSlot, which follows successors if the segment was frozen.
            if (singleProducer) {
                break;
            }
        }
        LockFreeQueue queue = this;
        do {
            queue = queue.tryRemoveSlot(head, newHead);
        } while (queue != null);
        return value;
    }

    static {
        stateOps = new StateOps(null);
        removeFrozen = new BracketedString("REMOVE_FROZEN");
        nextUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "d");
        stateUpdater = AtomicLongFieldUpdater.newUpdater(LockFreeQueue.class, "e");
    }

    // Placeholder left in a slot whose element has not been written yet when the segment was copied.
    public static final class IndexMarker {
        /**
         * Unmasked position the marker stands for, compared by tryReplaceSlot.
         */
        public final int index;

        public IndexMarker(int index) {
            this.index = index;
        }
    }

    public static final class StateOps {
        public StateOps(ConstructorTag constructorTag) {
            this();
        }

        /**
         * Gives the result code for a frozen or closed state: 2 when the closed bit is set,
         * otherwise 1.
         */
        public final int stateKind(long state) {
            return (state & 0x2000000000000000L) != 0L ? 2 : 1;
        }

        public final long setIndex(long state, int index) {
            return clearBits(state, 1073741823L) | index;
        }

        public final long clearBits(long state, long bits) {
            return state & ~bits;
        }

        private StateOps() {}

        /**
         * Replaces the tail field in bits 30-59; index 3 becomes 3 << 30, and the head and flag
         * bits stay as they were.
         */
        public final long setLastIndex(long state, int index) {
            return clearBits(state, 1152921503533105152L) | (long) index << 30;
        }
    }
}
