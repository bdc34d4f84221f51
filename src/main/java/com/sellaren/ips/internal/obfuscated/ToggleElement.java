package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
public final class ToggleElement extends AbstractCoroutineContextElement {
    public static final Key2 key = new Key2(null);
    public boolean enabled;

    public ToggleElement() {
        super(key);
    }

    /**
     * All instances share this single key, so a coroutine context holds at most one ToggleElement.
     */
    public static final class Key2 implements CoroutineContext.Key<ToggleElement> {
        public Key2(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Key2() {
        }
    }
}
