/*
 * Runs a task over and over on a coroutine, waiting intervalSeconds (1800 by default) before each
 * run, including the first. start does nothing when the interval is not positive or the timer is
 * already running. stop clears the flag, cancels the job and cancels every child of the scope.
 */
package com.sellaren.ips.internal.obfuscated

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class RecurringWaitTimerImpl(
    private val intervalSeconds: Double = 60 * 30.0,
    private val recurringTaskScope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) : RecurringTimer {
    private var running: Boolean = false

    private var timerJob: Job? = null

    override fun start(task: () -> Unit) {
        if (intervalSeconds <= 0.0 || running) {
            return
        }

        running = true

        timerJob?.cancel()

        timerJob = recurringTaskScope.launch {
            while (running) {
                delay((intervalSeconds * 1000).toLong())
                task()
            }
        }
    }


    override fun stop() {
        running = false
        timerJob?.cancel()
        // This also cancels any other coroutine launched in a shared recurringTaskScope.
        recurringTaskScope.coroutineContext.cancelChildren()
    }
}
