/*
 * Tracks RecyclingBufferPool objects through soft references tied to one queue, so the pools stay
 * collectable under memory pressure. Each track call adds a reference and then drains the queue,
 * dropping map entries whose pools the collector has cleared; this class has no other cleanup
 * path. The single shared instance is created lazily through a holder class on the first
 * getInstance call.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SoftReferenceRegistry {
    private final Object lock = new Object();

    /**
     * Used as a concurrent set, with every value TRUE; holding the reference objects here keeps
     * them reachable so the collector can enqueue them.
     */
    private final Map<SoftReference<RecyclingBufferPool>, Boolean> references = new ConcurrentHashMap();

    private final ReferenceQueue<RecyclingBufferPool> queue = new ReferenceQueue();

    public static SoftReferenceRegistry getInstance() {
        return SoftReferenceRegistry.InstanceHolder.INSTANCE;
    }

    public SoftReference<RecyclingBufferPool> track(RecyclingBufferPool pool) {
        SoftReference<RecyclingBufferPool> reference = new SoftReference<RecyclingBufferPool>(pool, this.queue);
        this.references.put(reference, Boolean.TRUE);
        this.expungeStaleReferences();
        return reference;
    }

    private void expungeStaleReferences() {
        while (true) {
            // poll does not block, so the loop ends as soon as the queue is empty.
            SoftReference ref = (SoftReference) this.queue.poll();
            if (ref == null) {
                return;
            }
            this.references.remove((Object) ref);
        }
    }

    private static final class InstanceHolder {
        static final SoftReferenceRegistry INSTANCE = new SoftReferenceRegistry();
    }
}
