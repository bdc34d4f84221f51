/*
 * Computes a value on first request and caches it. Singleton.INSTANCE marks a value that has not
 * been computed yet. toString reports the cached value only if one exists, so printing never runs
 * the initializer.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.Lazy;
import java.io.Serializable;

public final class LazyValue<T> implements Lazy<T>, Serializable {

    private Object _value;

    private Initializer<? extends T> initializer;


    @Override
    public T getValue() {
        if (_value == Singleton.INSTANCE) {
            Initializer<? extends T> init = this.initializer;
            Preconditions.checkNotNull(init);
            // After one run the initializer is released, and later calls return the stored result.
            this._value = init.invoke();
            initializer = null;
        }
        // The unchecked cast holds because _value now contains the initializer's result.
        return (T) this._value;
    }

    public boolean isInitialized() {
        return this._value != Singleton.INSTANCE;
    }


    public LazyValue(Initializer<? extends T> initializer) {
        Preconditions.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this._value = Singleton.INSTANCE;
    }


    @Override
    public String toString() {
        return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
