/*
 * Singleton one-argument function that narrows a coroutine context element to a
 * ClosableContextElement and gives null for any other element; ClosableContextElement's key uses
 * it as its cast step.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Lambda;
final class AsClosable extends Lambda<ClosableContextElement> implements Transform<CoroutineContext.Element, ClosableContextElement> {
    public static final AsClosable INSTANCE = new AsClosable();

    AsClosable() {
        super(1);
    }

    @Override
    public final ClosableContextElement invoke(CoroutineContext.Element it) {
        return it instanceof ClosableContextElement ? (ClosableContextElement) it : null;
    }
}
