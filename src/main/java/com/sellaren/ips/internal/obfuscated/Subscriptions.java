/*
 * Gives access to subscriptions: one shared do-nothing instance, or one created from a callback by
 * SubscriptionFactory.
 */
package com.sellaren.ips.internal.obfuscated;

public final class Subscriptions {
    /**
     * A single shared instance, so every empty() call returns the same object.
     */
    private static final EmptySubscription EMPTY = new EmptySubscription();

    public static RxSubscription empty() {
        return EMPTY;
    }

    public static RxSubscription of(Callback callback) {
        return SubscriptionFactory.create(callback);
    }

    static final class EmptySubscription implements RxSubscription {
        @Override
        public boolean isActive() {
            // Reports active even after unsubscribe, since unsubscribe changes nothing.
            return true;
        }

        @Override
        public void unsubscribe() {
        }
    }
}
