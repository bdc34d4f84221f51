/*
 * Resumes a coroutine's continuation with a dispatched task's result. dispatchResume picks the
 * route: through the continuation's dispatcher when one is needed, on the thread-local event loop
 * when not, or directly via resumeDirect. resumeDirect turns the task's taken state into a success
 * or failure result. For an undispatched resume it also swaps in the continuation's thread context
 * around the resume and restores it afterwards.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
public final class CoroutineResumer {
    private static final <T> void dispatchUnconfined(DispatchedTask<? super T> task) {
        BlockingEventLoop eventLoop = ThreadLocalContextHolder.INSTANCE.getContext();
        // If the loop is already busy on this thread, the task is queued instead of resumed
        // inline, so resumes do not nest; the running loop drains it later.
        if (eventLoop.isBusy()) {
            eventLoop.enqueue(task);
        } else {
            eventLoop.enter(true);
            try {
                resumeDirect(task, task.getDelegate(), true);
                // Run the tasks queued while resuming.
                do {
                    if (!eventLoop.runNextTask()) break;
                } while (true);
            } catch (Throwable e) {
                try {
                    // A failure while resuming or draining is handed to the task. Only if that
                    // handler itself throws is the loop exited and the error rethrown; otherwise
                    // the exit below still runs.
                    task.handleFatalException(e, (Throwable)null);
                } catch (Throwable e1) {
                    eventLoop.exit(true);
                    throw e1;
                }
            }
            eventLoop.exit(true);
        }
    }

    public static final <T> void dispatchResume(DispatchedTask<? super T> task, int delta) {
        if (CoroutineDebug.isAssertionsEnabled() && !(delta != -1)) {
            throw new AssertionError();
        } else {
            Continuation<? super T> delegate = task.getDelegate();
            // A delta of 4 takes the undispatched path, which skips the dispatcher check below and
            // resumes directly.
            boolean undispatched = delta == 4;
            boolean resumeCallerOnCancellation;
            if (!undispatched && delegate instanceof DispatchedContinuation) {
                // Dispatch goes through the dispatcher only when both modes agree on
                // cancellability. Example: delta 1 and resumeMode 2 are both cancellable, while
                // delta 0 against resumeMode 1 differ and fall through to a direct resume.
                resumeCallerOnCancellation = isCancellableMode(delta) == isCancellableMode(task.resumeMode);
                if (resumeCallerOnCancellation) {
                    CoroutineDispatcher dispatcher = ((DispatchedContinuation)delegate).dispatcher;
                    CoroutineContext context = delegate.getContext();
                    if (dispatcher.isDispatchNeeded(context)) {
                        dispatcher.dispatch(context, (Runnable)task);
                    } else {
                        dispatchUnconfined(task);
                    }

                    return;
                }
            }

            resumeDirect(task, delegate, undispatched);
        }
    }

    public static final <T> void resumeDirect(DispatchedTask<? super T> task, Continuation<? super T> continuation, boolean undispatched) {
        Object state = task.getTakenState();
        Throwable exception = task.getExceptionalResult(state);
        Object result;
        if (exception != null) {
            // A non-null exception from the state wins; otherwise the state is read as a
            // successful value.
            result = kotlin.ResultKt.createFailure(exception);
        } else {
            result = task.getSuccessfulResult(state);
        }

        Object result1 = Result.wrap(result);
        if (undispatched) {
            DispatchedContinuation dispatched = (DispatchedContinuation)continuation;
            Continuation delegate = dispatched.continuation;
            Object threadState = dispatched.threadState;
            CoroutineContext context = delegate.getContext();
            Object oldValue = ThreadContexts.updateThreadContext(context, threadState);
            ResumableCoroutine2 coroutine;
            if (oldValue != ThreadContexts.NO_THREAD_ELEMENTS) {
                coroutine = CoroutineContextsKt.probeCoroutineResumed(delegate, context, oldValue);
            } else {
                coroutine = null;
            }

            try {
                dispatched.continuation.resumeWith(result1);
            } finally {
                // The context is restored when no coroutine was probed or when the probed one asks
                // for it. This sits in a finally block, so a throwing resume still restores it.
                if (coroutine == null || coroutine.shouldRestoreContext()) {
                    ThreadContexts.restoreThreadContext(context, oldValue);
                }

            }
        } else {
            continuation.resumeWith(result1);
        }
    }

    public static final boolean isCancellableMode(int mode) {
        // Modes 1 and 2 count as cancellable; every other value, including 0 and 4, does not.
        return mode == 1 || mode == 2;
    }

    public static final boolean isUndispatchedMode(int mode) {
        return mode == 2;
    }
}
