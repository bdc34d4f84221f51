package com.sellaren.ips.internal.obfuscated;

/**
 * Observes values of type T and publishes values of type R through the publisher given at
 * construction.
 */
public abstract class MappedFlow<T, R> extends Observable<R> implements Observer2<T> {

	protected MappedFlow(Observable.Publisher<R> mapper) {
		super(mapper);
	}

}
