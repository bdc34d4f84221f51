package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Wraps a delegate Continuation (can be a coroutine - especially a cancellable continuation)
 * and allows resuming it only once.
 */
public final class SingleResumeContinuation<T> extends ResumableCoroutine<T> {
    /**
     * The state moves once from UNDEFINED to SUSPENDED or to RESUMED and never goes back.
     * Whichever of suspend or resume gets there first decides.
     */
    static private final int STATE_UNDEFINED = 0;
    static private final int STATE_SUSPENDED = 1;
    static private final int STATE_RESUMED = 2;

    // Looked up by name through the field updater below.
    private volatile int I = STATE_UNDEFINED;

    public SingleResumeContinuation(CoroutineContext coroutineContext, Continuation<? super T> delegate) {
        super(coroutineContext, delegate);
    }

    /**
     * May be called from different threads.
     * Returns true if the caller was first to set the state.
     */
    private boolean tryResume() {
        while (true) {
            switch (I) {
                case STATE_UNDEFINED:
                    // If another thread changed the state between the read and the CAS, the loop
                    // reads it again.
                    if (stateUpdater.compareAndSet(this, STATE_UNDEFINED, STATE_RESUMED)) {
                        return true;
                    }
                    break;
                case STATE_SUSPENDED:
                    // Already suspended: the caller has to resume the delegate itself.
                    return false;
                default:
                    // A second resume lands here.
                    throw new IllegalStateException("Already resumed".toString());
            }
        }
    }

    /**
     * Called from the coroutine that needs to suspend itself.
     * Returns false if the coroutine should not suspend.
     */
    private boolean trySuspend() {
        while (true) {
            switch (I) {
                case STATE_UNDEFINED:
                    if (stateUpdater.compareAndSet(this, STATE_UNDEFINED, STATE_SUSPENDED)) {
                        return true;
                    }
                    break;
                case STATE_RESUMED:
                    return false;
                default:
                    throw new IllegalStateException("Already suspended".toString());
            }
        }
    }

    /*
     * Dispatched resumption goes through the same once-only handling as complete.
     */
    @Override
    protected void dispatchResume(Object objectResult) {
        complete(objectResult);
    }

    /*
     * Handles the external resume call. The delegate is resumed only if the coroutine
     * has already suspended; a second resume fails.
     */
    @Override
    protected void complete(Object objectResult) {
        // Resume came before suspension. Returning here leaves getResult to hand the result back
        // directly, and the delegate is not resumed.
        if (tryResume()) {
            return;
        }
        // The coroutine has suspended, so the delegate is resumed through its interceptor.
        CoroutineUtils.resumeWith(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(delegate), CompletedValue.toState(objectResult, delegate), null, 2, null);
    }

    /*
     * The result of this method could be the final result of the coroutine (in case of immediate resume) or it
     * could be a marker object that means that coroutine is suspended now
     */
    public final Object getResult() {
        try {
            // Suspension got there first. The caller receives the marker, and the value arrives
            // later through complete.
            if (trySuspend()) {
                return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }

            // Resume got there first. The stored state is unwrapped, and a failure is thrown
            // instead of being returned.
            Object state = JobStates.unboxState(getState());
            if (state instanceof HandledException) {
                throw ((HandledException) state).exception;
            } else {
                return state;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rethrows the given throwable without declaring it.
     */
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The unchecked cast lets a checked exception pass with no throws clause. The return type
        // exists only so callers can write throw rethrow(...).
        throw (E) thrown;
    }

    /**
     * Updater for the I field.
     */
    private static final AtomicIntegerFieldUpdater stateUpdater =
            AtomicIntegerFieldUpdater.newUpdater(SingleResumeContinuation.class, "I");
}
