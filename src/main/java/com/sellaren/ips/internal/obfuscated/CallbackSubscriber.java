/*
 * Adapts three callbacks to an RxJava Subscriber. Each onNext, onError and onCompleted event is
 * forwarded unchanged to the matching callback given at construction, with nothing added around
 * the calls.
 */
package com.sellaren.ips.internal.obfuscated;

import rx.Subscriber;
import rx.functions.Action1;

public final class CallbackSubscriber<T> extends Subscriber<T> {

  final Action1<? super T> onNext;
  final Action1<Throwable> onError;
  final Callback onComplete;

  public CallbackSubscriber(Action1<? super T> onNext, Action1<Throwable> onError,
      Callback onComplete) {
    this.onNext = onNext;
    this.onError = onError;
    this.onComplete = onComplete;
  }

  @Override public void onNext(T t) {
    onNext.call(t);
  }

  @Override public void onError(Throwable e) {
    onError.call(e);
  }

  @Override public void onCompleted() {
    onComplete.call();
  }
}
