/*
 * Continuation helpers that only check their argument for null. unwrapCompletion hands back the
 * same continuation cast to the wanted type, and the two probe methods do nothing beyond the null
 * check.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
public final class ContinuationKt {

    public static final <T> Continuation<T> unwrapCompletion(Continuation<? super T> continuation2) {
        Preconditions.checkNotNullParameter(continuation2, "completion");
        // Unchecked cast of the same object; no wrapper is created.
        return (Continuation<T>) continuation2;
    }

    public static final void probeCoroutineResumed(Continuation<?> continuation2) {
        Preconditions.checkNotNullParameter(continuation2, "frame");
    }

    public static final void probeCoroutineSuspended(Continuation<?> continuation2) {
        Preconditions.checkNotNullParameter(continuation2, "frame");
    }
}
