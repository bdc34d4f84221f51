/*
 * A scheduler-based job that attaches to a given parent job when constructed and always reports
 * itself as a root. It also records, once at construction, whether any ancestor reports being a
 * leaf.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.Job;
public class LeafNode extends Scheduler implements CompletableJob2 {
    private final boolean leaf;

    public LeafNode(Job job) {
        super(true);
        attachParent(job);
        // Computed after attachParent, so getParentHandle already returns the new parent link; the
        // stored result does not change later.
        leaf = computeLeaf();
    }

    /** Walks up the parent chain and reports whether any ancestor is a leaf. */
    private final boolean computeLeaf() {
        ChildHandle handler = getParentHandle();
        // The walk follows only CancellableContinuationHandler handles; a null handle or any other
        // handle type ends it with false.
        CancellableContinuationHandler cancellableContinuationHandler = handler instanceof CancellableContinuationHandler ? (CancellableContinuationHandler)handler : null;
        Scheduler parentJob = cancellableContinuationHandler == null ? null : cancellableContinuationHandler.getJob();
        if (parentJob == null) return false;
        for (;;) {
            // Stops at the first ancestor that reports itself a leaf and returns true, without
            // looking further up.
            if (parentJob.isLeaf()) return true;
            ChildHandle parentHandler = parentJob.getParentHandle();
            CancellableContinuationHandler cancellableContinuationHandler2 = (parentHandler instanceof CancellableContinuationHandler) ? (CancellableContinuationHandler)parentHandler : null;
            parentJob = cancellableContinuationHandler2 == null ? null : cancellableContinuationHandler2.getJob();
            if (parentJob == null) return false;
        }
    }

    @Override
    public boolean isLeaf() {
        return leaf;
    }

    @Override
    public boolean isRoot() {
        return true;
    }
}
