/*
 * Counts subscribers under a ReentrantLock. The first subscriber triggers source.connect, and its
 * callback stores the connection in the current CompositeSubscription and then subscribes. Later
 * subscribers subscribe at once. Each subscriber carries a subscription that decrements the count
 * and disconnects at zero. A terminal event from the source disconnects and resets the count. Both
 * paths install a fresh CompositeSubscription, so the next subscriber connects again.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.observables.ConnectableObservable;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Shares one connection to the source among all subscribers: the source is connected for the first
 * subscriber and the shared subscription is released when the subscriber count drops back to zero.
 * 
 * @param <T>
 *            the type of element emitted
 */
public final class RefCountedObservable<T> implements Observable.OnSubscribe<T> {

    private final ConnectableObservable<? extends T> source;
    /**
     * Current connection generation; callbacks compare it with the generation they captured, and a
     * mismatch means theirs has already ended, so they do nothing.
     */
    volatile CompositeSubscription subject;
    /**
     * Number of subscribers in the current generation; it is only changed while the lock is held.
     */
    final AtomicInteger subscriberCount = new AtomicInteger(0);

    final ReentrantLock lock = new ReentrantLock();

    public RefCountedObservable(ConnectableObservable<? extends T> source) {
        this.subject = new CompositeSubscription();
        this.source = source;
    }

    private Subscription newSubscription(final CompositeSubscription current) {
        return Subscriptions.create(new Action0() {
            @Override
            public void call() {
                lock.lock();
                try {
                    // A subscriber from an older generation that unsubscribes after a reset must
                    // not touch the new count; for example, two subscribers give 2, the first
                    // leaving gives 1, and the second gives 0 and disconnects.
                    if (subject == current) {
                        if (subscriberCount.decrementAndGet() == 0) {
                            subject.unsubscribe();
                            subject = new CompositeSubscription();
                        }
                    }
                } finally {
                    lock.unlock();
                }
            }
        });
    }

    /**
     * Runs when the source hands over its connection. It records the connection in the current
     * generation and subscribes the first subscriber. It then releases the lock taken in call and
     * clears connected, so call knows the lock is already free.
     */
    private Action1<Subscription> connectAction(final Subscriber<? super T> subscriber, final AtomicBoolean connected) {
        return new Action1<Subscription>() {
            @Override
            public void call(Subscription st) {
                try {
                    subject.add(st);
                    connect(subscriber, subject);
                } finally {
                    lock.unlock();
                    connected.set(false);
                }
            }
        };
    }

    @Override
    public void call(Subscriber<? super T> subscriber) {
        lock.lock();
        if (subscriberCount.incrementAndGet() == 1) {

            AtomicBoolean connected = new AtomicBoolean(true);

            try {
                // If connect throws before the action ran, connected is still true and the lock is
                // released here before rethrowing; if the action already ran, it released the lock
                // itself.
                source.connect(connectAction(subscriber, connected));
            } catch (Throwable t) {
                if (connected.get()) {
                    lock.unlock();
                }
                throw t;
            }

            // The action has already unlocked, so returning here avoids a second unlock.
            if (!connected.get()) {
                return;
            }

        } else {
            try {
                // Later subscribers join the existing connection; on failure the lock is released
                // before the exception propagates.
                connect(subscriber, subject);
            } catch (Throwable t) {
                lock.unlock();
                throw t;
            }
        }
        lock.unlock();
    }

    void connect(Subscriber<? super T> subscriber, final CompositeSubscription current) {
        subscriber.add(newSubscription(current));
        // Built with RxJava's Subscriber(Subscriber) constructor, which shares the downstream
        // subscriber's subscription list, so unsubscribing downstream also stops this inner
        // subscriber.
        source.subscribe(new Subscriber<T>(subscriber) {

            @Override
            public void onCompleted() {
                // Releasing before forwarding means the terminal event reaches downstream only
                // after the count and generation have been reset.
                release();
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                release();
                subscriber.onError(e);
            }

            void release() {
                lock.lock();
                try {
                    // Only the generation this subscriber joined is torn down; the count is set to
                    // 0 rather than decremented because the source has ended for every subscriber
                    // in that generation.
                    if (subject == current) {
                        subject.unsubscribe();
                        subject = new CompositeSubscription();
                        subscriberCount.set(0);
                    }
                } finally {
                    lock.unlock();
                }
            }

            @Override
            public void onNext(T t) {
                subscriber.onNext(t);
            }
        });
    }
}
