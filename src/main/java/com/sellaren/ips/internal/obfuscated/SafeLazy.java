/*
 * Lazy value that runs its initializer at most until one result is stored, then returns that
 * result. The value field starts as a shared sentinel. Threads compare-and-set their result into
 * it, and only the first result is kept. isInitialized and toString check the sentinel without
 * forcing initialization.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class SafeLazy<T> implements Lazy<T>, Serializable {
	private final Object initialValue;

	public static final SafeLazy.Companion Companion = new SafeLazy.Companion((DefaultConstructorMarker)null);
	// Updates the field E, which is looked up by name
	private static final AtomicReferenceFieldUpdater<SafeLazy, Object> valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "E");
	private volatile Function0<? extends T> initializer;
	private volatile Object E;

	public boolean isInitialized() {
		// The sentinel, not null, marks "not yet set", so a null result still counts as
		// initialized.
		return this.E != Singleton.INSTANCE;
	}

	@Override
	public T getValue() {
		Object value = this.E;
		Singleton uninitialized = Singleton.INSTANCE;
		// Several threads may run the initializer at once. The one whose compare-and-set wins
		// stores its result, and the others return that stored value.
		if (value != Singleton.INSTANCE) {
			return (T) value;
		} else {
			Function0<? extends T> init = this.initializer;
			if (init != null) {
				T t = (T)init.invoke();
				if (SafeLazy.valueUpdater.compareAndSet(this, (Object)uninitialized, t)) {
					// Dropping the initializer after success lets whatever it captured be
					// collected; a later reader that sees null falls through to the stored value.
					this.initializer = (Function0)null;
					return t;
				}
			}
			return (T) this.E;

		}
	}

	@Override
	public String toString() {
		// Never triggers initialization, so printing an unset lazy has no side effects.
		return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
	}

	public SafeLazy(Function0<? extends T> initializer) {
		Preconditions.checkNotNullParameter(initializer, "initializer");
		this.initializer = initializer;
		this.E = Singleton.INSTANCE;
		this.initialValue = this.E;
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
