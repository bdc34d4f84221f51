package dd

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The [ThreadContextElement]s of [context], gathered once so that each undispatched call in that
 * context (flow.internal.withContextUndispatched) installs them without searching the context again.
 */
fun threadContextElements(context: CoroutineContext): List<ThreadContextElement<Any?>> =
    context.fold(emptyList()) { elements, element ->
        @Suppress("UNCHECKED_CAST")
        if (element is ThreadContextElement<*>) elements + (element as ThreadContextElement<Any?>) else elements
    }
