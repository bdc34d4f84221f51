/*
 * Every deprecated method returns its last argument unchanged, so the publisher, lifter, producer,
 * subscribe handler or error passes through as is unless a subclass overrides the method. The
 * supplier argument in the first method is not used.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class ks {
    @Deprecated
    public <T> Fm.a_2<T> a(av<? extends T> publisherSupplier, Fm.a_2<T> publisher) {
        return publisher;
    }

    @Deprecated
    public <T, R> Fm.b_2<? extends R, ? super T> a(Fm.b_2<? extends R, ? super T> lifter) {
        return lifter;
    }

    @Deprecated
    public <T> Mw a(Mw producer) {
        return producer;
    }

    @Deprecated
    public <T> av.a_2<T> a(av.a_2<T> onSubscribe) {
        return onSubscribe;
    }

    @Deprecated
    public <T> Throwable a(Throwable error) {
        return error;
    }
}
