package com.sellaren.ips.internal.obfuscated

/**
 * Runs a task over and over at a fixed interval until stopped.
 */
interface RecurringTimer {
    fun start(task: () -> Unit)

    fun stop()
}
