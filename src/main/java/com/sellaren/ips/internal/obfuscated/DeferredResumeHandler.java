package com.sellaren.ips.internal.obfuscated;

/**
 * A handler that passes the cancellation cause derived from its job on to the deferred.
 */
public final class DeferredResumeHandler extends CancelHandler {

    public final Deferred<?> deferred;
    public DeferredResumeHandler(Deferred<?> deferred) { this.deferred = deferred; }

    @Override
    public void cancel(Throwable cause) { deferred.parentCancelled(deferred.getCancellationCause(getJob())); }

    @Override
    public Object invoke(Object obj) {
        // obj must be a Throwable or null, or the cast throws ClassCastException.
        cancel((Throwable) obj);
        return EmptyResult.INSTANCE;

	}
}
