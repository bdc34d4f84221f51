package flow.internal

import dd.threadContextElements
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

// Emits every value to the collector inside the given context, without dispatching.
internal class ContextPreservingCollector(
    collector: FlowCollector<Any?>,
    private val context: CoroutineContext
) : FlowCollector<Any?> {
    /**
     * Both are built once here, so every emit reuses the same thread context elements and action
     * instead of creating them per value.
     */
    private val threadContext = threadContextElements(context)
    private val collectAction: suspend (Any?) -> Unit = { value -> collector.emit(value) }

    override suspend fun emit(value: Any?) {
        withContextUndispatched(context, value, threadContext, collectAction)
    }
}
