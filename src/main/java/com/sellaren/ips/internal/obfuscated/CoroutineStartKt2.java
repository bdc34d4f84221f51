package com.sellaren.ips.internal.obfuscated;

public final class CoroutineStartKt2 {
    /**
     * Builds the continuation for block and passes it through intercepted. It then resumes it once
     * with EmptyResult to start it running.
     */
    public static final <R, T> void startCoroutine(Block<? super R, ? super Continuation2<? super T>, ? extends Object> block, R receiver, Continuation2<? super T> completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        Continuation2 continuation = IntranetOutcomeLogger.intercepted(IntranetOutcomeLogger.createUnintercepted(block, receiver, completion));
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(Result.a(EmptyResult.INSTANCE));
    }
}
