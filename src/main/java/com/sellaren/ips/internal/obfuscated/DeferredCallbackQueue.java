/*
 * Collects thread-context elements together with saved values, and later hands each value back to
 * its element through restoreThreadContext. enqueue fills two parallel arrays at the same index,
 * and dispatchAll walks them from the last slot to the first. Capacity is fixed at construction.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;
final class DeferredCallbackQueue {
    private int size;
    public final CoroutineContext context;
    private final Object[] values;
    private final ThreadContextElement<Object>[] callbacks;

    // Invokes the callbacks in reverse order of enqueueing.
    public final void dispatchAll(CoroutineContext context) {
        // Starts from the array length rather than from size, so every slot must have been filled
        // by enqueue before this runs, because an empty slot fails the null check; with capacity 0
        // the loop body never runs.
        int i = this.callbacks.length - 1;
        if (i >= 0) {
            while (true) {
                int next = i - 1;
                ThreadContextElement<Object> callback = this.callbacks[i];
                Preconditions.checkNotNull(callback);
                callback.restoreThreadContext(context, this.values[i]);
                if (next < 0) {
                    return;
                }

                i = next;
            }
        }
    }

    /**
     * The value is stored before size advances; an enqueue past the constructed capacity throws
     * ArrayIndexOutOfBoundsException at the values store and leaves size unchanged.
     */
    public final void enqueue(ThreadContextElement<?> callback, Object value) {
        int index = this.size;
        this.values[index] = value;
        this.size = index + 1;
        this.callbacks[index] = (ThreadContextElement<Object>) callback;
    }

    /**
     * The context is only stored; dispatchAll uses the context passed to it instead.
     */
    public DeferredCallbackQueue(CoroutineContext context, int size) {
        this.context = context;
        this.values = new Object[size];
        this.callbacks = new ThreadContextElement[size];
    }
}
