/*
 * Coroutine delay support. delay finishes at once for non-positive times. Otherwise it builds a
 * cancellable continuation and asks the context's delay scheduler to resume it later.
 * getCoroutineDispatcher picks that scheduler from the context's interceptor and falls back to the
 * main provider.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
public final class CoroutineDelayKt {
	public static final DelayScheduler getCoroutineDispatcher(CoroutineContext context) {
		// Looks up the continuation interceptor element, which is used only if it can also
		// schedule delayed resumes.
		CoroutineContext.Element element = context.get(ContinuationInterceptor.Key);
		DelayScheduler scheduler = null;
		if (element instanceof DelayScheduler) {
			scheduler = (DelayScheduler) element;
		}

		if (scheduler == null) {
			scheduler = MainDelayProvider.getMainDispatcher();
		}

		return scheduler;
	}

	public static final Object delay(long timeMillis, Continuation<? super EmptyResult> completion) {
		// Zero or negative delays never suspend and return the unit result straight away.
		if (timeMillis <= 0L) {
			return EmptyResult.INSTANCE;
		} else {
			// Wraps the intercepted continuation, so resuming goes through the context's
			// dispatcher.
			CancellableContinuation cancelable = new CancellableContinuation(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(completion), 1);
			CancellableContinuation cont = cancelable;
			cancelable.k();
			// Long.MAX_VALUE means wait forever, so nothing is scheduled
			if (timeMillis < Long.MAX_VALUE) {
				getCoroutineDispatcher(cont.e()).scheduleResume(timeMillis, (CancellableContinuation<? super EmptyResult>)cont);
			}

			// Either the marker for a suspended coroutine, or an already-available result when the
			// continuation finished before this call returned.
			Object result = cont.g();
			if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
				kotlin.coroutines.jvm.internal.DebugProbesKt.probeCoroutineSuspended(completion);
			}

			// Any non-suspended result is reported as the unit value, because delay produces
			// nothing.
			return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : EmptyResult.INSTANCE;
		}
	}
}
