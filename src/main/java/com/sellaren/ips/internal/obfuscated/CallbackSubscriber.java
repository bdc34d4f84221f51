package com.sellaren.ips.internal.obfuscated;

/**
 * Each event goes straight to its callback. None is checked for null, so a missing callback fails
 * only when its event arrives.
 */
public final class CallbackSubscriber<T> extends Subscriber<T> {

  final Observable2<? super T> onNext;
  final Observable2<Throwable> onError;
  final Callback4 onComplete;

  public CallbackSubscriber(Observable2<? super T> onNext, Observable2<Throwable> onError,
      Callback4 onComplete) {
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
