/*
 * Base class that keeps a listener set so subclasses can run one callback against every registered
 * listener.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.Subscription;

public abstract class ListenerNotifier<TListener> {
    private final ListenerSet<TListener> listeners = new ListenerSet<>();

    public final Subscription addListener(TListener listener) {
        return SubscriptionsKt.asSubscription(this.listeners.subscribe(listener));
    }

    protected final void forEachListener(Transform<? super TListener, EmptyResult> f) {
        Preconditions.checkNotNull(f, "f");
        // f is wrapped in ListenerWrapper before it is dispatched to the listener set.
        this.listeners.dispatch(new ListenerWrapper(f));
    }
}
