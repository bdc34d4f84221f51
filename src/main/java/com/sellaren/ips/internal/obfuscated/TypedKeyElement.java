/*
 * Coroutine-context key for a subtype element that also matches its base key, with a cast function
 * that narrows an element to the subtype.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.CoroutineContext;

public abstract class TypedKeyElement<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
    private final Transform<CoroutineContext.Element, E> safeCast;
    private final CoroutineContext.Key<?> baseKey;

    public TypedKeyElement(CoroutineContext.Key<B> baseKey, Transform<? super CoroutineContext.Element, ? extends E> safeCast) {
        Checks.checkParameter(baseKey, "baseKey");
        Checks.checkParameter(safeCast, "safeCast");
        this.safeCast = (Transform<CoroutineContext.Element, E>) safeCast;
        // When the given base key is itself a TypedKeyElement, its own stored base is taken
        // instead, so a chain of keys collapses to the root key.
        this.baseKey = baseKey instanceof TypedKeyElement ? ((TypedKeyElement) baseKey).baseKey : baseKey;
    }

    public final boolean isKey(CoroutineContext.Key<?> key) {
        Checks.checkParameter(key, "key");
        // Matches either this key or the root base key, and compares by identity rather than
        // equals.
        return key == this || this.baseKey == key;
    }

    public final E cast(CoroutineContext.Element element) {
        Checks.checkParameter(element, "element");
        return this.safeCast.invoke(element);
    }
}
