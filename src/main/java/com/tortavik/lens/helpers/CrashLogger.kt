/*
 * Installs itself as the JVM default uncaught-exception handler and reports crashes that involve
 * com.tortavik.lens. start saves the previous handler and stop puts it back. On a crash,
 * handleCrash builds a ReportData and sends it as analytics when the application is initialized.
 * Every path then calls invokeDefaultHandler, which passes the crash on to the saved handler or
 * ends the process.
 */
package com.tortavik.lens.helpers

import android.os.Build
import android.os.Process
import android.util.Log

class CrashLogger {
    private var enabled = false
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    private fun buildReport(t: Thread, e: Throwable): ReportData {
        var stackTrace = "Thread: [name=\"" + t.name + "\"    id=" + t.id + "    priority=" + t.priority + "]" + "\n"
        stackTrace += "StackTrace:" + "\n"
        stackTrace += Log.getStackTraceString(e)

        val versionName = "2.0.0.11"
        val versionCode = 945

        val apiLevel = Build.VERSION.SDK_INT
        val deviceModel = Build.MODEL
        val deviceManufacturer = Build.MANUFACTURER
        return ReportData(stackTrace, versionName, versionCode, apiLevel, deviceModel, deviceManufacturer)
    }

    private fun invokeDefaultHandler(t: Thread, e: Throwable) {
        // With no saved handler there is nothing to chain to, so the process is killed directly.
        // The throw is reached only if exit returns.
        if (defaultHandler == null) {
            Process.killProcess(Process.myPid())
            System.exit(-1)
            throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
        }
        Log.d(TAG, "Invoke default handler")
        defaultHandler?.uncaughtException(t, e)
    }

    private fun handleCrash(t: Thread, e: Throwable) {
        Log.d(TAG, "Crash caught: ${e.localizedMessage}")
        // The lambda runs after the report has been sent, or at once when nothing is sent, so the
        // crash is always passed on.
        sendReport(t, e) { invokeDefaultHandler(t, e) }
    }

    private fun sendReport(t: Thread, e: Throwable, retryAction: (() -> Unit)?) {
        val report = buildReport(t, e)

        // Ignore crashes that don't contain com.tortavik.lens in their stacktrace
        if (!report.stackStrace.contains("com.tortavik.lens")) {
            retryAction?.invoke()
            return
        }

        if (TortavikLensHelper.isApplicationInitialized()) {
            Log.d(TAG, "Send crash report")
            val androidInfo = "Android API Level ${report.sdkVersion}    Manufacturer: [${report.manufacturer}]    Model: [${report.model}]"
            val sdkInfo = "Tortavik Lens SDK ${report.versionName} (${report.versionCode})"
            // The callback chains to the default handler only after this send completes.
            AnalyticsHelper.sendAnalyticsWithUrlConnection(
                TortavikLensHelper.application,
                AnalyticsData("", report.stackStrace, androidInfo, sdkInfo, "600", skipSendingEmail = false)
            ) {
                retryAction?.invoke()
            }
        } else {
            retryAction?.invoke()
        }
    }

    fun start() {
        // Without this guard, a second start would save this logger's own handler as the default
        // and chain to itself.
        if (enabled) return
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(Thread.UncaughtExceptionHandler(::handleCrash))
        enabled = true
        Log.d(TAG, "CrashLogger started")
    }

    fun stop() {
        if (!enabled) return
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
        enabled = false
        Log.d(TAG, "CrashLogger stopped")
    }

    data class ReportData(val stackStrace: String, val versionName: String, val versionCode: Int, val sdkVersion: Int, val model: String, val manufacturer: String)

    companion object {
        private const val TAG = "CrashLogger"
    }
}
