/*
 * Starts a suspending block with a receiver. It creates the coroutine without interception, wraps
 * it with its context's interceptor, then resumes it once with the unit value, and the block's
 * result goes to completion.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
public final class CoroutineStartKt2 {
    public static final <R, T> void startCoroutine(Block<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, Continuation<? super T> completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        Continuation continuation = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
        Result.Companion companion = Result.Companion;
        // Creating the coroutine does not run it; this single resume is what begins execution.
        continuation.resumeWith(Result.wrap(EmptyResult.INSTANCE));
    }
}
