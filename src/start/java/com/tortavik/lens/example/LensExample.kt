/*
 * Runs a scripted host-app session against the lens library inside Robolectric. main hands the
 * Session class to JUnit and turns the outcome into the exit code. Session readies the emulated
 * device and seeds the upload queue with one package. It then configures the library, attaches a
 * printing delegate, opens the camera, discards the queue, reconfigures after switching features
 * off, and uploads a generated JPEG. Each step is followed by idle before its result is printed.
 */
package com.tortavik.lens.example

import android.app.Application
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import com.tortavik.lens.TortavikLens
import com.tortavik.lens.TortavikLensDelegate
import com.tortavik.lens.helpers.TortavikLensCredentials
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.TortavikLensSettings
import com.tortavik.lens.helpers.UploadingProcessHelper
import com.tortavik.lens.helpers.models.DocumentInformation
import com.tortavik.lens.service.UploadDocumentsService
import lens.ValidateClientService
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import kotlin.system.exitProcess

/**
 * Calls com.tortavik.lens the way a host app does, under Robolectric (main runs [Session] through
 * JUnit, as the start does; not a test). The credentials' url points at the local stand-in of
 * the vendor's validate-client service (stubs/lens), which refuses every client.
 */
object LensExample {
    @JvmStatic
    fun main(args: Array<String>) {
        // JUnitCore lets RobolectricTestRunner build the Android sandbox around Session; each
        // failure's stack trace goes to standard error.
        val result = JUnitCore().run(Session::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        // The exit status is 0 when the run passed and 1 otherwise.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    /** Runs the main looper (where answers are delivered) for a while. */
    private fun idle(ms: Long) {
        // Polls against the wall clock: each round runs the main looper's tasks that are already
        // due, then sleeps 10 ms so other threads can post more, so 1500 ms gives roughly 150
        // rounds.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @RunWith(RobolectricTestRunner::class)
    @Config(application = Application::class)
    class Session {
        @Test
        fun run() {
            val app: Application = RuntimeEnvironment.getApplication()
            // a device has an ANDROID_ID (the log session records it); Robolectric's has none
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            // the device is on Wi-Fi
            val cm = app.getSystemService(ConnectivityManager::class.java)
            // The capabilities carry the Wi-Fi transport and are attached to the active network,
            // so code that asks ConnectivityManager about that network finds Wi-Fi.
            val wifi = ShadowNetworkCapabilities.newInstance()
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
            // use closes the service when the block ends, also when a step throws.
            ValidateClientService().use { service ->
                // a package left in the upload queue by an earlier session
                UploadingProcessHelper(app).apply {
                    // Both calls name the same package id, so the request data is assigned to the
                    // upload just started.
                    uploadStarted("earlier-package", "receipt", "a.jpg", "a.jpg", arrayListOf("a.jpg"))
                    assignRequestData("earlier-package", DocumentInformation(), listOf("a.jpg"))
                }

                val credentials = TortavikLensCredentials().apply {
                    // The library's client validation is sent to this local service's url.
                    username = "host-user"; apiKey = "host-key"; clientId = "host-client"; url = service.url()
                }
                val settings = TortavikLensSettings().initWithJsonObject(
                    JSONObject("""{"documentTypes": ["receipt"], "primary_color": "#0B5394", "autoCaptureIsOn": true}""")
                )
                // The callback prints its answer whenever the library calls it; the idle below
                // gives it time to arrive.
                TortavikLens.configure(app, credentials, settings) { println("configure: client accepted = $it") }
                println("settings: primaryColor=${settings.primaryColor} documentTypes=${settings.documentTypes} autoCaptureIsOn=${settings.autoCaptureIsOn}")
                TortavikLens.setDelegate(object : TortavikLensDelegate {
                    override fun tortavikLensSuccess(json: JSONObject) = println("delegate success: $json")
                    override fun tortavikLensUpdate(json: JSONObject) = println("delegate update: $json")
                    override fun tortavikLensError(json: JSONObject) = println("delegate error: $json")
                    override fun tortavikLensClose(json: JSONObject) = println("delegate close: $json")
                })
                idle(1500)

                TortavikLens.showCamera()
                idle(1500)
                // nextStartedActivity takes the intent that the camera call started; the ?. chain
                // prints null when no activity was started.
                println("showCamera: started ${shadowOf(app).nextStartedActivity?.component?.className}")

                println("packagesInQueue: ${TortavikLens.packagesInQueue()}")
                TortavikLens.discardAll()
                // The second print shows what discardAll left in the queue.
                println("after discardAll: ${TortavikLens.packagesInQueue()}")

                TortavikLens.disableBlurDetection()
                TortavikLens.removeHandsFree()
                // Reconfigured without a callback; the print then reads both flags from the same
                // settings object that was passed in.
                TortavikLens.configure(app, credentials, settings)
                println("after disableBlurDetection, removeHandsFree and configure: blurDetectionIsOn=${settings.blurDetectionIsOn} autoCaptureIsOn=${settings.autoCaptureIsOn}")

                // the upload job: a photo of a receipt goes to UploadDocumentsService, which
                // Robolectric does not run by itself; it is run as Android would run it
                val photo = File(app.cacheDir, "receipt.jpeg")
                // A 600 x 800 ARGB_8888 bitmap compressed as JPEG at quality 90 gives a real image
                // file to upload.
                photo.outputStream().use { Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
                TortavikLens.uploadImages(arrayOf(photo.path), true)
                idle(1500)
                // nextStartedService is the intent that the upload call started; buildService
                // creates the service with it and delivers one start command with flags 0 and
                // start id 1.
                val upload = Robolectric.buildService(UploadDocumentsService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
                idle(5000)
                // The service is destroyed only when it stopped itself, as Android does after
                // stopSelf.
                val stopped = shadowOf(upload.get()).isStoppedBySelf
                if (stopped) upload.destroy()
                val queue = TortavikLens.packagesInQueue()
                // For each package still queued, isFailed from its process data is listed, or null
                // when there is none.
                println("uploadImages: service stopped itself = $stopped; packagesInQueue: $queue, failed = ${queue.map { TortavikLensHelper.uploadingProcessHelper.getProcessData(it)?.isFailed }}")
                println("validation requests refused by the stand-in: ${service.validationRequests()}")
                TortavikLens.removeDelegate()
            }
        }
    }
}
