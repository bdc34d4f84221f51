package com.sellaren.ips.internal.obfuscated;

/**
 * A handler that a cancellable continuation calls once, with the cause, when it is cancelled
 * (kotlinx.coroutines' CancelHandler); invoke(cause) runs onCancellation.
 */
public abstract class CancelHandler implements Transform<Object, Object> {
    public abstract void onCancellation(Throwable cause);
}
