/*
 * Fold callback that calls updateThreadContext on each ThreadContextElement, in fold order, with
 * the accumulator's context, and enqueues the element with the state it returns. Other elements
 * pass through untouched.
 */
package com.sellaren.ips.internal.obfuscated

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object ContextElementMerger :
    Function2<DeferredCallbackQueue, CoroutineContext.Element, DeferredCallbackQueue> {
    override fun invoke(
        merged: DeferredCallbackQueue,
        element: CoroutineContext.Element
    ): DeferredCallbackQueue {
        if (element is ThreadContextElement<*>) {
            merged.enqueue(element, element.updateThreadContext(merged.context))
        }
        return merged
    }
}
