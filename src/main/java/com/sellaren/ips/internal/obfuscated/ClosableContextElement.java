/*
 * Base for coroutine dispatchers that can also be closed. Its Key is a typed sub-key of
 * CoroutineDispatcher.Key whose cast goes through AsClosable, so a lookup through it yields null
 * for a dispatcher that is not a ClosableContextElement.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.CoroutineDispatcher;
import java.io.Closeable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ClosableContextElement extends CoroutineDispatcher implements Closeable {
    public static final Key2 Key = new Key2(null);

    public static final class Key2 extends TypedKeyElement<CoroutineDispatcher, ClosableContextElement> {
        private Key2() {
            super(CoroutineDispatcher.Key, AsClosable.INSTANCE);
        }

        public Key2(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
