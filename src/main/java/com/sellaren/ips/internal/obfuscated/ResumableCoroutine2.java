/*
 * Resumes a delegate continuation while switching thread-context state around the call. A saved
 * context and value, set through setState, are restored and cleared first; then the delegate's
 * context is installed for the resumeWith call and restored in a finally block. tryReset lets the
 * instance found by the probe give up its saved state, which decides whether that final restore
 * happens.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
public final class ResumableCoroutine2<T> extends ResumableCoroutine<T> {
    private CoroutineContext context;
    private Object value;

    public ResumableCoroutine2(CoroutineContext context, Continuation<? super T> delegate) {
        // Adds DispatcherKey.INSTANCE only when the context has no element under that key, so an
        // existing element is kept.
        super((context.get((CoroutineContext.Key)DispatcherKey.INSTANCE) == null ? context.plus((CoroutineContext)DispatcherKey.INSTANCE) : context), delegate);
    }

    /**
     * Both values stay set until complete or tryReset clears them.
     */
    public final void setState(CoroutineContext context, Object value) {
        this.context = context;
        this.value = value;
    }

    @Override
    protected void complete(Object state) {
        CoroutineContext savedContext = this.context;
        ResumableCoroutine2<?> undispatched = null;
        if (savedContext != null) {
            // Restores the saved state before resuming and clears it, so a later tryReset returns
            // false.
            ThreadContexts.restoreThreadState(savedContext, this.value);
            this.context = null;
            this.value = null;
        }

        Object result = CompletedValue.wrap(state, this.delegate);
        Continuation<T> continuation = this.delegate;
        CoroutineContext continuationContext = continuation.getContext();
        Object oldState = ThreadContexts.updateThreadState(continuationContext, null);
        // When installing the delegate's context returns NO_THREAD_ELEMENTS, no probe runs and
        // undispatched stays null.
        if (oldState != ThreadContexts.NO_THREAD_ELEMENTS) {
            undispatched = CoroutineContextsKt.probeCoroutineResumed(continuation, continuationContext, oldState);
        }

        try {
            this.delegate.resumeWith(result);
            EmptyResult unit = EmptyResult.INSTANCE;
        } finally {
            // The previous thread state is restored if undispatched is null, or if it still held
            // saved state that tryReset now drops; otherwise the restore is skipped.
            if (undispatched == null || undispatched.tryReset()) {
                ThreadContexts.restoreThreadState(continuationContext, oldState);
            }
        }
    }

    /**
     * Returns true only for the first call after setState; because it clears the state, later
     * calls return false.
     */
    public final boolean tryReset() {
        if (this.context == null) {
            return false;
        } else {
            this.context = null;
            this.value = null;
            return true;
        }
    }
}
