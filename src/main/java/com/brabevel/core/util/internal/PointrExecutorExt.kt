/*
 * Each helper forwards a Kotlin function to the executor's same-named scheduling call, wrapping it
 * in a lambda that invokes job.
 */
package com.brabevel.core.util.internal

import com.brabevel.core.util.PointrExecutor

fun PointrExecutor.runOnBackground(job: () -> Unit) =
    runOnBackground { job.invoke() }

fun PointrExecutor.runOnBackgroundDelayed(delay: Long, job: () -> Unit) =
    runOnBackgroundDelayed(delay) { job.invoke() }

fun PointrExecutor.runOnUiThreadDelayed(delay: Long, job: () -> Unit) =
    runOnUiThreadDelayed(delay) { job.invoke() }
