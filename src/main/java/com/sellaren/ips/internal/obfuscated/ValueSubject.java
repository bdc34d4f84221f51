/*
 * Wraps a PublishSubject that also keeps a current notification, so this one object serves as both
 * source and observer. createSubject installs a hook that sends each new subscriber that stored
 * notification. onNext, onCompleted and onError act only while the stored value is null or isFirst
 * is set. Each hands its notification to setValueAndGetSubscribers or terminateWithValue and
 * pushes it to the subscribers that call returns.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import rx.Observable;
import rx.internal.operators.NotificationLite;

public final class ValueSubject<T> extends MappedFlow<T, T> {
    private static final Object[] EMPTY_ARRAY = new Object[0];
    private final PublishSubject<T> state;

    private static <T> ValueSubject<T> createSubject(T t, boolean z) {
        PublishSubject publishSubject = new PublishSubject();
        if (z) {
            // NotificationLite wrapping lets a null payload still be stored as a distinct value.
            publishSubject.setValue(NotificationLite.next(t));
        }
        // New subscribers immediately receive the current value.
        publishSubject.terminatedSubscribers = publishSubject.addedSubscribers = new Consumer<PublishSubject.SubjectSubscriber<T>>() {
            @Override
            public void accept(PublishSubject.SubjectSubscriber<T> subjectSubscriber) {
                subjectSubscriber.emitInitialValue(publishSubject.getValue());
            }
        };
        // The same PublishSubject serves as both the subscribe function and the shared state.
        return new ValueSubject<>(publishSubject, publishSubject);
    }

    @Override
    public void onCompleted() {
        if (this.state.getValue() == null || this.state.isFirst) {
            Object completed = NotificationLite.completed();
            PublishSubject.SubjectSubscriber<T>[] subscribers = this.state.terminateWithValue(completed);
            for (PublishSubject.SubjectSubscriber<T> subscriber : subscribers) {
                subscriber.emitNext(completed);
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        if (this.state.getValue() == null || this.state.isFirst) {
            Object error = NotificationLite.error(th);
            PublishSubject.SubjectSubscriber<T>[] subscribers = this.state.terminateWithValue(error);
            List list = null;
            // Every subscriber is tried even if an earlier one throws. The failures are gathered
            // and handed to ExceptionsUtil.throwIfAny after the loop.
            for (PublishSubject.SubjectSubscriber<T> subscriber : subscribers) {
                try {
                    subscriber.emitNext(error);
                } catch (Throwable th2) {
                    if (list == null) {
                        list = new ArrayList();
                    }
                    list.add(th2);
                }
            }
            ExceptionsUtil.throwIfAny(list);
        }
    }

    protected ValueSubject(Observable.OnSubscribe<T> publisher, PublishSubject<T> publishSubject) {
        super(publisher);
        this.state = publishSubject;
    }

    public static <T> ValueSubject<T> create() {
        // Passes false, so no initial value is stored.
        return createSubject(null, false);
    }

    @Override
    public void onNext(T t) {
        if (this.state.getValue() == null || this.state.isFirst) {
            Object next = NotificationLite.next(t);
            PublishSubject.SubjectSubscriber<T>[] subscribers = this.state.setValueAndGetSubscribers(next);
            for (PublishSubject.SubjectSubscriber<T> subscriber : subscribers) {
                subscriber.emitNext(next);
            }
        }
    }
}
