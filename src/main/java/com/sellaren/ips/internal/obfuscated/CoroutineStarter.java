/*
 * Starts coroutines by resuming them once with EmptyResult.INSTANCE through
 * CoroutineUtils.resumeWith, and routes any failure during that start to the completion
 * continuation. One overload builds a new coroutine from a block, a receiver and a completion; the
 * other resumes an existing continuation. In both, a throw during creation or the first resume
 * resumes the completion with a failure and then propagates to the caller.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
public final class CoroutineStarter {
    public static final <R, T> void startCoroutineDefault(Block<? super R,? super Continuation<? super T>,? extends Object> $this$startCoroutineDefault, R receiver, Continuation<? super T> completion, Converter<? super Throwable, EmptyResult> onCancellation) {
        try {
            // Creates the coroutine without starting it, then wraps it with the context's
            // interceptor so the first resume goes through that interceptor.
            Continuation intercepted = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted($this$startCoroutineDefault, receiver, completion));
            Result.Companion companion = Result.Companion;
            // onCancellation, which may be null, is passed on unchanged to
            // CoroutineUtils.resumeWith.
            CoroutineUtils.resumeWith(intercepted, Result.wrap(EmptyResult.INSTANCE), onCancellation);
        } catch (Throwable e) {
            // Reports the throwable to completion as a failure, then rethrows it.
            resumeWithException(completion, e);
        }

    }

    public static void startCoroutineDefault$default(Block block, Object receiver, Continuation completion, Converter onCancellation, int mask, Object marker) {
        // Bit value 4 in mask marks onCancellation as omitted, so it is replaced by null before
        // delegating.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }

        startCoroutineDefault(block, receiver, completion, onCancellation);
    }

    public static final void startCoroutineDefault(Continuation<? super EmptyResult> $this$startCoroutineDefault, Continuation<?> completion) {
        try {
            Continuation intercepted = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted($this$startCoroutineDefault);
            Result.Companion companion = Result.Companion;
            CoroutineUtils.resumeWith$default(intercepted, Result.wrap(EmptyResult.INSTANCE), null, 2, null);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }

    }

    private static final void resumeWithException(Continuation<?> $this$resumeWithException, Throwable exception) {
        try {
            Result.Companion companion = Result.Companion;
            // The completion sees the failure first; if resumeWith itself throws, that throwable
            // propagates instead of exception.
            $this$resumeWithException.resumeWith(Result.wrap(kotlin.ResultKt.createFailure(exception)));
            // Caught at once by the catch below, which rethrows it unchanged, so this method never
            // returns normally.
            throw exception;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
