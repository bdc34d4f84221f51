/*
 * Keeps listeners in subscription order behind a lock on the set itself. subscribe returns a
 * handle whose unsubscribe removes the listener. dispatch calls each listener on a copy taken
 * under the lock. Listeners can therefore subscribe or unsubscribe during dispatch without
 * changing the running loop, and the calls themselves run outside the lock.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ListenerSet<TListener> {

    /**
     * A LinkedHashSet keeps insertion order and stores a listener only once: subscribing it twice
     * gives two handles, and either one removes it.
     */
    private final Set<TListener> listeners = new LinkedHashSet<TListener>();

    /**
     * Subscribes the given listener to receive events.
     */
    public Disposable subscribe(TListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
            return new Subscription2<TListener>(this, listener);
        }
    }

    /**
     * Creates a snapshot of the currently subscribed listener collection.
     */
    public List<TListener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<TListener>(listeners);
        }
    }

    /**
     * Notifies subscribed listeners synchronously
     */
    public void dispatch(Transform<? super TListener, EmptyResult> f) {
        Preconditions.checkParameterIsNotNull(f, "f");
        // Iterates over a copy, so the loop never meets a concurrent modification, and a listener
        // removed mid-dispatch still receives this event.
        List<TListener> currentListeners = snapshot();
        for (TListener oneListener : currentListeners) {
            f.invoke(oneListener);
        }
    }

    public void remove(TListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private static final class Subscription2<TListener> implements Disposable {
        private final TListener listener;
        private ListenerSet<TListener> owner;

        public Subscription2(ListenerSet<TListener> owner, TListener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void unsubscribe() {
            // owner is cleared after the first call, so repeated unsubscribes do nothing.
            if (owner != null) {
                owner.remove(listener);
            }
            owner = null;
        }
    }
}
