package com.brabevel.core.map.helpers

/**
 * Holds work until its owner is ready: [handle] runs a task at once when ready, else queues it;
 * [runPendingOperations] marks the owner ready and runs the queue in order; [cancelOperations]
 * drops the queue and marks the owner not ready again.
 */
class PendingTasksHandler {
    private val pending = ArrayList<() -> Unit>()
    private var ready = false

    val isReady: Boolean get() = synchronized(pending) { ready }

    fun handle(task: () -> Unit) {
        synchronized(pending) {
            if (!ready) {
                pending.add(task)
                return
            }
        }
        task()
    }

    fun runPendingOperations() {
        val tasks = synchronized(pending) {
            ready = true
            pending.toList().also { pending.clear() }
        }
        tasks.forEach { it() }
    }

    fun cancelOperations() {
        synchronized(pending) {
            ready = false
            pending.clear()
        }
    }
}
