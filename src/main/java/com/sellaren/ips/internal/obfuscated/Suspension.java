/*
 * Suspends the calling coroutine once so others on its dispatcher get to run, following the
 * suspend convention of returning COROUTINE_SUSPENDED when it suspends and EmptyResult.INSTANCE
 * when it completes at once. The path depends on whether the intercepted continuation is
 * dispatched and whether its dispatcher needs a dispatch for this context.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
public final class Suspension
{
    public static final /* suspend */ Object yieldNow(final Continuation<? super EmptyResult> continuation) {
        final CoroutineContext context = continuation.getContext();
        CoroutineContextKt.cancelLogging(context);
        final Continuation intercepted = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation);
        DispatchedContinuation dispatchedContinuation;
        if (intercepted instanceof DispatchedContinuation) {
            dispatchedContinuation = (DispatchedContinuation) intercepted;
        }
        else {
            dispatchedContinuation = null;
        }
        Object result;
        // Without a dispatched continuation there is nothing to reschedule, so the call completes
        // at once without suspending.
        if (dispatchedContinuation == null) {
            result = EmptyResult.INSTANCE;
        }
        else if (dispatchedContinuation.dispatcher.isDispatchNeeded(context)) {
            dispatchedContinuation.resumeWith(context, EmptyResult.INSTANCE);
            result = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        else {
            // Otherwise a LocalZone element is added to the context for the resume; if it reports
            // enabled afterwards and DispatchSupport.yieldUndispatched returns false, the call
            // completes without suspending, and in every other case it suspends.
            final LocalZone localZone = new LocalZone();
            final CoroutineContext yieldContext = context.plus(localZone);
            final EmptyResult unit = EmptyResult.INSTANCE;
            dispatchedContinuation.resumeWith(yieldContext, unit);
            if (localZone.enabled && !DispatchSupport.yieldUndispatched(dispatchedContinuation)) {
                result = unit;
            }
            else {
                result = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
        // Each suspension is reported to the debug probes before the marker is returned.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return EmptyResult.INSTANCE;
    }
}
