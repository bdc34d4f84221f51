/*
 * Yields integers from first toward last by step, counting up for a positive step and down
 * otherwise. Iteration ends only when the current value equals last exactly, so last must be
 * reachable from first in whole steps: 1, 7, 3 yields 1, 4, 7.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.NoSuchElementException;
import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {

    private final int finalElement;

    private boolean hasNext;

    private final int step;
    private int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean z = true;
        if (this.step <= 0 ? first < last : first > last) {
            z = false;
        }
        this.hasNext = z;
        // For an empty range, next is set to last with hasNext false, so a nextInt call takes the
        // end branch and throws NoSuchElementException.
        this.next = this.hasNext ? first : this.finalElement;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Returning last clears hasNext; any earlier value just advances by step.
        if (value == this.finalElement) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next += this.step;
        }
        return value;
    }
}
