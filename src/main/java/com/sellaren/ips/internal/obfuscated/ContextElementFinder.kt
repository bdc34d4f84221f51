/*
 * Fold callback that finds the first ThreadContextElement in a CoroutineContext when the fold
 * starts from null.
 */
package com.sellaren.ips.internal.obfuscated

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object ContextElementFinder :
    Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> {
    override fun invoke(
        found: ThreadContextElement<*>?,
        element: CoroutineContext.Element
    ): ThreadContextElement<*>? {
        // A found element is carried through unchanged, so later elements never replace the first
        // one in fold order.
        if (found != null) return found
        return element as? ThreadContextElement<*>
    }
}
