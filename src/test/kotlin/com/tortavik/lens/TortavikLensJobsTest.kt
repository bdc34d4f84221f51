/*
 * Calls the library's public jobs as a host app would and checks their effects: the licence
 * refusal through the configure callback and the delegate, the upload queue, started services and
 * settings changed by configure. Each test configures against a fresh validate-client service that
 * refuses the client. It then waits on the main looper, where the answers are delivered. Tests
 * that watch for a later error first clear the list of configure's own refusal. Started services
 * are built and run by hand, because Robolectric only records their intents.
 */
package com.tortavik.lens

import android.app.Application
import android.graphics.Bitmap
import com.tortavik.lens.camera.views.CaptureActivity
import com.tortavik.lens.helpers.DocumentType
import com.tortavik.lens.helpers.TortavikLensCredentials
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.TortavikLensSettings
import com.tortavik.lens.helpers.UploadingProcessHelper
import com.tortavik.lens.helpers.models.DocumentInformation
import com.tortavik.lens.service.UploadDocumentsService
import lens.ValidateClientService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The library's jobs, called through TortavikLens as a host app calls them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TortavikLensJobsTest {
    private lateinit var app: Application
    private lateinit var service: ValidateClientService
    /**
     * Filled by the delegate on the main looper; awaitMain polls it.
     */
    private val errors = mutableListOf<JSONObject>()

    /**
     * Only errors are kept; success, update and close are ignored.
     */
    private val delegate = object : TortavikLensDelegate {
        override fun tortavikLensSuccess(json: JSONObject) {}
        override fun tortavikLensUpdate(json: JSONObject) {}
        override fun tortavikLensError(json: JSONObject) { errors.add(json) }
        override fun tortavikLensClose(json: JSONObject) {}
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        service = ValidateClientService()
        setOnline(true)
        setAndroidId()
    }

    @After
    fun tearDown() {
        // Removed so the library keeps no delegate into this instance's list once the test ends.
        TortavikLens.removeDelegate()
        service.close()
    }

    /**
     * A new credentials object for each configure, pointing at this test's service.
     */
    private fun credentials() = TortavikLensCredentials().apply {
        username = "host"; apiKey = "key"; clientId = "client"; url = service.url()
    }

    /**
     * nextStartedService removes what it returns, so each poll consumes one recorded start; an
     * intent without the extra yields -1, which never equals UPLOAD_TYPE.
     */
    private fun awaitUploadStarted() = awaitMain {
        shadowOf(app).nextStartedService?.getIntExtra(UploadDocumentsService.START_TYPE_K, -1) == UploadDocumentsService.UPLOAD_TYPE
    }

    /**
     * licence stays null until the callback runs, so awaitMain blocks until configure has
     * answered; false means the client was refused.
     */
    private fun configure(settings: TortavikLensSettings): Boolean? {
        var licence: Boolean? = null
        TortavikLens.configure(app, credentials(), settings) { licence = it }
        TortavikLens.setDelegate(delegate)
        awaitMain { licence != null }
        return licence
    }

    @Test
    fun configureParsesTheSettingsAndTheClientIsRefused() {
        // The snake_case primary_color key ends up in primaryColor, and the one-entry
        // documentTypes array gives one type.
        val settings = TortavikLensSettings().initWithJsonObject(
            JSONObject("""{"documentTypes": ["receipt"], "primary_color": "#0B5394"}""")
        )
        assertEquals(false, configure(settings))
        assertEquals("#0B5394", settings.primaryColor)
        assertEquals(1, settings.documentTypes!!.size)
    }

    @Test
    fun delegateReceivesTheRefusal() {
        configure(TortavikLensSettings())
        // The same refusal also reaches the delegate as an error object whose status is "error".
        awaitMain { errors.isNotEmpty() }
        assertEquals("error", errors[0].getString("status"))
        assertTrue(errors[0].getString("error").contains("not authorized"))
    }

    @Test
    fun showCameraGoesThroughTheLicenceCheck() {
        configure(TortavikLensSettings().apply { documentTypes = arrayListOf(DocumentType.RECEIPT) })
        awaitMain { errors.isNotEmpty() }
        // Clearing drops configure's own refusal, so the wait below sees only the error showCamera
        // causes.
        errors.clear()
        // The count taken before the call shows that showCamera runs a check of its own.
        val before = service.validationRequests()
        TortavikLens.showCamera()
        awaitMain { errors.isNotEmpty() }
        assertTrue(service.validationRequests() > before)
        assertTrue(errors[0].getString("error").contains("not authorized"))
        // The activity is only recorded, not created, but its intent names the capture screen.
        assertEquals(CaptureActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun packagesInQueueAndDiscardAll() {
        // A package recorded through a separate helper before configure; packagesInQueue then
        // lists its id, so the queue is read from the app's stored data.
        UploadingProcessHelper(app).apply {
            uploadStarted("earlier", "receipt", "a.jpg", "/tmp/a.jpg", arrayListOf("a.jpg"))
            assignRequestData("earlier", DocumentInformation(), listOf("a.jpg"))
        }
        configure(TortavikLensSettings())
        assertEquals(listOf("earlier"), TortavikLens.packagesInQueue())
        TortavikLens.discardAll()
        assertTrue(TortavikLens.packagesInQueue().isEmpty())
    }

    @Test
    fun retryAllWithNothingFailedStopsTheService() {
        configure(TortavikLensSettings())
        // a package being uploaded is in the queue, not failed
        TortavikLensHelper.uploadingProcessHelper.uploadStarted("in-flight", "receipt", "a.jpg", "/tmp/a.jpg", arrayListOf("a.jpg"))
        // retryAll starts the upload service; it is built and started by hand so its handling of
        // an empty retry can be seen.
        TortavikLens.retryAll()
        val retry = Robolectric.buildService(UploadDocumentsService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        // isStoppedBySelf shows that the service stopped itself with no failed package to retry.
        assertTrue(shadowOf(retry.get()).isStoppedBySelf)
        retry.destroy()
    }

    @Test
    fun disableBlurDetectionAndRemoveHandsFreeChangeTheSettings() {
        // autoCaptureIsOn starts true so that removeHandsFree has something to turn off.
        val settings = TortavikLensSettings().apply { autoCaptureIsOn = true }
        configure(settings)
        TortavikLens.disableBlurDetection()
        TortavikLens.removeHandsFree()
        // Configuring again with the same object is followed by checks on that object, so the
        // changes from both calls must be found on it.
        configure(settings)
        assertFalse(settings.blurDetectionIsOn)
        assertFalse(settings.autoCaptureIsOn)
    }

    @Test
    fun creditCardSettingsNeverBackUpToTheGallery() {
        val settings = TortavikLensSettings().apply {
            documentTypes = arrayListOf(DocumentType.CREDIT_CARD); moreMenuIsOn = true; backupDocsToGallery = true
        }
        configure(settings)
        // Even after a second configure, backupDocsToGallery ends false for a credit-card type,
        // although the test set it true.
        configure(settings)
        assertFalse(settings.backupDocsToGallery)
    }

    @Test
    fun uploadImagesRunsTheServiceToTheLicenceRefusal() {
        configure(TortavikLensSettings())
        awaitMain { errors.isNotEmpty() }
        errors.clear()
        val photo = File(app.cacheDir, "receipt.jpeg")
        // A 60 x 80 JPEG written to the cache dir gives uploadImages an existing image file.
        photo.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        TortavikLens.uploadImages(arrayOf(photo.path), true)
        // peek leaves the intent in place for buildService below to take.
        awaitMain { shadowOf(app).peekNextStartedService() != null }
        // Counted once the start is recorded, so any later request comes from running the service.
        val before = service.validationRequests()
        // Robolectric does not run a started service: run it as Android would
        val upload = Robolectric.buildService(UploadDocumentsService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        // Waits for both conditions: the service stopped itself and the delegate saw the refusal.
        awaitMain { shadowOf(upload.get()).isStoppedBySelf && errors.any { it.optString("error").contains("not authorized") } }
        upload.destroy()
        assertTrue(service.validationRequests() > before)
        // single() also requires the refused batch to leave exactly one package in the queue.
        val id = TortavikLens.packagesInQueue().single()
        // The failure is reported for that same package, with status "failed".
        assertTrue(errors.any { it.getString("package_id") == id && it.getString("status") == "failed" })
    }

    @Test
    fun uploadImagesUploadsASecondBatchToo() {
        configure(TortavikLensSettings())
        val photo = File(app.cacheDir, "receipt.jpeg")
        photo.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        TortavikLens.uploadImages(arrayOf(photo.path), true)
        awaitUploadStarted()
        // awaitUploadStarted consumed the first start, so this wait passes only if the second
        // batch starts the upload again.
        TortavikLens.uploadImages(arrayOf(photo.path), true)
        awaitUploadStarted()
    }

    @Test
    fun uploadImagesUploadsTheBatchWhenOnePathIsEmpty() {
        configure(TortavikLensSettings())
        val photo = File(app.cacheDir, "receipt.jpeg")
        photo.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // An empty path next to a valid one still lets the batch start uploading.
        TortavikLens.uploadImages(arrayOf(photo.path, ""), true)
        awaitUploadStarted()
    }
}
