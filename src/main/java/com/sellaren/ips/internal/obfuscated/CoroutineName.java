/*
 * Coroutine context element that carries a plain name string. It is registered under the shared
 * Key, so a context holds at most one such name, and a newer one replaces an older one when
 * contexts are combined. Equality, hashing and the text form all come from the name alone.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class CoroutineName extends AbstractCoroutineContextElement {
    public static final CoroutineName.Key Key = new CoroutineName.Key((DefaultConstructorMarker) null);
    private final String name;

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CoroutineName)) {
            return false;
        } else {
            CoroutineName that = (CoroutineName) other;
            if (!Intrinsics.areEqual((Object) this.name, (Object) that.name)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Assumes a non-null name, since the constructor does not check it.
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return "CoroutineName(" + this.name + ")";
    }

    public CoroutineName(String name) {
        // Passing the single Key instance is what lets lookups by CoroutineName.Key find this
        // element.
        super(Key);
        this.name = name;
    }

    public static final class Key implements CoroutineContext.Key<CoroutineName> {
        private Key() {
        }

        public Key(DefaultConstructorMarker marker) {
            this();
        }
    }
}
