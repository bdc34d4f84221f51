/*
 * An abstract base that is both an RxJava Observable of R and an Observer of T, built from a
 * subscribe function.
 */
package com.sellaren.ips.internal.obfuscated;

import rx.Observable;

import rx.Observer;
public abstract class MappedFlow<T, R> extends Observable<R> implements Observer<T> {

	protected MappedFlow(Observable.OnSubscribe<R> mapper) {
		super(mapper);
	}

}
