package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Unsubscribing unsubscribes every child exactly once. Any child added afterwards is unsubscribed
 * immediately instead of being kept.
 */
public final class CompositeSubscription implements RxSubscription {

    private List<RxSubscription> subscriptions;
    private volatile boolean unsubscribed;

    public CompositeSubscription() {
    }

    public CompositeSubscription(final RxSubscription s) {
        subscriptions = new LinkedList<RxSubscription>();
        subscriptions.add(s);
    }

    /**
     * Constructs a {@link CompositeSubscription} from the given subscriptions.
     * 
     * @param subscriptions
     *            the initial subscriptions
     */
    public CompositeSubscription(final RxSubscription... subscriptions) {
        this.subscriptions = new LinkedList<RxSubscription>(Arrays.asList(subscriptions));
    }

    @Override
    public boolean isActive() {
        return unsubscribed;
    }

    @Override
    public void unsubscribe() {
        // The volatile read skips the lock once done. The recheck under the lock lets only one
        // thread take the list.
        if (!unsubscribed) {
            List<RxSubscription> list;
            synchronized (this) {
                if (unsubscribed) {
                    return;
                }
                unsubscribed = true;
                list = subscriptions;
                // The list is detached so it can be unsubscribed outside the lock without another
                // thread changing it.
                subscriptions = null;
            }
            // we will only get here once
            unsubscribeAll(list);
        }
    }

    public void add(final RxSubscription s) {
        // A subscription whose isActive() is true is returned from here without being added or
        // unsubscribed.
        if (s.isActive()) {
            return;
        }
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    List<RxSubscription> subs = subscriptions;
                    if (subs == null) {
                        subs = new LinkedList<RxSubscription>();
                        subscriptions = subs;
                    }
                    subs.add(s);
                    return;
                }
            }
        }
        // call after leaving the synchronized block so we're not holding a lock while executing this
        s.unsubscribe();
    }

    public void remove(final RxSubscription s) {
        // Only a subscription actually found and removed is unsubscribed. Removing an absent one,
        // or removing after unsubscribe, does nothing.
        if (!unsubscribed) {
            boolean unsubscribe = false;
            synchronized (this) {
                if (unsubscribed) {
                    return;
                }
                List<RxSubscription> subs = subscriptions;
                if (subs == null) {
                    return;
                }
                unsubscribe = subs.remove(s);
            }
            if (unsubscribe) {

                // if we removed successfully we then need to call unsubscribe on it
                s.unsubscribe();
            }
        }
    }

    /**
     * Unsubscribes every subscription in the collection, collecting the errors thrown and handing them to
     * {@link ExceptionsUtil#throwIfAny}.
     * 
     * @param subscriptions
     *            {@link Collection} of {@link Subscription}s
     */
    private static void unsubscribeAll(Collection<RxSubscription> subscriptions) {
        // The list is null when built by the no-argument constructor and nothing was added.
        if (subscriptions == null) {
            return;
        } else {
            List<Throwable> es = null;
            // A throwing child does not stop the loop: every child is unsubscribed before the
            // collected errors go to throwIfAny.
            for (RxSubscription s : subscriptions) {
                try {
                    s.unsubscribe();
                } catch (Throwable e) {
                    if (es == null) {
                        es = new ArrayList<Throwable>();
                    }
                    es.add(e);
                }
            }
            ExceptionsUtil.throwIfAny(es);
        }

    }
}
