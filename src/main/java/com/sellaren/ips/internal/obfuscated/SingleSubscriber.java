/*
 * Abstract subscriber backed by a composite subscription. add registers child subscriptions, and
 * isActive and unsubscribe forward to that composite. Subclasses supply onNext and onError.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class SingleSubscriber<T> implements RxSubscription {
   private final CompositeSubscription subscriptions = new CompositeSubscription();

   public final void add(RxSubscription subscription) {
      this.subscriptions.add(subscription);
   }

   @Override
   public final boolean isActive() {
      return this.subscriptions.isActive();
   }

   public abstract void onError(Throwable error);

   public abstract void onNext(T value);

   @Override
   public final void unsubscribe() {
      this.subscriptions.unsubscribe();
   }
}
