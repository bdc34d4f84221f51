/*
 * Coroutine context element holding a mutable enabled flag and registered under one shared static
 * key; each new instance starts with enabled set to false.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
public final class ToggleElement extends AbstractCoroutineContextElement {
    public static final Key key = new Key(null);
    public boolean enabled;

    public ToggleElement() {
        super(key);
    }

    public static final class Key implements CoroutineContext.Key<ToggleElement> {
        /**
         * Takes an unused marker argument and forwards to the private constructor.
         */
        public Key(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Key() {
        }
    }
}
