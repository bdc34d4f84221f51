/*
 * Adapts an ObservableSource to a Publisher: each subscribe wraps the subscriber, hands it the
 * wrapper through onSubscribe, and only then subscribes the wrapper to the source, so the
 * subscriber holds its subscription before any emission.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SubscribeWrapper<T> implements Observable.Publisher<T> {

    final Sources.ObservableSource<T> source;

    public SubscribeWrapper(Sources.ObservableSource<T> source)
    {
        this.source = source;
    }

    @Override
    public void subscribe(Subscriber<? super T> subscriber)
    {
        SubscriptionWrapper<T> parent = new SubscriptionWrapper<>(subscriber);
        subscriber.onSubscribe(parent);
        source.subscribe(parent);
    }
}
