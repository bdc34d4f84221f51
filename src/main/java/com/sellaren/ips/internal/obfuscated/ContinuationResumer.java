/*
 * Connects a job completion callback to a suspended coroutine: when invoked, it resumes the
 * continuation passed to its constructor with a wrapped EmptyResult.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
final class ContinuationResumer extends JobTask
{
    private final Continuation<EmptyResult> continuation;

    @Override
    public Object invoke(final Object o) {
        this.invoke((Throwable) o);
        return EmptyResult.INSTANCE;
    }
    
    @Override
    public void invoke(final Throwable throwable) {
        final Continuation<EmptyResult> continuation = this.continuation;
        final Result.Companion companion = Result.Companion;
        // The throwable is not examined, so completion and failure both resume the caller with the
        // same EmptyResult.
        continuation.resumeWith(Result.wrap(EmptyResult.INSTANCE));
    }
    
    public ContinuationResumer(final Continuation<? super EmptyResult> continuation) {
        this.continuation = (Continuation<EmptyResult>)continuation;
    }
}
