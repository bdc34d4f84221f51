package com.sellaren.ips.internal.obfuscated;

public final class ContinuationKt {

    /**
     * Returns the same object under a narrower type; only null is rejected.
     */
    public static final <T> Continuation2<T> unwrapCompletion(Continuation2<? super T> continuation2) {
        Preconditions.checkNotNullParameter(continuation2, "completion");
        return (Continuation2<T>) continuation2;
    }

    /**
     * Probe hooks: both only reject a null frame and otherwise do nothing.
     */
    public static final void probeCoroutineResumed(Continuation2<?> continuation2) {
        Preconditions.checkNotNullParameter(continuation2, "frame");
    }

    public static final void probeCoroutineSuspended(Continuation2<?> continuation2) {
        Preconditions.checkNotNullParameter(continuation2, "frame");
    }
}
