/*
 * Multicasts each value pushed into the subject to all current subscribers, with backpressure for
 * each subscriber: one that has not requested enough gets a MissingBackpressureException and is
 * dropped. SubscriberRegistry keeps the subscribers in an immutable array that is swapped by
 * compare-and-set, so onNext iterates a snapshot without locking. Each SubjectSubscriber counts
 * its requests in its own AtomicLong and its emissions in a plain field. Once onError or
 * onCompleted swaps in the TERMINATED array, later subscribers get the stored terminal signal at
 * once and receive no values.
 */
package com.sellaren.ips.internal.obfuscated;

import rx.Observable;
import rx.Observer;
import rx.Producer;
import rx.Subscriber;
import rx.Subscription;
import rx.exceptions.Exceptions;
import rx.exceptions.MissingBackpressureException;
import rx.internal.operators.BackpressureUtils;
import rx.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class MulticastSubject<T> extends Subject<T, T> {
    final SubscriberRegistry<T> registry;

    protected MulticastSubject(SubscriberRegistry<T> subscriberRegistry) {
        super(subscriberRegistry);
        this.registry = subscriberRegistry;
    }

    public static <T> MulticastSubject<T> create() {
        return new MulticastSubject<>(new SubscriberRegistry<>());
    }

    @Override
    public void onCompleted() {
        this.registry.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        this.registry.onError(e);
    }

    @Override
    public void onNext(T t) {
        this.registry.onNext(t);
    }

    @Override
    public boolean hasObservers() {
        return this.registry.get().length != 0;
    }

    /**
     * Serves both as the subscribe function handed to Subject and as the observer the subject
     * forwards its signals to.
     */
    static final class SubscriberRegistry<T> extends AtomicReference<SubjectSubscriber<T>[]> implements Observable.OnSubscribe<T>, Observer<T> {
        static final SubjectSubscriber[] EMPTY = new SubjectSubscriber[0];
        /**
         * Both sentinels are empty arrays but separate objects, and the code tells them apart by
         * identity, so TERMINATED must never be swapped for another empty array.
         */
        static final SubjectSubscriber[] TERMINATED = new SubjectSubscriber[0];
        /**
         * Written before the array becomes TERMINATED, so call, which reads it only after add has
         * failed, sees the error instead of signalling completion.
         */
        Throwable error;

        public SubscriberRegistry() {
            lazySet(EMPTY);
        }

        @Override
        public void call(Subscriber<? super T> subscriber) {
            SubjectSubscriber<T> ps = new SubjectSubscriber<>(this, subscriber);
            // The producer is set before registration, so requests the child makes from
            // setProducer are already counted.
            subscriber.setProducer(ps);
            // Ties ps to the child's subscription list, so unsubscribing the child runs
            // ps.unsubscribe, which removes ps from the registry.
            subscriber.add(ps);
            if (add(ps)) {
                // If the child unsubscribed before add finished, the remove inside unsubscribe may
                // have found nothing, so ps is removed again here.
                if (ps.isUnsubscribed()) {
                    remove(ps);
                    return;
                }
                return;
            }
            Throwable ex = this.error;
            if (ex != null) {
                subscriber.onError(ex);
            } else {
                subscriber.onCompleted();
            }
        }

        boolean add(SubjectSubscriber<T> toAdd) {
            SubjectSubscriber<T>[] oa;
            SubjectSubscriber<T>[] na;
            do {
                oa = get();
                if (oa == TERMINATED) {
                    return false;
                }
                int n = oa.length;
                // Copy-on-write: each attempt builds a new array one entry longer, and the loop
                // retries if another thread swapped the array in the meantime.
                na = new SubjectSubscriber[(n + 1)];
                System.arraycopy(oa, 0, na, 0, n);
                na[n] = toAdd;
            } while (!compareAndSet(oa, na));
            return true;
        }

        void remove(SubjectSubscriber<T> toRemove) {
            SubjectSubscriber<T>[] oa;
            SubjectSubscriber<T>[] na;
            do {
                oa = get();
                // A terminated or empty registry has nothing to remove.
                if (oa == TERMINATED || oa == EMPTY) {
                    return;
                }
                int n = oa.length;
                int j = -1;
                int i2 = 0;
                while (true) {
                    if (i2 >= n) {
                        break;
                    } else if (oa[i2] == toRemove) {
                        j = i2;
                        break;
                    } else {
                        i2++;
                    }
                }
                if (j < 0) {
                    return;
                }
                // Removing the last subscriber reuses EMPTY instead of allocating another
                // zero-length array.
                if (n == 1) {
                    na = EMPTY;
                } else {
                    na = new SubjectSubscriber[(n - 1)];
                    System.arraycopy(oa, 0, na, 0, j);
                    // For n = 4 and j = 1, the first copy takes oa[0], and this one moves the n -
                    // j - 1 = 2 entries oa[2] and oa[3] into na[1] and na[2].
                    System.arraycopy(oa, j + 1, na, j, (n - j) - 1);
                }
            } while (!compareAndSet(oa, na));
        }

        @Override
        public void onNext(T t) {
            // Iterates the array that is current when the loop starts, so subscribers added during
            // the loop miss this value.
            for (SubjectSubscriber<T> s : (SubjectSubscriber[]) get()) {
                s.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            this.error = e;
            List<Throwable> errors = null;
            // getAndSet hands the subscribers over exactly once; a second terminal call finds
            // TERMINATED, which is empty, and reaches no one.
            for (SubjectSubscriber<T> s : (SubjectSubscriber[]) getAndSet(TERMINATED)) {
                try {
                    s.onError(e);
                } catch (Throwable t) {
                    if (errors == null) {
                        errors = new ArrayList<>(1);
                    }
                    errors.add(t);
                }
            }
            // Every subscriber is tried even if an earlier one threw; the collected failures are
            // rethrown together afterwards, and nothing is thrown when the list stays null.
            Exceptions.throwIfAny(errors);
        }

        @Override
        public void onCompleted() {
            for (SubjectSubscriber<T> s : (SubjectSubscriber[]) getAndSet(TERMINATED)) {
                s.onCompleted();
            }
        }
    }

    // The AtomicLong holds the requested count; Long.MIN_VALUE marks an unsubscribed subscriber.
    static final class SubjectSubscriber<T> extends AtomicLong implements Subscription, Producer, Observer<T> {
        final Subscriber<? super T> child;
        /**
         * Running total of values delivered to child; it is compared with the requested total in
         * onNext and is never reset.
         */
        long emitted;
        final SubscriberRegistry<T> registry;

        public SubjectSubscriber(SubscriberRegistry<T> registry, Subscriber<? super T> child) {
            this.registry = registry;
            this.child = child;
        }

        @Override
        public void onNext(T t) {
            long r = get();
            if (r != Long.MIN_VALUE) {
                long e = this.emitted;
                // Requested and emitted are both running totals. With r = 3 and e = 3 the next
                // value cannot be delivered, so the subscriber is dropped and the child gets the
                // error; with r = Long.MAX_VALUE the limit is in effect never reached.
                if (r != e) {
                    this.emitted = 1 + e;
                    this.child.onNext(t);
                    return;
                }
                unsubscribe();
                this.child.onError(new MissingBackpressureException("PublishSubject: could not emit value due to lack of requests"));
            }
        }

        @Override
        public void onError(Throwable e) {
            if (get() != Long.MIN_VALUE) {
                this.child.onError(e);
            }
        }

        @Override
        public void onCompleted() {
            if (get() != Long.MIN_VALUE) {
                this.child.onCompleted();
            }
        }

        @Override
        public void request(long n) {
            long r;
            // validate throws for a negative n and returns false for zero, which leaves the count
            // unchanged.
            if (BackpressureUtils.validate(n)) {
                do {
                    r = get();
                    if (r != Long.MIN_VALUE) {
                    } else {
                        return;
                    }
                } while (!compareAndSet(r, BackpressureUtils.addCap(r, n)));
            }
        }

        @Override
        public void unsubscribe() {
            // Only the call that first sets Long.MIN_VALUE removes this from the registry, so
            // repeated unsubscribes do nothing more.
            if (getAndSet(Long.MIN_VALUE) != Long.MIN_VALUE) {
                this.registry.remove(this);
            }
        }

        @Override
        public boolean isUnsubscribed() {
            return get() == Long.MIN_VALUE;
        }
    }
}
