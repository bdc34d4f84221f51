/*
 * Lazily computes one value per instance and publishes it with a compare-and-set, so concurrent
 * callers of a(Object) all end up with whichever value won. Subclasses supply compute and
 * storeValue.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class LazyValue2<T> extends Pm {
    // The updater finds the field by its name "a".
    private static final AtomicReferenceFieldUpdater VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LazyValue2.class, Object.class, "a");

    /**
     * Holds the sentinel P2.a until a value is set; renaming it means changing the updater's name
     * string too.
     */
    private volatile Object a = P2.a;

    @Override
    public LazyValue2<?> a() {
        return this;
    }

    @Override
    public final Object a(Object value) {
        Object cachedValue = this.a;
        if (cachedValue == P2.a) {
            Object computedValue = compute((T) value);
            cachedValue = tryInitialize(computedValue);
        }
        // Runs on every call, also when the value was already cached, and gets the winning value,
        // not necessarily the one this call computed.
        storeValue((T) value, cachedValue);

        return cachedValue;
    }

    public abstract void storeValue(T value, Object newValue);

    public abstract Object compute(T value);

    public final Object tryInitialize(Object notifier) {
        // When x8_2.a() enables the check, storing the sentinel itself is rejected, since it would
        // look as if nothing had been set.
        if (x8_2.a() && !(notifier != P2.a))
            throw new AssertionError();
        Object currentValue = this.a;
        if (currentValue != P2.a) {
            return currentValue;
        }
        if (VALUE_UPDATER.compareAndSet(this, P2.a, notifier)) {
            return notifier;
        }
        // The compare-and-set lost, so another thread stored a value; that one is returned.
        return this.a;
    }

    public long getSize() {
        return 0L;
    }
}
