/*
 * Checks that sending a crash report to a port where nothing listens still calls back, with false.
 * The library's shared settings and credentials are set first. The future's ten-second wait fails
 * the test if the callback never runs.
 */
package com.tortavik.lens.helpers

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.ServerSocket
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The crash report's path (sendAnalyticsWithUrlConnection): its callback always answers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsHelperTest {
    @Test
    fun unreachableServerAnswersFalse() {
        val app = RuntimeEnvironment.getApplication()
        TortavikLensHelper.settings = TortavikLensSettings()
        // a port that nothing listens on
        val port = ServerSocket(0).use { it.localPort }
        ApiConfig.setCredentials(TortavikLensCredentials().apply { url = "http://127.0.0.1:$port/" })
        val sent = CompletableFuture<Boolean>()
        AnalyticsHelper.sendAnalyticsWithUrlConnection(app, AnalyticsData("", "crash", "", "", "600")) { sent.complete(it) }
        assertEquals(false, sent.get(10, TimeUnit.SECONDS))
    }
}
