/*
 * Resumes a wrapped continuation once, when the task runs. run takes the stored state and turns it
 * into a success, a failure or a cancellation failure, then passes it to resumeWith. Around that
 * call it installs thread-context state and restores it afterwards, then releases the scheduler.
 * Any throwable from either phase is collected and reported through handleFatalException.
 * Subclasses supply the delegate, which run casts to DispatchedContinuation, and the taken state.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.Job;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
public abstract class DispatchedTask<T> extends ScheduledTask {
    /**
     * Set at construction; run passes it to ResumeModes.isCancellableMode to decide whether an
     * inactive job overrides the state.
     */
    public int resumeMode;

    /**
     * Called with the state and the cancellation cause when run finds the job inactive; it does
     * nothing here unless overridden.
     */
    public void handleFailure(Object state, Throwable e) {

    }

    /**
     * A state wrapped in HandledException counts as a failure; any other state, including null,
     * counts as a success.
     */
    public Throwable getExceptionalResult(Object state) {
        return state instanceof HandledException ? ((HandledException) state).exception : null;
    }

    /**
     * Merges up to two failures. If there is only one, that one is reported. If there are two, e2
     * is added to e as suppressed and e is reported. If there are none, the method returns. The
     * reported throwable is wrapped in IpsError and sent to the handler for the delegate's
     * context.
     */
    public final void handleFatalException(Throwable e, Throwable e2) {
        if (e == null && e2 == null) {
            return;
        }
        if (e == null || e2 == null) {
            if (e != null) {
                e2 = e;
            }
            Preconditions.checkNotNull(e2);
        } else {
            ThrowablesKt.addSuppressed(e, e2);
            e2 = e;
        }
        IpsError error = new IpsError("Fatal exception in coroutines machinery for " + this + ". " +
                "Please read KDoc to 'handleFatalException' method and report this incident to " +
                "maintainers", e2);
        ExceptionHandler.handleException(getDelegate().getContext(), error);
    }

    public DispatchedTask(int i) {
        resumeMode = i;
    }

    public abstract Continuation<T> getDelegate();

    /**
     * Unchecked cast, so a state of the wrong type fails only where the caller uses the value.
     */
    public <T> T getSuccessfulResult(Object state) {
        return (T)state;
    }

    public abstract Object getTakenState();

    @Override
    public final void run() {
        if (CoroutineDebug.isAssertionsEnabled() && !(this.resumeMode != -1)) {
            throw new AssertionError();
        }
        // Read before the try so that release below still runs when the resumption throws.
        DispatchingMode dispatchingMode = this.scheduler;
        Throwable fatalException = null;
        Object afterTaskResult;
        try {
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) getDelegate();
            Continuation continuation = dispatchedContinuation.delegate;
            Object threadValue = dispatchedContinuation.value;
            CoroutineContext savedContext = continuation.getContext();
            // The previous state is kept so the finally block can put the thread context back.
            Object oldState = ThreadContexts.updateThreadState(savedContext, threadValue);
            ResumableCoroutine2 resumable = null;
            if (oldState != ThreadContexts.NO_THREAD_ELEMENTS) {
                resumable = CoroutineContextsKt.probeCoroutineResumed(continuation, savedContext, oldState);
            }
            try {
                CoroutineContext context = continuation.getContext();
                Object state = getTakenState();
                Throwable exceptionalResult = getExceptionalResult(state);
                Job job = null;
                // The job is looked up only when the state is not already a failure and the mode
                // is cancellable; otherwise the state is used as it is.
                if (exceptionalResult == null && ResumeModes.isCancellableMode(this.resumeMode)) {
                    job = context.get(Job.Key);
                }
                Object result;
                if (job != null && !job.isActive()) {
                    // The job was cancelled before resumption, so resume with its cancellation cause
                    Throwable cancellationException = job.getCancellationException();
                    handleFailure(state, cancellationException);
                    // With recovery on and a continuation that is a StackFrameSource, the cause
                    // first goes through recoverStackTrace.
                    result = kotlin.ResultKt.createFailure(CoroutineDebug.isStackTraceRecovery() && continuation instanceof StackFrameSource ? StackTraceRecovery.recoverStackTrace(cancellationException, (StackFrameSource) continuation) : cancellationException);
                } else if (exceptionalResult != null) {
                    result = kotlin.ResultKt.createFailure(exceptionalResult);
                } else {
                    result = getSuccessfulResult(state);
                }
                continuation.resumeWith(Result.wrap(result));
            } finally {
                if (resumable == null || resumable.isUndispatched()) {
                    ThreadContexts.restoreThreadState(savedContext, oldState);
                }
            }
        } catch (Throwable t) {
            fatalException = t;
        }
        // Runs even after a failed resumption, because that throwable was caught into
        // fatalException. A release failure becomes the second argument and is suppressed onto the
        // first if both exist.
        try {
            dispatchingMode.release();
            afterTaskResult = Result.wrap(EmptyResult.INSTANCE);
        } catch (Throwable t) {
            afterTaskResult = Result.wrap(kotlin.ResultKt.createFailure(t));
        }
        handleFatalException(fatalException, Result.exceptionOrNull(afterTaskResult));
    }
}
