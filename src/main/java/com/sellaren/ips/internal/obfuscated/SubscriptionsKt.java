/*
 * Wraps a Disposable as a public Subscription whose unsubscribe forwards straight to the
 * Disposable; a null receiver is rejected before wrapping.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.Subscription;

public final class SubscriptionsKt {
    public static final Subscription asSubscription(final Disposable $this$asSubscription) {
        Preconditions.checkNotNull($this$asSubscription, "<this>");
        return new Subscription() {
            @Override
            public void unsubscribe() {
                $this$asSubscription.unsubscribe();
            }
        };
    }
}
