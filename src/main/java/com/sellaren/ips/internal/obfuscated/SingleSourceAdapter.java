/*
 * Turns a multi-value publisher into a single-value source. Each subscriber gets its own
 * SingleValueSubscriber, registered with the downstream observer before the upstream subscription
 * starts. That subscriber emits the value only on completion, and turns an empty upstream or a
 * second value into an error.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.NoSuchElementException;

public final class SingleSourceAdapter<T> implements SourceHolder.ObservableSource<T> {
    final Observable.Publisher<T> source;

    public SingleSourceAdapter(Observable.Publisher<T> source) {
        this.source = source;
    }

    @Override
    public void subscribe(SingleSubscriber<? super T> observer) {
        SingleValueSubscriber<T> subscriber = new SingleValueSubscriber<>(observer);
        // Registration comes before subscribe, so the observer already holds the subscriber when
        // the first upstream signal arrives.
        observer.add(subscriber);
        this.source.subscribe(subscriber);
    }

    // Passes on exactly one upstream value; state 0 = nothing yet, 1 = one value held, 2 = done.
    static final class SingleValueSubscriber<T> extends Subscriber<T> {
        final SingleSubscriber<? super T> downstream;
        T value;
        int state;

        SingleValueSubscriber(SingleSubscriber<? super T> downstream) {
            super();
            this.downstream = downstream;
        }

        @Override
        public void onNext(T item) {
            int state = this.state;
            if (state == 0) {
                this.state = 1;
                this.value = item;
            } else if (state == 1) {
                this.state = 2;
                // Once in state 2, further values and completion are ignored, and a later error is
                // sent to RxPlugins.
                this.downstream.onError(new IndexOutOfBoundsException("The upstream produced more than one value"));
            }
        }

        @Override
        public void onError(Throwable e) {
            // A finished subscriber cannot signal downstream again, so a late error goes to
            // RxPlugins.uncaughtError.
            if (this.state == 2) {
                RxPlugins.uncaughtError(e);
            } else {
                this.value = null;
                this.downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            int state = this.state;
            if (state == 0) {
                // Completion without a value is an error, and completion in state 2 does nothing
                // because the downstream already has its result.
                this.downstream.onError(new NoSuchElementException());
            } else if (state == 1) {
                this.state = 2;
                T t = this.value;
                // value is cleared before delivery so this subscriber stops holding the item.
                this.value = null;
                this.downstream.onNext(t);
            }
        }
    }
}
