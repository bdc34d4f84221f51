package flow.internal

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs [block] with [value] in [newContext] on the calling thread, without dispatching: the
 * thread-context elements of [newContext] ([threadContext], from dd.threadContextElements) are in
 * place for the call and restored after it, and [block] sees [newContext] through a
 * [DelegatingContinuation] that resumes the caller.
 */
internal suspend fun withContextUndispatched(
    newContext: CoroutineContext,
    value: Any?,
    threadContext: List<ThreadContextElement<Any?>>,
    block: suspend (Any?) -> Unit
): Unit = suspendCoroutineUninterceptedOrReturn { caller ->
    val oldStates = threadContext.map { it.updateThreadContext(newContext) }
    try {
        @Suppress("UNCHECKED_CAST")
        block.startCoroutineUninterceptedOrReturn(value, DelegatingContinuation(caller as Continuation<Any?>, newContext))
    } finally {
        for (i in threadContext.indices.reversed()) {
            threadContext[i].restoreThreadContext(newContext, oldStates[i])
        }
    }
}
