/*
 * Runs each submitted job on the IO dispatcher under a supervisor job, and drops any submission
 * made while an earlier one still holds the mutex, because tryLock fails at once instead of
 * suspending.
 */
package com.sellaren.ips.internal.obfuscated

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.CoroutineContext

internal class SingleJobAsyncRunner : AsyncRunner, CoroutineScope {
    private val job = SupervisorJob()
    private val lock = Mutex()

    override fun onComplete(runnable: Initializer<EmptyResult>) {
        // Skip the call while a previous one is still running
        if (!lock.tryLock()) return
        launch {
            try {
                runnable()
            } finally {
                // Unlocking in finally frees the runner for later calls even when the job throws.
                lock.unlock()
            }
        }
    }

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO
}
