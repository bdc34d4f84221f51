/*
 * Fold step that reports whether a coroutine context holds any Copyable element. The accumulator
 * stays true once set, and invoke unboxes it, so a null accumulator would throw.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Lambda;
final class ProbeFilter extends Lambda implements Block {
    public static final ProbeFilter INSTANCE = new ProbeFilter();

    ProbeFilter() {
        super(2);
    }

    public final Boolean accumulate(boolean previous, CoroutineContext.Element element) {
        return previous || element instanceof Copyable;
    }

    @Override
    public Object invoke(Object previous, Object element) {
        return this.accumulate((Boolean)previous, (CoroutineContext.Element)element);
    }
}
