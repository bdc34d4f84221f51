/*
 * Keeps the subscribers of a subject in an array that is replaced by compare-and-set rather than
 * locked, so add and remove retry until their snapshot is still current. call wires in each new
 * Subscriber: it wraps the Subscriber, registers its removal on unsubscribe, then adds the
 * wrapper. The snapshot methods store the notification first and then return the array, so its
 * members can be handed the notification through emitNext. Once the array is TERMINATED it stays
 * that way: remove leaves it alone and add refuses.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.internal.operators.NotificationLite;
import rx.subscriptions.Subscriptions;

/**
 * The subscriber registry behind ValueSubject: holds the subscribers (copy-on-write array), the
 * latest notification (NotificationLite form) and the terminal state. A subscriber added after
 * termination is handed to terminatedSubscribers, one added before to addedSubscribers.
 */
public final class PublishSubject<T> extends AtomicReference<PublishSubject.SubjectSubscriber<T>[]>
        implements Observable.OnSubscribe<T> {
    /**
     * EMPTY and TERMINATED are separate zero-length arrays compared by identity, which is how a
     * terminated subject is told apart from one that merely has no subscribers.
     */
    @SuppressWarnings("rawtypes")
    static final SubjectSubscriber[] EMPTY = new SubjectSubscriber[0];
    @SuppressWarnings("rawtypes")
    static final SubjectSubscriber[] TERMINATED = new SubjectSubscriber[0];

    /**
     * Latest notification in NotificationLite form; volatile, so any thread reading it sees the
     * last one stored without taking a lock.
     */
    volatile Object value;
    /** True until the subject terminates. */
    boolean isFirst = true;
    /**
     * Hooks run after a successful add, or when add meets a terminated subject; both default to
     * doing nothing.
     */
    Consumer<SubjectSubscriber<T>> addedSubscribers = s -> { };
    Consumer<SubjectSubscriber<T>> terminatedSubscribers = s -> { };

    @SuppressWarnings("unchecked")
    public PublishSubject() {
        super(EMPTY);
    }

    @Override
    public void call(final Subscriber<? super T> child) {
        final SubjectSubscriber<T> s = new SubjectSubscriber<>(child);
        // Unsubscribing the child later removes its wrapper from the array.
        child.add(Subscriptions.create(() -> remove(s)));
        // If the child was already unsubscribed, its removal hook may have run before the add, so
        // the wrapper is removed again here rather than left behind.
        if (add(s) && child.isUnsubscribed()) {
            remove(s);
        }
    }

    void setValue(Object value) {
        this.value = value;
    }

    Object getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    boolean add(SubjectSubscriber<T> s) {
        // Copy-on-write: builds an array one slot longer, e.g. [a, b] becomes [a, b, s], and
        // retries from a fresh read if another thread swapped the array first.
        for (;;) {
            SubjectSubscriber<T>[] current = get();
            // A terminated subject takes no new subscribers: the hook gets s instead, and false
            // tells call there is nothing to undo.
            if (current == TERMINATED) {
                terminatedSubscribers.accept(s);
                return false;
            }
            SubjectSubscriber<T>[] next = new SubjectSubscriber[current.length + 1];
            System.arraycopy(current, 0, next, 0, current.length);
            next[current.length] = s;
            if (compareAndSet(current, next)) {
                addedSubscribers.accept(s);
                return true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    void remove(SubjectSubscriber<T> s) {
        for (;;) {
            SubjectSubscriber<T>[] current = get();
            // A terminated or empty array has nothing to remove.
            if (current == TERMINATED || current == EMPTY) {
                return;
            }
            List<SubjectSubscriber<T>> rest = new ArrayList<>();
            for (SubjectSubscriber<T> c : current) {
                if (c != s) {
                    rest.add(c);
                }
            }
            // s was not in the array, so it is left untouched.
            if (rest.size() == current.length) {
                return;
            }
            // The last removal restores the shared EMPTY instance so that identity checks against
            // it keep working; e.g. removing s from [s] yields EMPTY.
            SubjectSubscriber<T>[] next = rest.isEmpty() ? EMPTY : rest.toArray(new SubjectSubscriber[0]);
            if (compareAndSet(current, next)) {
                return;
            }
        }
    }

    /** Stores the notification and returns the subscribers to hand it to. */
    SubjectSubscriber<T>[] setValueAndGetSubscribers(Object n) {
        // The value is in place before the subscriber snapshot is taken.
        setValue(n);
        return get();
    }

    /** Stores the terminal notification and returns the subscribers there were; later ones get none. */
    @SuppressWarnings("unchecked")
    SubjectSubscriber<T>[] terminateWithValue(Object n) {
        setValue(n);
        isFirst = false;
        // A second termination finds TERMINATED and gets EMPTY, so the first call's subscribers
        // are not handed a terminal notification twice.
        if (get() == TERMINATED) {
            return EMPTY;
        }
        // Returns the subscribers present at the moment of the swap; neither add nor remove ever
        // replaces TERMINATED afterwards.
        return getAndSet(TERMINATED);
    }

    /**
     * One subscriber: the initial value is emitted before any later one, and notifications that
     * arrive while one is being emitted are queued and emitted in order by the emitting thread.
     */
    static final class SubjectSubscriber<T> implements Observer<T> {
        final Subscriber<? super T> actual;
        /**
         * first lets emitInitialValue act once, and only before any emitNext; emitting marks that
         * a thread is inside drain; queue holds notifications that arrive meanwhile.
         */
        boolean first = true;
        boolean emitting;
        List<Object> queue;

        SubjectSubscriber(Subscriber<? super T> actual) {
            this.actual = actual;
        }

        @Override
        public void onNext(T t) {
            actual.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            actual.onError(e);
        }

        @Override
        public void onCompleted() {
            actual.onCompleted();
        }

        void emitInitialValue(Object n) {
            synchronized (this) {
                // An initial value must not follow a newer one, so it is skipped once anything has
                // been emitted or while an emission is in progress.
                if (!first || emitting) {
                    return;
                }
                first = false;
                // A null stored value means there is nothing to replay, but first has already been
                // cleared.
                if (n == null) {
                    return;
                }
                emitting = true;
            }
            // drain runs outside the lock, so a slow subscriber does not stop other threads from
            // queueing.
            drain(n);
        }

        void emitNext(Object n) {
            synchronized (this) {
                first = false;
                // Another thread is emitting, so n is queued for that thread to deliver in arrival
                // order, and this call returns at once.
                if (emitting) {
                    if (queue == null) {
                        queue = new ArrayList<>();
                    }
                    queue.add(n);
                    return;
                }
                emitting = true;
            }
            drain(n);
        }

        private void drain(Object n) {
            boolean done = false;
            try {
                for (;;) {
                    // NotificationLite.accept decodes n and calls onNext, onError or onCompleted
                    // on this wrapper.
                    NotificationLite.accept(this, n);
                    synchronized (this) {
                        // This check and the clearing of emitting share a lock with the check in
                        // emitNext, so nothing can be queued after the drainer has decided to
                        // stop.
                        if (queue == null || queue.isEmpty()) {
                            emitting = false;
                            done = true;
                            return;
                        }
                        n = queue.remove(0);
                    }
                }
            } finally {
                // Reached only when a callback threw; emitting is cleared so that a later emit can
                // deliver again.
                if (!done) {
                    synchronized (this) {
                        emitting = false;
                    }
                }
            }
        }
    }
}
