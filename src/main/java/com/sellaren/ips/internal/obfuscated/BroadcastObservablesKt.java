/*
 * Turns Android broadcast intents into an RxJava 1 Observable. The String-array and List overloads
 * build an IntentFilter from the action names and delegate to the IntentFilter overload. That
 * overload defers all work to subscription time: each subscriber gets its own BroadcastReceiver,
 * registered with the context on subscribe and unregistered when that subscriber is unsubscribed.
 * Intents arrive only through onNext or onError, and nothing here calls onCompleted.
 */
package com.sellaren.ips.internal.obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import kotlin.collections.ArraysKt;
import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

import java.util.Iterator;
import java.util.List;

public final class BroadcastObservablesKt {

    /**
     * Nothing is registered until someone subscribes; subscribing twice registers two separate
     * receivers on the same context.
     */
    public static final Observable<Intent> observeBroadcasts(final Context $this$observeBroadcasts, final IntentFilter intentFilter) {
        Preconditions.checkNotNullParameter($this$observeBroadcasts, "<this>");
        Preconditions.checkNotNullParameter(intentFilter, "intentFilter");
        Observable<Intent> create = Observable.create(subscriber -> subscribeToBroadcasts($this$observeBroadcasts, intentFilter, subscriber));
        Preconditions.checkNotNullExpressionValue(create, "create { sub ->\n        \u2026eceiver)\n        })\n    }");
        final Observable<Intent> observable = create;
        return observable;
    }

    public static final Observable<Intent> observeBroadcasts(final Context $this$observeBroadcasts, final List<String> list) {
        Preconditions.checkNotNullParameter($this$observeBroadcasts, "<this>");
        Preconditions.checkNotNullParameter(list, "actions");
        // An empty action list gives a filter with no actions, so no intent passes the receiver's
        // matchAction check.
        final IntentFilter intentFilter = new IntentFilter();
        final Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            final String next = iterator.next();
            intentFilter.addAction(next);
        }
        return observeBroadcasts($this$observeBroadcasts, intentFilter);
    }

    public static final Observable<Intent> observeBroadcasts(final Context $this$observeBroadcasts, final String... array) {
        Preconditions.checkNotNullParameter($this$observeBroadcasts, "<this>");
        Preconditions.checkNotNullParameter(array, "actions");
        return observeBroadcasts($this$observeBroadcasts, ArraysKt.toList(array));
    }

    // Registers a receiver that forwards matching intents and unregisters it when the subscription ends.
    private static final void subscribeToBroadcasts(final Context $this$observeBroadcasts, final IntentFilter intentFilter, final Subscriber<? super Intent> subscriber) {
        Preconditions.checkNotNullParameter($this$observeBroadcasts, "$this_observeBroadcasts");
        Preconditions.checkNotNullParameter(intentFilter, "$intentFilter");
        final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                Preconditions.checkNotNullParameter(context, "context");
                Preconditions.checkNotNullParameter(intent, "intent");
                // Re-checks only the action against the same filter used for registration;
                // categories and data are not tested here.
                if (intentFilter.matchAction(intent.getAction())) {
                    try {
                        // Any exception thrown by onNext is delivered to onError, so it never
                        // reaches the broadcast dispatch.
                        subscriber.onNext(intent);
                    }
                    catch (Exception ex) {
                        subscriber.onError(ex);
                    }
                }
            }
        };
        // The receiver is registered before the cleanup is attached, so if registerReceiver
        // throws, no unsubscribe action is added.
        $this$observeBroadcasts.registerReceiver(broadcastReceiver, intentFilter);
        // Ties the receiver's lifetime to this subscriber: when it is unsubscribed, unregister
        // removes exactly this receiver from the context.
        subscriber.add(Subscriptions.create(() -> unregister($this$observeBroadcasts, broadcastReceiver)));
    }

    /**
     * Runs once per subscription, from the Subscriptions action.
     */
    private static final void unregister(final Context $this_observeBroadcasts, final BroadcastReceiver $broadcastReceiver) {
        Preconditions.checkNotNullParameter($this_observeBroadcasts, "$this_observeBroadcasts");
        Preconditions.checkNotNullParameter($broadcastReceiver, "$broadcastReceiver");
        $this_observeBroadcasts.unregisterReceiver($broadcastReceiver);
    }
}
