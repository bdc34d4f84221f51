package com.sellaren.ips.internal.obfuscated

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * @suppress
 */
internal object ThreadContexts {
    /**
     * Returned by updateThreadState when the context holds no thread context elements.
     */
    @JvmField
    val NO_THREAD_ELEMENTS = BracketedString("NO_THREAD_ELEMENTS")

    private val ELEMENT_COUNTER = SumCounter
    private val ELEMENT_FINDER = ContextElementFinder
    private val ELEMENT_MERGER = ContextElementMerger

    /**
     * "Finds" the [ThreadContextElement]s of a given [context]:
     * * If exactly one is found, returns it
     * * Otherwise returns the number of such elements in the context
     */
    fun initialThreadState(context: CoroutineContext): Any = context.fold(0, ELEMENT_COUNTER)!!

    /** Restores the thread state returned by [updateThreadState]. */
    @JvmStatic
    fun restoreThreadState(context: CoroutineContext, oldState: Any?) {
        // The branch follows the shape returned by updateThreadState; a single element's state is
        // restored by finding that element again.
        when (oldState) {
            // no thread context elements were installed
            NO_THREAD_ELEMENTS -> return
            // saved states of several context elements
            is DeferredCallbackQueue -> oldState.dispatchAll(context)
            // otherwise there is a single context element -- restore it
            else -> (context.fold(null, ELEMENT_FINDER) as ThreadContextElement<Any?>).restoreThreadContext(
                context,
                oldState
            )
        }
    }

    /** Updates the thread state of all [ThreadContextElement]s in [context]. */
    @JvmStatic
    fun updateThreadState(context: CoroutineContext, oldState: Any?): Any? {
        // A non-null oldState is the result of initialThreadState, reused so the counting fold is
        // not repeated.
        val state = oldState ?: initialThreadState(context)
        // fast path #1 (nothing to update)
        if (state === 0) return NO_THREAD_ELEMENTS
        // slow path -- use fold
        return when (state) {
            // there are several thread context elements -- collect their states
            is Int -> context.fold(DeferredCallbackQueue(context, state), ELEMENT_MERGER)
            // the only existing thread context element -- use it
            else -> (state as ThreadContextElement<*>).updateThreadContext(context)
        }
    }
}
