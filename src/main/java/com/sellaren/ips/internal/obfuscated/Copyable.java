/*
 * Extends CopyBase with a copy method whose result is again a Copyable of the same type.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Copyable<S> extends CopyBase<S> {
    Copyable<S> copy();
}
