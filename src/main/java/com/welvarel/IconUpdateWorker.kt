package com.welvarel

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class IconUpdateWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    /**
     * Any Exception becomes Result.failure(), which WorkManager does not retry.
     */
    override fun doWork(): Result {
        return try {
            // Only the application context is obtained; no further work is done.
            val context: Context = applicationContext
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
