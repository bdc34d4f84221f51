/*
 * Thread-safe lazy holder. The first getValue call runs the initializer under a lock and stores
 * the result. Later calls return the stored value without locking. Singleton.INSTANCE in value
 * marks the unset state.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.Lazy;
import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class LazyValue3<T> implements Lazy<T>, Serializable {

    private Initializer<? extends T> initializer;
    private volatile Object value;
    private final Object lock;

    public LazyValue3(Initializer<? extends T> initializer, Object lock) {
        Preconditions.checkNotNull(initializer, "initializer");
        this.initializer = initializer;
        this.value = Singleton.INSTANCE;
        // With no lock given, the holder itself is the monitor.
        this.lock = (lock != null) ? lock : (Object) this;
    }

    @SuppressWarnings("rawtypes")
	public LazyValue3(Initializer initializer, Object lock, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask means no lock was passed, so the lock falls back to this.
        this(initializer, (i & 2) != 0 ? null : lock);
    }

    public boolean isInitialized() {
        return value != Singleton.INSTANCE;
    }

    @Override
    public T getValue() {
    	Object v1 = value;
        if (v1 != Singleton.INSTANCE) {
            return (T) v1;
        }

		synchronized (lock) {
            Object v2 = value;
            // Re-checks under the lock so that a thread which waited does not run the initializer
            // a second time.
            if (v2 != Singleton.INSTANCE) {
                return (T) v2;
            }

            final Initializer<? extends T> typedValue = initializer;
            Preconditions.checkNotNull(typedValue);

            T typedValue2 = typedValue.invoke();
            v2 = typedValue2;
            value = v2;
            // Dropping the initializer frees what it captured. If invoke throws, value stays unset
            // and a later call retries.
            initializer = null;


            return typedValue2;
        }
    }

    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

}
