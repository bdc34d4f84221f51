/*
 * Starts a suspending block directly on the calling thread. Its immediate outcome becomes a
 * suspension marker, a plain value or a thrown exception. startUndispatchedOrReturn completes the
 * receiver coroutine itself. startCoroutine hands the outcome to the completion continuation.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
public final class CoroutineStartKt {
    public static final  <T, R> Object startUndispatchedOrReturn(ResumableCoroutine<? super T> receiver, R r, Block<? super R, ? super Continuation<? super T>, ? extends Object> block) {
        Object result;
        try {
            // A throwable from the block is wrapped as an unhandled failure, so it takes the same
            // completion path as a normal result.
            result = ((Block) FunctionCasts.checkArity(block, 2)).invoke(r, receiver);
        } catch (Throwable th) {
            result = new HandledException(th, false, 2, null);
        }
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        Object state = receiver.makeCompletingOnce(result);
        // The coroutine still waits for its children, so the caller sees a suspension and the
        // result arrives later.
        if (state == CompletionStates.WAITING_FOR_CHILDREN) {
            return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        if (!(state instanceof HandledException)) {
            return CompletionStates.unbox(state);
        }
        Throwable cause = ((HandledException) state).exception;
        Continuation<? super T> delegate = receiver.delegate;
        // A failure is rethrown. When stack trace recovery is on and the delegate can supply
        // frames, the exception is first rebuilt with those frames.
        if (!(CoroutineDebug.isStackTraceRecovery() && (delegate instanceof StackFrameSource))) {
            throw sneakyThrow(cause);
        }
        throw sneakyThrow(StackTraceRecovery.recover(cause, (StackFrameSource) delegate));
    }

    public static final <R, T> void startCoroutine(Block<? super R, ? super Continuation<? super T>, ? extends Object> materialize, R receiver, Continuation<? super T> completion) {
        Continuation unwrapped = ContinuationKt.unwrapCompletion(completion);
        Object result;
        try {
            CoroutineContext context = completion.getContext();
            // The context's thread state is installed around the call and restored in finally,
            // even when the block throws.
            Object oldState = ThreadContexts.updateThreadState(context, null);
            try {
                result = ((Block) FunctionCasts.checkArity(materialize, 2)).invoke(receiver, unwrapped);
            } finally {
                ThreadContexts.restoreThreadState(context, oldState);
            }
        } catch (Throwable th) {
            ResultBox.Companion companion = ResultBox.Companion;
            // A throw, including one from reading the context, goes to the completion as a failure
            // result instead of propagating to the caller.
            result = ResultFailures.createFailure(th);
            unwrapped.resumeWith(ResultBox.wrap(result));
            return;
        }
        // A suspended block resumes the completion itself later, so nothing is delivered here.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return;
        }
        unwrapped.resumeWith(ResultBox.wrap(result));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        // Type erasure lets a checked exception escape without a throws clause. The
        // RuntimeException return type is never produced; it only lets callers write throw
        // sneakyThrow(...).
        throw (E) throwable;
    }
}
