/*
 * Builds or reuses cancellable continuations and attaches disposal handlers that run on
 * cancellation.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
public final class ChannelUtils {

    public static final <T> CancellableContinuation<T> cancellableOf(final Continuation<? super T> op) {
        int resumeMode;
        // A DispatchedContinuation whose cancellable is present and still active is returned as
        // is. An inactive or missing one falls through to a new instance with resumeMode 2, while
        // any other continuation gets resumeMode 1.
        if ((op instanceof DispatchedContinuation)) {
            CancellableContinuation cancellable = ((DispatchedContinuation) op).getCancellable();
            cancellable = (cancellable != null && cancellable.isActive()) ? cancellable : null;
            if (cancellable != null) {
                return cancellable;
            }
            resumeMode = 2;
        } else {
            resumeMode = 1;
        }
        return new CancellableContinuation<>(op, resumeMode);
    }

    /**
     * The continuation must really be a CancellableContinuation, or the cast throws
     * ClassCastException; the same holds for the Disposable overload below.
     */
    public static final void invokeOnCancellation(final Continuation<?> $this$invokeOnCancellation, final Refreshable refreshable) {
        ((CancellableContinuation<?>) $this$invokeOnCancellation).invokeOnCancellation(new DisposeOnCancelHandler(refreshable));
    }

    public static final void invokeOnCancellation(final Continuation<?> $this$invokeOnCancellation, final Disposable disposable) {
        ((CancellableContinuation<?>) $this$invokeOnCancellation).invokeOnCancellation(new DisposeHandler(disposable));
    }
}
