package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Makes a subscription that runs its callback once, on the first unsubscribe; isActive tells
 * whether it has been unsubscribed.
 */
final class SubscriptionFactory {
    private static final Callback DONE = () -> { };

    private SubscriptionFactory() {
    }

    static RxSubscription create(Callback callback) {
        final AtomicReference<Callback> pending = new AtomicReference<>(callback == null ? () -> { } : callback);
        return new RxSubscription() {
            @Override
            public boolean isActive() {
                return pending.get() == DONE;
            }

            @Override
            public void unsubscribe() {
                Callback action = pending.getAndSet(DONE);
                if (action != DONE) {
                    action.call();
                }
            }
        };
    }
}
