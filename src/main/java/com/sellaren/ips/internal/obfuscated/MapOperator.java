package com.sellaren.ips.internal.obfuscated;

import rx.Observable;
import rx.Producer;
import rx.Subscriber;
import rx.exceptions.OnErrorThrowable;
import rx.plugins.RxJavaHooks;

/**
 * Applies a function to each item emitted by an Observable and emits the results.
 *
 * @param <T>
 *            the source value type
 * @param <R>
 *            the output value type
 */
public final class MapOperator<T, R> implements Observable.OnSubscribe<R> {

    final Observable<T> source;
    final Mapper<? super T, ? extends R> mapper;

    @Override
    public void call(Subscriber<? super R> t1)
    {
        // One MapSubscriber is made per downstream subscriber.
        MapSubscriber<T, R> parent = new MapSubscriber<T, R>(t1, mapper);

        // Added to t1 before subscribing, so unsubscribing downstream also unsubscribes upstream,
        // even during subscribe.
        t1.add(parent);

        source.subscribe(parent);
    }

    public MapOperator(Observable<T> source, Mapper<? super T, ? extends R> f) {
        this.source = source;
        this.mapper = f;
    }

    static final class MapSubscriber<T, R> extends Subscriber<T> {

        final Subscriber<? super R> actual;
        final Mapper<? super T, ? extends R> mapperFunction;

        /**
         * Set once an error has been delivered downstream.
         */
        boolean done;

        public MapSubscriber(Subscriber<? super R> actual, Mapper<? super T, ? extends R> mapper)
        {
            this.actual = actual;
            this.mapperFunction = mapper;
        }

        @Override
        public void setProducer(Producer s) {
            // Requests from downstream go straight to the upstream producer.
            actual.setProducer(s);
        }

        @Override
        public void onNext(T t) {
            R result;

            try {
                result = mapperFunction.apply(t);
            } catch (Throwable ex) {
                // Fatal errors are rethrown; any other error stops upstream and reaches downstream
                // once, with the failing value attached.
                ExceptionsUtil.rethrowFatal(ex);
                unsubscribe();
                onError(OnErrorThrowable.addValueAsLastCause(ex, t));
                return;
            }

            actual.onNext(result);
        }

        @Override
        public void onError(Throwable e) {
            // After one error, later errors go to RxJavaHooks.onError and completion is
            // dropped.
            if (done) {
                RxJavaHooks.onError(e);
                return;
            }
            done = true;
            actual.onError(e);
        }

        @Override
        public void onCompleted() {
            if (done) {
                return;
            }
            actual.onCompleted();
        }
    }
}
