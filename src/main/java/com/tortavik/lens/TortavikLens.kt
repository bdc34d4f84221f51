/*
 * Acts as the library's public entry point: configure wires credentials, settings, preferences and
 * upload helpers into the shared TortavikLensHelper state, and the other methods read that state
 * to open capture, gallery or document-browser screens, drive upload retries and toggle stored
 * preferences. Results come back through EventBus. Once setDelegate registers this object, the
 * subscriber methods receive close, update, success and error events, turn string-encoded JSON
 * fields into objects or arrays, log errors and pass each result to the one registered
 * TortavikLensDelegate. configure has to run before the other calls, because they read the
 * settings, preferences, application and upload helper that it assigns.
 */
package com.tortavik.lens

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.widget.Toast
import com.tortavik.lens.camera.views.CaptureActivity
import com.tortavik.lens.camera.views.DocumentBrowserActivity
import com.tortavik.lens.camera.views.GalleryActivity
import com.tortavik.lens.cpp.GpuSupportChecker
import com.tortavik.lens.extrahelpers.FlavorChecker
import com.tortavik.lens.extrahelpers.UploadImageHelper
import com.tortavik.lens.helpers.AnalyticsEvent
import com.tortavik.lens.helpers.AnalyticsLogger
import com.tortavik.lens.helpers.AnalyticsParam
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.ExportLogsHelper
import com.tortavik.lens.helpers.LensLogger
import com.tortavik.lens.helpers.CloseCaptureActivityEvent
import com.tortavik.lens.helpers.PartnerHelper
import com.tortavik.lens.helpers.UploadingProcessHelper
import com.tortavik.lens.helpers.UrlValidator
import com.tortavik.lens.helpers.TortavikLensCredentials
import com.tortavik.lens.helpers.TortavikLensSettings
import com.tortavik.lens.helpers.ApiConfig
import com.tortavik.lens.helpers.DeviceNameHelper
import com.tortavik.lens.helpers.events.CloseEvent
import com.tortavik.lens.helpers.events.Event
import com.tortavik.lens.helpers.events.JsonDataEvent
import com.tortavik.lens.helpers.events.JsonMessageEvent
import com.tortavik.lens.helpers.events.JsonPayloadEvent
import com.tortavik.lens.helpers.models.ImportSource
import com.tortavik.lens.helpers.preferences.AppPreferences
import com.tortavik.lens.service.UploadDocumentsService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Main Tortavik Lens file for library initialization and eventing
 */
object TortavikLens {
    /**
     * Only one delegate is held at a time: setDelegate replaces it and removeDelegate clears it.
     * Each notify method skips delivery while it is null, so events that arrive then are dropped
     * after their logging.
     */
    private var delegate: TortavikLensDelegate? = null

    /**
     * Lens Event
     *
     * @param closeEvent json object with close event data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLensCosedEvent(closeEvent: CloseEvent) {
        // Close events go to the delegate inside the EventBus main-thread dispatch. Updates and
        // successes are posted through a Handler again instead.
        notifyClosed(closeEvent.json)
    }

    /**
     * Lens Event
     *
     * @param event json object with update data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLensCosedEvent(event: JsonMessageEvent) {
        // Goes through delegateLensUpdate, so the delegate runs in a later pass of the main loop,
        // not within this EventBus dispatch.
        delegateLensUpdate(event.json)
    }

    /**
     * Lens Event
     *
     * @param event json object with success data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLensCosedEvent(event: JsonPayloadEvent) {
        delegateLensSuccess(event.json)
    }

    /**
     * Lens Event
     *
     * @param event json object with error data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLensCosedEvent(event: JsonDataEvent) {
        // Errors reach the delegate synchronously in this dispatch, after notifyError has logged
        // them and requested a log upload.
        notifyError(event.json)
    }

    /**
     * Lens Event
     *
     * @param event event that is not handled and always throws
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLensCosedEvent(event: Event) {
        throw NullPointerException()
    }

    /**
     * Configures the Lens library with the given credentials and settings.
     *
     * @param application The parent application
     * @param tortavikLensCredentials TortavikLensCredentials object with Tortavik API credentials
     * @param settings TortavikLensSettings object with user specific settings
     */
    @JvmStatic
    fun configure(
        application: Application,
        tortavikLensCredentials: TortavikLensCredentials,
        settings: TortavikLensSettings?
    ) {
        // Preferences and settings are assigned before applyCaptureSettings and the guide counter
        // line, which both read them. validateUrl builds its own AppPreferences and does not
        // depend on this one.
        TortavikLensHelper.preferences = AppPreferences(application)
        // An invalid URL only produces a toast; configuration continues and the credentials are
        // still stored.
        validateUrl(tortavikLensCredentials.url, application)
        ApiConfig.setCredentials(tortavikLensCredentials)
        // A null settings argument falls back to a default TortavikLensSettings instance, so later
        // code reads settings without null checks.
        TortavikLensHelper.settings = settings ?: TortavikLensSettings()
        TortavikLensHelper.application = application
        TortavikLensHelper.uploadingProcessHelper = UploadingProcessHelper(application)
        // GPU support is probed here and cached in the helper; showCamera queries it again only to
        // write it to the log.
        val gpuInfo = GpuSupportChecker.checkOpenCLInformation()
        TortavikLensHelper.isGPUSupported = gpuInfo.isGPUSupported
        ApiConfig.setIsPartner(PartnerHelper.checkIsPartner(application))
        TortavikLensHelper.checkCreditCardSettings()
        // Has to follow the settings and preferences assignments, because it decides whether
        // stored preferences override the passed settings or the settings get persisted.
        applyCaptureSettings()
        // This reads the parameter, not TortavikLensHelper.settings, so a null settings argument gives 0.
        TortavikLensHelper.preferences.guideCounter = settings?.showGuideCounter ?: 0

        val deviceName = DeviceNameHelper().getDeviceName()
        // A match only shows a long toast; nothing here stops or undoes the configuration that has
        // already finished.
        if (deviceName.contains("Nexus 5X")) {
            Toast.makeText(
                application.applicationContext, "Device Nexus 5X not supported",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Configures the Lens library with the given credentials and settings, then
     * validates the client id and reports the result to the callback.
     *
     * @param application The parent application
     * @param tortavikLensCredentials TortavikLensCredentials object with Tortavik API credentials
     * @param settings TortavikLensSettings object with user specific settings
     * @param callback boolean callback
     */
    @JvmStatic
    fun configure(
        application: Application,
        tortavikLensCredentials: TortavikLensCredentials,
        settings: TortavikLensSettings?,
        callback: (Boolean) -> Unit
    ) {
        configure(application, tortavikLensCredentials, settings)
        // The synchronous configure has finished by this point, and this call doesn't wait for
        // validation. The callback receives false when validation reports null.
        PartnerHelper.validateClientId(null, application, true) { isPartner ->
            callback.invoke(isPartner ?: false)
        }
    }

    /**
     * Opens the camera in attach document mode.
     * receiptId to be send with attach document endpoint
     *
     * @param documentId String
     */
    @JvmStatic
    fun attachDocument(documentId: String) {
        TortavikLensHelper.runIfApplicationIsInitialized {
            // The mode flag and receipt id are set on the shared settings before the activity
            // starts, so CaptureActivity can read them. showCamera, showGallery and
            // showDocumentBrowser reset attachDocumentMode to false.
            TortavikLensHelper.settings.attachDocumentMode = true
            TortavikLensHelper.settings.receiptId = documentId
            val activityIntent = Intent(it.applicationContext, CaptureActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // Application, not from an Activity context.
            activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            it.startActivity(activityIntent)
        }
    }

    /**
     * Disables the blur detection.
     */
    @JvmStatic
    fun disableBlurDetection() {
        // Writes only the stored preference. A later configure that takes the saving branch of
        // applyCaptureSettings overwrites it with settings.blurDetectionIsOn.
        TortavikLensHelper.preferences.blurDetection = false
    }

    private fun applyCaptureSettings() {
        // Stored preferences win only when both are true. Example: the first configure with
        // moreMenuIsOn true finds userSettingsEnabled false, so it sets the flag and saves the
        // settings. The next configure loads those saved values back into settings, which keeps
        // any changes made in between. With moreMenuIsOn false, the passed settings always
        // overwrite the preferences.
        if ((TortavikLensHelper.preferences.userSettingsEnabled) && (TortavikLensHelper.settings.moreMenuIsOn)) {
            applySettingsFromPreferences()
        } else {
            TortavikLensHelper.preferences.userSettingsEnabled = true
            saveSettingsToPreferences()
        }
    }

    /**
     * Makes the camera close after the submit button is pressed.
     */
    @JvmStatic
    fun checkCloseCamera() {
        // Sets only the stored preference. applySettingsFromPreferences copies it into
        // settings.closeCameraOnSubmit, and saveSettingsToPreferences can overwrite it on the next
        // configure.
        TortavikLensHelper.preferences.afterCaptureCloseView = true
    }

    /**
     * Posts an event that closes the camera.
     */
    @JvmStatic
    fun closeCamera() {
        TortavikLensHelper.runIfApplicationIsInitialized(CloseCameraCallback)
    }

    private fun validateUrl(url: String, application: Application) {
        // An empty URL skips validation entirely.
        if (url.isNotEmpty() && !UrlValidator.urlIsValid(url)) {
            val appPreferences = AppPreferences(application)
            // The toast is suppressed while running tests, though the URL is still judged invalid.
            if (!appPreferences.isRunningTest()) {
                Toast.makeText(application, "The URL [$url] is not valid.", Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * Delivers a success result to the delegate on the main thread
     *
     * @param json json object with success data
     */
    @JvmStatic
    fun delegateLensSuccess(json: JSONObject) {
        // If mainLooper is null, the result is not delivered. Posting makes delivery asynchronous:
        // this method returns before notifySuccess runs, and the delegate is read when the post
        // runs, not when it is queued.
        TortavikLensHelper.application.mainLooper?.let {
            Handler(it).post {
                notifySuccess(json)
            }
        }
    }

    /**
     * Delivers an update to the delegate on the main thread
     *
     * @param json json object with update data
     */
    @JvmStatic
    fun delegateLensUpdate(json: JSONObject) {
        // Uses the same main-looper posting as delegateLensSuccess, so the delegate receives
        // posted updates in the order they were queued.
        TortavikLensHelper.application.mainLooper?.let {
            Handler(it).post {
                notifyUpdate(json)
            }
        }
    }

    /**
     * Disables the via voice animation.
     */
    @JvmStatic
    fun disableViaVoiceAnimation() {
        // saveSettingsToPreferences does not write this preference, unlike blur, hands-free and
        // close-on-submit, so configure leaves it as set here.
        TortavikLensHelper.preferences.viaVoiceAnimation = false
    }

    /**
     * Discard all.
     */
    @JvmStatic
    fun discardAll() {
        // Uses the UploadingProcessHelper that configure creates.
        TortavikLensHelper.uploadingProcessHelper.discardAll()
    }

    /**
     * Discard upload by package id
     *
     * @param packageId package identifier
     */
    @JvmStatic
    fun discardUpload(packageId: String) {
        // Acts on the single upload identified by packageId through the helper that configure
        // creates.
        TortavikLensHelper.uploadingProcessHelper.discard(packageId)
    }

    private fun notifyClosed(json: JSONObject) {
        delegate?.tortavikLensClose(json)
    }

    private fun applySettingsFromPreferences() {
        // Copies seven stored preferences into the in-memory settings. multipleDocuments is
        // written by saveSettingsToPreferences but not read back, so
        // settings.multipleDocumentsIsOn keeps the passed value.
        TortavikLensHelper.settings.autoDocDetectionAndCropIsOn =
            TortavikLensHelper.preferences.autoDocumentDetectCrop
        TortavikLensHelper.settings.blurDetectionIsOn = TortavikLensHelper.preferences.blurDetection
        TortavikLensHelper.settings.glareDetectionIsOn = TortavikLensHelper.preferences.glareDetection
        TortavikLensHelper.settings.autoLightDetectionIsOn = TortavikLensHelper.preferences.autoLightDetection
        TortavikLensHelper.settings.autoCaptureIsOn = TortavikLensHelper.preferences.handsFreeDocumentCapture
        TortavikLensHelper.settings.backupDocsToGallery = TortavikLensHelper.preferences.backUpImageInGallery
        TortavikLensHelper.settings.closeCameraOnSubmit = TortavikLensHelper.preferences.afterCaptureCloseView

        // For credit-card or OCR modes, gallery backup is turned off in both settings and
        // preferences and the gallery is hidden, whatever value was stored. The hands-free and
        // auto-light values are written back to preferences from settings.
        if (TortavikLensHelper.isLensCreditCards() || (TortavikLensHelper.isLensOCR())) {
            TortavikLensHelper.preferences.handsFreeDocumentCapture = TortavikLensHelper.settings.autoCaptureIsOn
            TortavikLensHelper.preferences.autoLightDetection =
                TortavikLensHelper.settings.autoLightDetectionIsOn
            TortavikLensHelper.preferences.backUpImageInGallery = false
            TortavikLensHelper.settings.backupDocsToGallery = false
            TortavikLensHelper.settings.galleryIsOn = false
        }
        // Runs after the copy, so long-receipt mode forces auto capture off in both settings and
        // preferences regardless of the stored value.
        if (TortavikLensHelper.isLensLongReceipt()) {
            TortavikLensHelper.settings.autoCaptureIsOn = false
            TortavikLensHelper.preferences.handsFreeDocumentCapture = false
        }
    }

    private fun notifyError(json: JSONObject) {
        // Logging comes before the delegate check, so every error is recorded and a log upload is
        // requested even when no delegate is set.
        AnalyticsLogger.log(
            AnalyticsEvent.TORTAVIK_LENS_ERROR, TortavikLensHelper.application, AnalyticsParam.VALUE,
            json.toString()
        )
        // toString(2) pretty-prints with two-space indentation for the exported log, while
        // analytics receives the compact form.
        ExportLogsHelper.appendLog(json.toString(2), TortavikLensHelper.application)
        TortavikLensHelper.runIfApplicationIsInitialized(LogUploadCallback)
        delegate?.tortavikLensError(json)
    }

    private fun saveSettingsToPreferences() {
        // Mirrors applySettingsFromPreferences and runs on the first configure and whenever
        // moreMenuIsOn is false. It also writes multipleDocuments but not galleryIsOn.
        TortavikLensHelper.preferences.backUpImageInGallery = TortavikLensHelper.settings.backupDocsToGallery
        TortavikLensHelper.preferences.blurDetection = TortavikLensHelper.settings.blurDetectionIsOn
        TortavikLensHelper.preferences.glareDetection = TortavikLensHelper.settings.glareDetectionIsOn
        TortavikLensHelper.preferences.multipleDocuments = TortavikLensHelper.settings.multipleDocumentsIsOn
        TortavikLensHelper.preferences.autoLightDetection = TortavikLensHelper.settings.autoLightDetectionIsOn
        TortavikLensHelper.preferences.handsFreeDocumentCapture = TortavikLensHelper.settings.autoCaptureIsOn
        TortavikLensHelper.preferences.autoDocumentDetectCrop =
            TortavikLensHelper.settings.autoDocDetectionAndCropIsOn
        TortavikLensHelper.preferences.afterCaptureCloseView = TortavikLensHelper.settings.closeCameraOnSubmit
    }

    private fun notifySuccess(json: JSONObject) {
        // A data value holding the text {"total":5} is replaced in place by a JSONObject with
        // total 5. The caller's object itself is mutated.
        if (json.has("data")) {
            try {
                val jsonData = json.getString("data")
                json.put("data", JSONObject(jsonData))
            } catch (exception: JSONException) {
                LensLogger.d("TortavikLens", exception.stackTraceToString())
            }
        }
        AnalyticsLogger.log(
            AnalyticsEvent.TORTAVIK_LENS_SUCCESS,
            TortavikLensHelper.application
        )
        delegate?.tortavikLensSuccess(json)
    }

    private fun notifyUpdate(json: JSONObject) {
        // Each key is parsed on its own, so a failure on detected_objects does not stop lcd_scores
        // from being converted. A value holding the text [1,2] becomes a JSONArray of two numbers.
        if (json.has("detected_objects")) {
            try {
                val jsonData = json.getString("detected_objects")
                json.put("detected_objects", JSONArray(jsonData))
            } catch (exception: JSONException) {
                LensLogger.d("TortavikLens", exception.stackTraceToString())
            }
        }
        if (json.has("lcd_scores")) {
            try {
                val jsonData = json.getString("lcd_scores")
                json.put("lcd_scores", JSONArray(jsonData))
            } catch (exception: JSONException) {
                LensLogger.d("TortavikLens", exception.stackTraceToString())
            }
        }
        delegate?.tortavikLensUpdate(json)
    }

    /**
     * Get the list of packages that are either being uploaded or are waiting to be
     * uploaded
     *
     * @return List<String> package ids
     */
    @JvmStatic
    fun packagesInQueue(): ArrayList<String> {
        val packages = ArrayList<String>()
        // Returns upload ids in the helper's list order. An empty process list gives an empty
        // result, never null.
        if (TortavikLensHelper.uploadingProcessHelper.getProcessDataList().isNotEmpty()) {
            for (processData in TortavikLensHelper.uploadingProcessHelper.getProcessDataList()) {
                packages.add(processData.uploadId)
            }
        }
        return packages
    }

    /**
     * Unregisters the delegate used by Lens.
     */
    @JvmStatic
    fun removeDelegate() {
        // EventBus only logs when an unregistered object is unregistered, so calling this twice,
        // or before setDelegate, does not throw.
        EventBus.getDefault().unregister(this)
        delegate = null
    }

    /**
     * Disables the hands free capture.
     */
    @JvmStatic
    fun removeHandsFree() {
        TortavikLensHelper.preferences.handsFreeDocumentCapture = false
    }

    /**
     * Start retry all action
     */
    @JvmStatic
    fun retryAll() {
        // The retry-all work happens in UploadDocumentsService, started as a foreground service by
        // RetryAllCallback.
        TortavikLensHelper.runIfApplicationIsInitialized(RetryAllCallback)
    }

    /**
     * Retry upload with given package id
     *
     * @param packageId package id
     */
    @JvmStatic
    fun retryUpload(packageId: String) {
        TortavikLensHelper.runIfApplicationIsInitialized {
            val retryIntent = UploadDocumentsService.createRetryIntent(
                it.applicationContext, packageId
            )
            // startForegroundService obliges the started service to call startForeground soon
            // after, or the system raises an error.
            it.startForegroundService(retryIntent)
        }
    }

    /**
     * Register a delegate to be used by Lens.
     *
     * @param tortavikLensDelegate the TortavikLensDelegate to be used
     */
    @JvmStatic
    fun setDelegate(tortavikLensDelegate: TortavikLensDelegate) {
        TortavikLensHelper.runIfApplicationIsInitialized {
            // Unregistering first keeps repeated setDelegate calls from failing, because EventBus
            // throws when an already registered subscriber registers again.
            EventBus.getDefault().unregister(this)
            EventBus.getDefault().register(this)
            // The delegate is stored inside the block, so it is set only when
            // runIfApplicationIsInitialized runs that block.
            this.delegate = tortavikLensDelegate
        }
    }

    /**
     * Start Upload OCR Feedback
     */
    @JvmStatic
    fun shareOCRFeedback() {
        ExportLogsHelper.uploadOCRFeedback(TortavikLensHelper.application)
    }

    /**
     * Opens the camera
     */
    @JvmStatic
    fun showCamera() {
        TortavikLensHelper.runIfApplicationIsInitialized(ShowCameraCallback)
    }

    /**
     * Start Document Browser
     */
    @JvmStatic
    fun showDocumentBrowser() {
        TortavikLensHelper.runIfApplicationIsInitialized(ShowDocumentBrowserCallback)
    }

    /**
     * Starter of Gallery Activity
     */
    @JvmStatic
    fun showGallery() {
        TortavikLensHelper.runIfApplicationIsInitialized(ShowGalleryCallback)
    }

    /**
     * Start crash logger
     */
    @JvmStatic
    fun startCrashLogger() {
        TortavikLensHelper.startCrashLogger()
    }

    /**
     * Stop crash logger
     */
    @JvmStatic
    fun stopCrashLogger() {
        TortavikLensHelper.stopCrashLogger()
    }

    /**
     * Extra Helper: Upload images external on demand
     *
     * @param paths array of image paths
     * @param isSameTransaction if it should be sent to the same transaction (default true)
     */
    @JvmStatic
    fun uploadImages(paths: Array<String>, isSameTransaction: Boolean = true) {
        // The default for isSameTransaction applies only to Kotlin callers; without @JvmOverloads,
        // Java callers must pass both arguments.
        UploadImageHelper.uploadImages(paths, isSameTransaction)
    }

    /**
     * Opens the capture screen only when checkLensFlavor accepts the current settings. Otherwise
     * it returns without a message or an activity.
     */
    private object ShowCameraCallback : (Application) -> Unit {
        private object ShowCameraValidationCallback : (Boolean?) -> Unit {
            override fun invoke(isValid: Boolean?) {
            }
        }

        override operator fun invoke(application: Application) {
            if (FlavorChecker(application.applicationContext).checkLensFlavor(TortavikLensHelper.settings)) {
                AnalyticsLogger.log(
                    AnalyticsEvent.SESSION_START,
                    application,
                    AnalyticsParam.SOURCE,
                    "camera"
                )
                // Resetting the scan count and attach mode stops a session started after
                // attachDocument from staying in attach mode.
                TortavikLensHelper.sessionScanCount = 0
                TortavikLensHelper.settings.attachDocumentMode = false
                val captureActivityIntent = Intent(TortavikLensHelper.context, CaptureActivity::class.java)
                captureActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // A new log session starts before the first appendLog, so these entries belong to
                // this camera session.
                ExportLogsHelper.startNewLogSession(TortavikLensHelper.context, TortavikLensHelper.settings)
                ExportLogsHelper.appendLog("showCamera()", TortavikLensHelper.context)
                ExportLogsHelper.appendLog(
                    "GPU Information: " + GpuSupportChecker.checkOpenCLInformation(),
                    TortavikLensHelper.context
                )
                // Client validation is started but not awaited, and its result is ignored; the
                // activity opens straight after.
                PartnerHelper.validateClientId(
                    null,
                    application,
                    true,
                    ShowCameraValidationCallback
                )
                application.startActivity(captureActivityIntent)
            }
        }
    }

    /**
     * Sets the import source to GALLERY and stitchGallery to false before GalleryActivity starts,
     * so the gallery flow does not inherit values from a previous session.
     */
    private object ShowGalleryCallback : (Application) -> Unit {
        override operator fun invoke(application: Application) {
            AnalyticsLogger.log(
                AnalyticsEvent.SESSION_START, application, AnalyticsParam.SOURCE, "gallery"
            )
            TortavikLensHelper.preferences.source = ImportSource.GALLERY.toString()
            TortavikLensHelper.preferences.stitchGallery = false
            TortavikLensHelper.sessionScanCount = 0
            TortavikLensHelper.settings.attachDocumentMode = false
            val galleryActivityIntent = Intent(TortavikLensHelper.context, GalleryActivity::class.java)
            galleryActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            PartnerHelper.validateClientId(
                null,
                application,
                true,
                ShowGalleryValidationCallback
            )
            application.startActivity(galleryActivityIntent)
            // Unlike showCamera, this appends to the current log session without starting a new
            // one, and only after the activity is started.
            ExportLogsHelper.appendLog("showGallery()", TortavikLensHelper.context)
        }

        private object ShowGalleryValidationCallback : (Boolean?) -> Unit {
            override fun invoke(isValid: Boolean?) {
            }
        }
    }

    private object ShowDocumentBrowserCallback : (Application) -> Unit {
        override operator fun invoke(application: Application) {
            AnalyticsLogger.log(
                AnalyticsEvent.SESSION_START, application, AnalyticsParam.SOURCE, "gallery"
            )
            // Import source FILE separates this flow from the gallery one, which stores GALLERY.
            TortavikLensHelper.preferences.source = ImportSource.FILE.toString()
            TortavikLensHelper.sessionScanCount = 0
            TortavikLensHelper.settings.attachDocumentMode = false
            val documentBrowserActivityIntent =
                Intent(TortavikLensHelper.context, DocumentBrowserActivity::class.java)
            documentBrowserActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            PartnerHelper.validateClientId(
                null,
                application,
                true,
                ShowDocumentBrowserValidationCallback
            )
            application.startActivity(documentBrowserActivityIntent)
            ExportLogsHelper.appendLog("showDocumentBrowser()", TortavikLensHelper.context)
        }

        private object ShowDocumentBrowserValidationCallback : (Boolean?) -> Unit {
            override fun invoke(isValid: Boolean?) {
            }
        }
    }

    private object CloseCameraCallback : (Application) -> Unit {
        override operator fun invoke(application: Application) {
            // Closing is left to whichever subscriber handles CloseCaptureActivityEvent. Nothing here waits
            // for it.
            EventBus.getDefault().post(CloseCaptureActivityEvent())
        }
    }

    private object RetryAllCallback : (Application) -> Unit {
        override operator fun invoke(application: Application) {
            // The intent is built from the application context; the retry itself runs in
            // UploadDocumentsService.
            val retryIntent = UploadDocumentsService.createRetryAllIntent(
                application.applicationContext
            )
            application.startForegroundService(retryIntent)
        }
    }

    private object LogUploadCallback : (Application) -> Unit {
        private object LogUploadResultCallback : (Boolean) -> Unit {
            override fun invoke(isValid: Boolean) {
            }
        }

        override operator fun invoke(application: Application) {
            // notifyError reaches this for each error, so every error requests a log upload, and
            // the upload result is ignored.
            ExportLogsHelper.uploadLogs(
                application, "", "receipt", LogUploadResultCallback
            )
        }
    }
}
