/*
 * Fold step used when rebuilding a coroutine context. It adds each element to the accumulator,
 * putting the result of copy() in place of any Copyable element and adding all other elements
 * unchanged.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Lambda;
final class ElementCombiner extends Lambda<CoroutineContext> implements Block<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    public static final ElementCombiner INSTANCE = new ElementCombiner();

    ElementCombiner() {
        super(2);
    }

    @Override
    public final CoroutineContext invoke(CoroutineContext acc, CoroutineContext.Element element) {
        return acc.plus(element instanceof Copyable ? ((Copyable) element).copy() : element);
    }
}
