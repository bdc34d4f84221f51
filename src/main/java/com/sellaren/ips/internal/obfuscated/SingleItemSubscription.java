/*
 * Delivers at most one value to a subscriber once both the value and a positive request have
 * arrived, in either order. The AtomicInteger holds the state: 0 means nothing yet, 1 means value
 * set, 2 means requested and 3 means emitted. Only the thread whose compareAndSet moves the state
 * into 3 calls emit.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Producer;
import rx.Subscriber;

public final class SingleItemSubscription<T> extends AtomicInteger implements Producer {
	final Subscriber<? super T> subscriber;
	T value;
	
	/**
	 * If onNext throws, the error is reported and onCompleted is not sent.
	 */
	private static <T> void emit(Subscriber<? super T> subscriber, T item) {
		if (!subscriber.isUnsubscribed() ) {
			try {
				subscriber.onNext(item);
			} catch (Throwable e) {
				ExceptionsUtil.reportError(e, subscriber, item);
				return;
			}
			if (!subscriber.isUnsubscribed()) {
				subscriber.onCompleted();
			}
		}
	}
	
	@Override
	public void request(final long n) {
		if (n < 0) {
			throw new IllegalArgumentException("n >= 0 required");
		} else if (n == 0) {
			return;
		}
		
		for(;;) {
			int s = get();
			if (s == 0) {
				if (compareAndSet(0, 2)) {
					return;
				}
				continue;
			} else if (s == 1) {
				if (compareAndSet(1, 3)) {
					emit(subscriber, value);
				}
			}
			return;
		}
	}
	
	public void setValue(T item) {
		for(;;) {
			int s = get();
			if (s == 0) {
				value = item;
				if (compareAndSet(0, 1)) {
					return;
				}
				continue;
			} else if (s == 2) {
				if (compareAndSet(2, 3)) {
					emit(subscriber, item);
				}
			}
			return;
		}
	}
	
	public SingleItemSubscription(final Subscriber<? super T> subscriber) {
		this.subscriber = subscriber;
	}
}
