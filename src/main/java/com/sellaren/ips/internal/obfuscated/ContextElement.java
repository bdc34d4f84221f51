package com.sellaren.ips.internal.obfuscated;

/**
 * Context element identified by a fixed key. Lookup, combination, folding and key removal all go
 * to the shared delegates.
 */
public abstract class ContextElement implements CoroutineContext.Callback2 {
	private final CoroutineContext.SingletonFactory<?> key;

	@Override
	public <E extends CoroutineContext.Callback2> E get(CoroutineContext.SingletonFactory<E> key) {
		return CoroutineContext.Callback2.Delegates.get(this, key);
	}

	@Override
	public CoroutineContext plus(CoroutineContext context) {
		return CoroutineContext.Callback2.Delegates.plus(this, context);
	}

	@Override
	public <R> R fold(R initial, Combiner<? super R, ? super CoroutineContext.Callback2, ? extends R> operation) {
		return CoroutineContext.Callback2.Delegates.fold(this, initial, operation);
	}

	public ContextElement(CoroutineContext.SingletonFactory<?> key) {
		// The key is set once here and never changes, because getKey returns this field for the
		// element's whole life.
		Preconditions.checkNotNull(key, "key");
		this.key = key;
	}

	@Override
	public CoroutineContext.SingletonFactory<?> getKey() {
		return this.key;
	}

	@Override
	public CoroutineContext minusKey(CoroutineContext.SingletonFactory<?> key) {
		return CoroutineContext.Callback2.Delegates.minusKey(this, key);
	}
}
