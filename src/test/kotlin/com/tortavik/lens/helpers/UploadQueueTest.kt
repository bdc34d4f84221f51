/*
 * Checks that UploadingProcessHelper keeps started packages, marks failures, gives a failed
 * package's files back on retry, and forgets discarded ones. A second helper built from the same
 * application stands for a new start of the app, so what it sees must have been stored and not
 * only held in memory. setUp refills TortavikLensHelper's shared application, preferences and
 * settings before each test.
 */
package com.tortavik.lens.helpers

import android.app.Application
import com.tortavik.lens.helpers.models.DocumentInformation
import com.tortavik.lens.helpers.preferences.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The upload queue: failed packages are kept (also across restarts) until retried or discarded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadQueueTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        TortavikLensHelper.application = app
        TortavikLensHelper.preferences = AppPreferences(app)
        TortavikLensHelper.settings = TortavikLensSettings()
    }

    /**
     * Starts a package with type receipt, the first file's name, a /tmp path for it and the full
     * list, then assigns an empty DocumentInformation with the same files.
     */
    private fun queue(helper: UploadingProcessHelper, uploadId: String, files: List<String>) {
        helper.uploadStarted(uploadId, "receipt", files[0], "/tmp/" + files[0], ArrayList(files))
        helper.assignRequestData(uploadId, DocumentInformation(), files)
    }

    @Test
    fun failedUploadIsKeptAndRetried() {
        val helper = UploadingProcessHelper(app)
        queue(helper, "pkg-1", listOf("a.jpg", "b.jpg"))
        helper.uploadFailed("pkg-1", "network down")
        assertTrue(helper.getProcessData("pkg-1")!!.isFailed)

        // a new start of the app finds the stored package, marked failed
        val restarted = UploadingProcessHelper(app)
        assertTrue(restarted.getProcessData("pkg-1")!!.isFailed)
        // retry gives the file names in the order queued and clears the failed mark.
        assertEquals(listOf("a.jpg", "b.jpg"), restarted.retry("pkg-1"))
        assertFalse(restarted.getProcessData("pkg-1")!!.isFailed)
        // An id never queued gives null instead of throwing.
        assertNull(restarted.retry("unknown"))
    }

    @Test
    fun discardRemovesPackagesForGood() {
        val helper = UploadingProcessHelper(app)
        queue(helper, "pkg-1", listOf("a.jpg"))
        queue(helper, "pkg-2", listOf("b.jpg"))
        queue(helper, "pkg-3", listOf("c.jpg"))

        helper.discard("pkg-1")
        // Sorted, since the list's order is not what is checked.
        assertEquals(listOf("pkg-2", "pkg-3"), helper.getProcessDataList().map { it.uploadId }.sorted())
        assertEquals(listOf("pkg-2", "pkg-3"), UploadingProcessHelper(app).getProcessDataList().map { it.uploadId }.sorted())

        helper.discardAll()
        assertTrue(helper.getProcessDataList().isEmpty())
        assertTrue(UploadingProcessHelper(app).getProcessDataList().isEmpty())
    }

    @Test
    fun helperWithoutApplicationDiscardsAStartedUpload() {
        // With a null application, a started package can still be discarded from this helper.
        val helper = UploadingProcessHelper(null)
        helper.uploadStarted("pkg-1", "receipt", "a.jpg", "/tmp/a.jpg", arrayListOf("a.jpg"))
        helper.discard("pkg-1")
        assertNull(helper.getProcessData("pkg-1"))
    }
}
