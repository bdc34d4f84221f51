/*
 * Base coroutine context element that stores its key, checked non-null at construction, and hands
 * get, plus, fold and minusKey to the standard Kotlin element default implementations. A subclass
 * therefore only has to pass a key to this constructor to act as a complete context element.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.CoroutineContext;
public abstract class ContextElement implements CoroutineContext.Element {
	/**
	 * Fixed for the element's life; the default get and minusKey match lookups against the key
	 * that getKey returns.
	 */
	private final CoroutineContext.Key<?> key;

	@Override
	public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
		return CoroutineContext.Element.DefaultImpls.get(this, key);
	}

	@Override
	public CoroutineContext plus(CoroutineContext context) {
		return CoroutineContext.Element.DefaultImpls.plus(this, context);
	}

	@Override
	public <R> R fold(R initial, kotlin.jvm.functions.Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
		return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
	}

	public ContextElement(CoroutineContext.Key<?> key) {
		Preconditions.checkNotNull(key, "key");
		this.key = key;
	}

	@Override
	public CoroutineContext.Key<?> getKey() {
		return this.key;
	}

	@Override
	public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
		return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
	}
}
