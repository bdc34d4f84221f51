/*
 * RxJava hook points whose default bodies return their argument unchanged, so a subclass overrides
 * only the hooks it needs; the create, lift, producer and error hooks all pass through by default.
 */
package com.sellaren.ips.internal.obfuscated;

import rx.Producer;
import rx.Observable;
public abstract class RxHooks {
	@Deprecated
	public <T> Observable.OnSubscribe<T> onObservableCreate(Observable.OnSubscribe<T> onSubscribe) {
		return onSubscribe;
	}

	@Deprecated
	public <T> Observable.OnSubscribe<T> onObservableCreate(Observable<? extends T> observableInstance,
			Observable.OnSubscribe<T> onSubscribe) {
		return onSubscribe;
	}

	@Deprecated
	public <T, R> Observable.Operator<? extends R, ? super T> onObservableLift(
			Observable.Operator<? extends R, ? super T> operator) {
		return operator;
	}

	@Deprecated
	public <T> Producer onProducerCreate(Producer producer) {
		return producer;
	}

	@Deprecated
	public <T> Throwable onError(Throwable error) {
		return error;
	}
}
