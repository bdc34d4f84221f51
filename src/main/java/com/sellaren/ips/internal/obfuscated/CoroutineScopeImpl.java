/*
 * Wraps a fixed coroutine context, exposes it as the ConfigProvider configuration, and prints it
 * in toString.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.CoroutineContext;
public final class CoroutineScopeImpl implements ConfigProvider {
    private final CoroutineContext coroutineContext;

    public CoroutineScopeImpl(final CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public CoroutineContext getConfig() {
        return coroutineContext;
    }

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + getConfig() + ")";
    }
}
