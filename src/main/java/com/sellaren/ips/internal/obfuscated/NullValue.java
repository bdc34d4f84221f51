package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Marks a coroutine step whose intercepted continuation was released: it is complete, so it has
 * no context and cannot be resumed.
 */
public final class NullValue implements Continuation<Object> {
    public static final NullValue INSTANCE = new NullValue();

    private NullValue() { }

    @Override
    public CoroutineContext getContext() {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public void resumeWith(Object result) {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public String toString() {
        return "This continuation is already complete";
    }
}
