/*
 * Fold callback that, started from 0, counts ThreadContextElements and ignores all other elements.
 */
package com.sellaren.ips.internal.obfuscated

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object SumCounter : Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(
        cnt: Any?,
        element: CoroutineContext.Element
    ): Any? {
        if (element !is ThreadContextElement<*>)
            return cnt
        // From 0, the first element replaces the count. The next one sees a non-Int, treats it as
        // 1 and gives 2, then 3, and so on. A single element is therefore returned as itself.
        return (cnt as? Int ?: 1).let { count -> if (count == 0) element else count + 1 }
    }
}
