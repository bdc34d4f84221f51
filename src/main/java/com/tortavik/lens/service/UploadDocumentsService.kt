/*
 * Runs as an Android service that turns scanned images or a PDF into an upload package. Each start
 * command's intent is built by one of the companion factory methods and names a start type. For
 * image uploads it finds or creates the document information, writes JSON files for the images,
 * zips them, and hands the zip to whichever extraction engine the settings select. pendingUploads
 * maps each upload id to the start id that began it; entries are added when work starts and
 * removed on finish, failure or a user stop, and stopServiceIfIdle stops the whole service once
 * the map is empty. Progress arrives as PackageUploadEvent posts on EventBus, which
 * onNewUploadEvent rebroadcasts and uses to clear entries. An S3Uploader can only be built after
 * locationHelper.checkLocation resolves a location, so awsHelper is assigned inside those
 * callbacks before any step that reads it.
 */
package com.tortavik.lens.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.tortavik.lens.cpp.detectors.ImageHelper
import com.tortavik.lens.cpp.detectors.cards.CardDataExtractor
import com.tortavik.lens.extrahelpers.barcode.BarcodeDetector
import com.tortavik.lens.extrahelpers.barcode.BarcodeProcessor
import com.tortavik.lens.helpers.AnalyticsData
import com.tortavik.lens.helpers.AnalyticsHelper
import com.tortavik.lens.helpers.ApiConfig
import com.tortavik.lens.helpers.BitmapHelper
import com.tortavik.lens.helpers.BroadcastHelper
import com.tortavik.lens.helpers.DocumentCreator
import com.tortavik.lens.helpers.DocumentType
import com.tortavik.lens.helpers.ExportLogsHelper
import com.tortavik.lens.helpers.FileHelper
import com.tortavik.lens.helpers.FilesHelper
import com.tortavik.lens.helpers.JsonFilesHelper
import com.tortavik.lens.helpers.JsonResponseHelper
import com.tortavik.lens.helpers.LensLogger
import com.tortavik.lens.helpers.LocationHelper
import com.tortavik.lens.helpers.NetworkHelper
import com.tortavik.lens.helpers.NotificationHelper
import com.tortavik.lens.helpers.PackageUploadEvent
import com.tortavik.lens.helpers.PackageUploadEvent.UploadEventType
import com.tortavik.lens.helpers.PdfUploadHelper
import com.tortavik.lens.helpers.S3Uploader
import com.tortavik.lens.helpers.ServerNotifier
import com.tortavik.lens.helpers.UploadListener
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.TortavikLensSettings
import com.tortavik.lens.helpers.database.ProcessData
import com.tortavik.lens.helpers.events.JsonDataEvent
import com.tortavik.lens.helpers.models.DocumentInformation
import com.tortavik.lens.helpers.models.Session

import java.io.File

import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * The service passes itself as the UploadListener to S3Uploader, PdfUploadHelper and
 * ServerNotifier calls, so their callbacks onSuccessUploaded, onErrorUploading and closeService
 * are implemented here.
 */
@Suppress("TooManyFunctions")
internal class UploadDocumentsService : Service(), UploadListener {
    /**
     * The service stops only when this map is empty, so every path that adds an entry depends on a
     * later FINISHED or failed event, the stop broadcast or closeService to remove it. Adding an
     * id that is already present overwrites its earlier startId, so each id holds one entry.
     */
    private val pendingUploads = mutableMapOf<String, Int>() // uploadId -> startId
    /**
     * Set by createNetworkCallback through also. It stays null if registration never ran, and then
     * unregisterNetworkCallback does nothing.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private lateinit var locationHelper: LocationHelper
    /**
     * Reassigned to a new S3Uploader inside each checkLocation callback. The methods in this class
     * that read it are entered from such a callback. Reading it before the first assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var awsHelper: S3Uploader
    /**
     * Built in onCreate, before any onStartCommand, because every buildNotification call in this
     * class passes it along. Its onReceive runs stopReceiverAction.
     */
    private lateinit var stopReceiver: BroadcastReceiver

    private var handler: Handler? = null

    /**
     * When true, onDestroy skips its normal teardown and goes straight to the catch branch. That
     * branch posts a PackageUploadEvent carrying the exception. The network callback is still
     * unregistered in finally.
     */
    var testEnabled: Boolean = false

    /**
     * onBind returns this same instance for every bind. ServiceBinder declares no members, so a
     * bound client gets no access to the service's state through it.
     */
    private val binder = ServiceBinder()

    inner class ServiceBinder : Binder()

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * Runs once, before any onStartCommand, so the receiver, the location helper and the network
     * callback already exist when a handler needs them. Registering with EventBus here lets
     * onNewUploadEvent see events from every upload this instance starts.
     */
    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
        handler = Handler(mainLooper)
        createStopReceiver()
        setUpLocationServices()
        registerNetworkCallback()
        ExportLogsHelper.appendLog("UploadDocumentsService onCreate", this)
    }

    /**
     * A failure during teardown is caught and reported as a PackageUploadEvent with an empty
     * upload id; it is not rethrown. unregisterNetworkCallback sits in finally, so the
     * connectivity callback is released even when the try block fails part way.
     */
    override fun onDestroy() {
        try {
            if (testEnabled) {
                throw Exception("Unit test")
            }
            ExportLogsHelper.appendLog("UploadDocumentsService onDestroy", this)
            EventBus.getDefault().unregister(this)
            unregisterReceiver(stopReceiver)
        } catch (e: kotlin.Exception) {
            EventBus.getDefault().post(PackageUploadEvent(e, ""))
            ExportLogsHelper.appendLog("UploadDocumentsService onDestroy Failed", this)
        } finally {
            unregisterNetworkCallback()
        }
        super.onDestroy()
    }
    /**
     * Removes the callback object stored by createNetworkCallback, which is the same object that
     * was registered.
     */
    private fun unregisterNetworkCallback() {
        networkCallback?.let {
            val connectivityManager = getSystemService(ConnectivityManager::class.java)
            connectivityManager.unregisterNetworkCallback(it)
        }
    }
    /**
     * Must run before any handler, since each handler calls checkLocation and getLocation on this
     * helper.
     */
    private fun setUpLocationServices() {
        locationHelper = LocationHelper(this)
        locationHelper.setUpLocationServices()
    }

    /**
     * Handles RETRY_ALL; the whole body runs inside runIfUploadingProcessHelperIsInitialized. Each
     * entry marked failed is recorded under this startId and retried. A non-null file list follows
     * the single-retry path: location, then a new S3Uploader, then fetchDocumentInformation.
     */
    private fun retryFailedUploads(startId: Int) {
        NotificationHelper.buildNotification(this, stopReceiver)
        TortavikLensHelper.runIfUploadingProcessHelperIsInitialized { uploadingProcessHelper ->
            if (uploadingProcessHelper.getProcessDataList().isNotEmpty()) {
                // Entries whose isFailed is false are skipped and never enter pendingUploads.
                for (uploadedFile in uploadingProcessHelper.getProcessDataList()) {
                    if (uploadedFile.isFailed) {
                        val uploadId = uploadedFile.uploadId
                        pendingUploads[uploadId] = startId
                        // When retry gives no file list, the elvis branch removes the id again so
                        // it cannot hold the service open.
                        uploadingProcessHelper.retry(uploadId)?.let { files ->
                            locationHelper.checkLocation {
                                awsHelper = S3Uploader(this, locationHelper.getLocation())
                                fetchDocumentInformation(files, uploadId)
                            }
                        } ?: pendingUploads.remove(uploadId)
                    }
                }
                // Stops the service only if the map is empty at this point. For example, if no
                // entry was failed and nothing else is running, the map is empty and the service
                // stops.
                stopServiceIfIdle()
            } else {
                EventBus.getDefault().post(
                    PackageUploadEvent(
                        "",
                        UploadEventType.ERROR,
                        "Document's queue is empty"
                    )
                )
                // stopSelf(startId) stops the service only if startId is the most recent start id
                // it has received, so a newer request keeps it running.
                stopSelf(startId)
            }
        }
    }

    /**
     * Handles ATTACH_TYPE by uploading one image to the existing document named by
     * AWS_KEY_RECEIPT_ID. It adds nothing to pendingUploads, so the idle checks elsewhere do not
     * count this request.
     */
    private fun handleAttachDocument(intent: Intent) {
        // API 33 added the typed getSerializableExtra; older versions use the deprecated untyped
        // overload. The safe cast yields null when the extra is absent or is not an ArrayList.
        val files = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(UPLOAD_FILES_K, ArrayList::class.java) as? ArrayList<String>
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(UPLOAD_FILES_K) as? ArrayList<String>
        }
        NotificationHelper.buildNotification(this, stopReceiver)
        if (files.isNullOrEmpty()) {
            EventBus.getDefault().post(
                PackageUploadEvent(
                    "",
                    UploadEventType.ERROR,
                    "documentId isNullOrEmpty"
                )
            )
            ExportLogsHelper.appendLog("UploadDocumentsService documentId isNullOrEmpty", this)
            stopServiceIfIdle()
        } else {
            // Reverses the list in place, so the last-listed file ends up at index 0. With [a, b,
            // c], only c is attached.
            files.reverse()
            val firstFile = FilesHelper.getFileByName(this@UploadDocumentsService, files[0])
            // Requires the AWS_KEY_RECEIPT_ID extra; if it is missing, the cast to String throws.
            val documentId = intent.getStringExtra(AWS_KEY_RECEIPT_ID) as String
            locationHelper.checkLocation {
                awsHelper = S3Uploader(this, locationHelper.getLocation())
                attachFile(firstFile, documentId)
            }
        }
    }

    /**
     * Handles RETRY_TYPE for a single upload id. It reuses the stored document information through
     * fetchDocumentInformation and does not create a new document.
     */
    private fun handlePackageUpload(intent: Intent, startId: Int) {
        val uploadId = intent.getStringExtra(UPLOAD_ID_K)
        // A missing id is passed to the notification as an empty string; the check below then
        // rejects it.
        NotificationHelper.buildNotification(uploadId ?: "", this, stopReceiver)
        if (uploadId.isNullOrEmpty()) {
            LensLogger.e(TAG, "Upload Id should be provided")
            EventBus.getDefault().post(
                PackageUploadEvent(
                    "",
                    UploadEventType.ERROR,
                    "Package id should be provided"
                )
            )
            stopSelf(startId) // Stop for this package id
        } else {
            pendingUploads[uploadId] = startId
            // Written from inside the lambda. If the block does not run, files stays null and the
            // code takes the empty branch below.
            var files: List<String>? = null
            TortavikLensHelper.runIfUploadingProcessHelperIsInitialized {
                files = it.retry(uploadId)
            }
            if (files.isNullOrEmpty()) {
                EventBus.getDefault().post(
                    PackageUploadEvent(
                        "",
                        UploadEventType.ERROR,
                        "No files found for package id $uploadId"
                    )
                )
                // The entry is removed before stopSelf(startId), so a stopped request leaves
                // nothing behind in the map.
                pendingUploads.remove(uploadId)
                stopSelf(startId) // Stop for this package id
            } else {
                locationHelper.checkLocation {
                    awsHelper = S3Uploader(this, locationHelper.getLocation())
                    // files is a captured var and cannot be smart-cast, hence the !!. The check
                    // above has already found the list non-empty.
                    fetchDocumentInformation(files!!, uploadId)
                }
            }
        }
    }

    private fun broadcastEvent(currentPackage: PackageUploadEvent) {
        BroadcastHelper.sendBroadcastGeneric(currentPackage, this)
    }

    /**
     * Receives every PackageUploadEvent posted to the default EventBus on the main thread,
     * including this class's own error posts, and rebroadcasts each one. Only events whose
     * uploadId is in pendingUploads can change the map. A FINISHED event removes the entry. An
     * UPDATE, EXCEPTION or ERROR event removes it only when the stored ProcessData for that id is
     * marked failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewUploadEvent(event: PackageUploadEvent) {
        broadcastEvent(event)
        LensLogger.d(TAG, "EVENT TYPE: ${event.eventType}")
        // The error posts in this class carry an empty upload id, so they change nothing here
        // unless some pending upload id is itself empty.
        if (pendingUploads.containsKey(event.uploadId)) {
            if (event.eventType in listOf(UploadEventType.FINISHED)) {
                pendingUploads.remove(event.uploadId)
                stopServiceIfIdle()
            }
            // Also runs after a FINISHED removal; any second removal of the same id is then a
            // no-op.
            var processData: ProcessData? = null
            TortavikLensHelper.runIfUploadingProcessHelperIsInitialized { uploadingProcessHelper ->
                processData = uploadingProcessHelper.getProcessData(event.uploadId!!)
            }
            processData?.let {
                if (it.isFailed && event.eventType in listOf(
                    UploadEventType.UPDATE,
                    UploadEventType.EXCEPTION,
                    UploadEventType.ERROR
                )
                ) {
                    pendingUploads.remove(event.uploadId!!)
                    stopServiceIfIdle()
                }
            }
        }
    }

    private fun attachFile(fileToUpload: File, documentId: String) {
        awsHelper.attachFiles(fileToUpload, documentId, this)
    }

    /**
     * Reads the region from awsHelper, so the uploader that calls back must have been assigned to
     * awsHelper. This service is passed as the listener for the server notification as well.
     */
    override fun onSuccessUploaded(file: File, pathPrefix: String) {
        ServerNotifier.notifyServerAttachDocument(awsHelper.tortavikLensRegion, pathPrefix, this, this)
    }

    private fun logFileNotDeleted(fileName: String?) {
        LensLogger.d("LogHelper", "File $fileName was not deleted")
    }

    /**
     * The posted error has an empty upload id, so onNewUploadEvent removes no entry for it. The
     * idle check below stops the service only if the map is already empty.
     */
    override fun onErrorUploading(error: String) {
        EventBus.getDefault().post(
            PackageUploadEvent(
                "",
                UploadEventType.ERROR,
                error
            )
        )
        stopServiceIfIdle()
    }

    /**
     * The PDF path skips the JSON and zip steps. The process helper stores the single path as the
     * source path, the file path and the file list, with a final true flag. With
     * ExtractionEngine.None it posts PackageUploadEvent(uploadId, 0, "") and calls closeService,
     * which clears every pending upload, not just this one. Any other engine sends the file as
     * image0.pdf to the URL from ApiConfig.
     */
    private fun uploadPdf(filePath: String, uploadId: String, documentType: String) {
        val file = File(filePath)
        TortavikLensHelper.runIfUploadingProcessHelperIsInitialized { uploadingProcessHelper ->
            uploadingProcessHelper.uploadStarted(
                uploadId,
                documentType,
                filePath, filePath, arrayListOf(filePath), true
            )
        }
        if (TortavikLensHelper.settings.dataExtractionEngine == TortavikLensSettings.ExtractionEngine.None) {
            EventBus.getDefault().post(
                PackageUploadEvent(
                    uploadId, 0, ""
                )
            )
            closeService()
        } else {
            val urlNetwork = ApiConfig.getUrl(TortavikLensHelper.settings)
            PdfUploadHelper.uploadPDFFile(
                file, "image0.pdf",
                uploadId, urlNetwork, this, this
            )
        }
    }

    /**
     * Shared by UPLOAD_TYPE and by each session of UPLOAD_MULTIPLE_TYPE. A null id posts an error
     * and stops this startId. Otherwise the id is recorded and notifyStartUpload runs before the
     * PDF or image branch.
     */
    private fun uploadDocument(
        uploadId: String?,
        documentType: String,
        files: ArrayList<String>,
        startId: Int,
        isPdf: Boolean = false
    ) {
        if (uploadId == null) {
            LensLogger.e(TAG, "null uploadId")
            NotificationHelper.buildNotification(this, stopReceiver)
            EventBus.getDefault().post(
                PackageUploadEvent(
                    "",
                    UploadEventType.ERROR,
                    "Package id should be provided"
                )
            )
            stopSelf(startId) // Stop for this package id
        } else {
            NotificationHelper.buildNotification(uploadId, this, stopReceiver)
            pendingUploads[uploadId] = startId
            TortavikLensHelper.runIfUploadingProcessHelperIsInitialized { uploadingProcessHelper ->
                uploadingProcessHelper.notifyStartUpload(uploadId)
            }
            if (isPdf) {
                // Only the first path is used. isPdf can be true only through handleUploadIntent,
                // which has already rejected an empty list.
                uploadPdf(files.first(), uploadId, documentType)
            } else {
                if (files.isEmpty()) {
                    LensLogger.e(TAG, "No files found for package id $uploadId")
                    EventBus.getDefault().post(
                        PackageUploadEvent(
                            "",
                            UploadEventType.ERROR,
                            "No files found for package id $uploadId"
                        )
                    )
                    pendingUploads.remove(uploadId)
                    stopSelf(startId) // Stop for this package id
                } else {
                    ExportLogsHelper.appendLog(
                        "UploadDocumentsServices - uploadDocument files: ${files.size}",
                        this
                    )
                    // Reverses the caller's list in place, so for [a, b, c] files[0] becomes c.
                    // uploadStarted and assignRequestData receive this reversed list.
                    // createDocument reverses it back before createJsonFiles, so the JSON files
                    // follow the original order.
                    files.reverse()
                    val firstFile = FilesHelper.getFileByName(this@UploadDocumentsService, files[0])

                    TortavikLensHelper.runIfUploadingProcessHelperIsInitialized { uploadingProcessHelper ->
                        uploadingProcessHelper.uploadStarted(
                            uploadId,
                            documentType,
                            files[0],
                            firstFile.absolutePath,
                            files
                        )
                    }
                    checkLocationAndCreateDocument(files, uploadId, documentType)
                    // Counts each image upload when it starts, whatever its outcome.
                    TortavikLensHelper.sessionScanCount = TortavikLensHelper.sessionScanCount + 1
                    ExportLogsHelper.appendLog(
                        "UploadDocumentsService onUploadType",
                        this
                    )
                }
            }
        }
    }

    /**
     * The S3Uploader must exist before the chain from createDocument reaches
     * checkExtractionEngine, which reads the uploader's region.
     */
    private fun checkLocationAndCreateDocument(files: ArrayList<String>, uploadId: String, documentType: String) {
        locationHelper.checkLocation {
            awsHelper = S3Uploader(this, locationHelper.getLocation())
            createDocument(files, uploadId, documentType)
        }
    }

    /**
     * Zips the JSON files into zipName. If zipping throws, the upload is marked failed with code
     * 202, analytics are sent, and any archive at the checked path is deleted. Whether or not
     * zipping threw, the method then looks for the archive at getExternalFilesDir(null)/zipName,
     * and only an existing file goes on to checkExtractionEngine.
     */
    private fun createZip(
        uploadId: String,
        zipName: String,
        arrayFiles: Array<String>,
        oldFiles: Array<String>,
    ) {
        try {
            FileHelper.zip(arrayFiles, zipName, this)
        } catch (e1: Exception) {
            TortavikLensHelper.runIfUploadingProcessHelperIsInitialized { uploadingProcessHelper ->
                TortavikLensHelper.uploadingProcessHelper.uploadFailed(
                    uploadId,
                    JsonResponseHelper.getJsonResponseError(
                        "Image compression failed",
                        IO_ZIP_CODE, uploadId
                    )
                )
            }
            val errorMessage = e1.message.orEmpty()
            val data = AnalyticsData(
                url = "",
                note = errorMessage,
                state = AnalyticsHelper.getAndroidInfo(),
                section = "Image compression failed",
                statusCode = IO_ZIP_CODE,
                packageId = uploadId,
            )
            AnalyticsHelper.sendAnalytics(this, data) { }
            val zipFile = File("${getExternalFilesDir(null)}/$zipName")
            // If this delete succeeds, the existence check below finds nothing and the flow ends
            // for this upload.
            if (zipFile.exists()) {
                if (!zipFile.delete()) {
                    logFileNotDeleted(zipName)
                }
            }
            LensLogger.d(TAG_UPLOAD, "Image compression failed")
        }
        val file = File("${getExternalFilesDir(null)}/$zipName")
        if (file.exists()) {
            ExportLogsHelper.appendLog(
                "UploadDocumentsService checkExtractionEngine",
                this
            )
            checkExtractionEngine(uploadId, zipName, arrayFiles, oldFiles, file)
        }
    }

    /**
     * Reached only from startAwsUpload, after the S3 upload reports success. It forwards the
     * elapsed upload time together with both file lists.
     */
    private fun notifyServerAfterUpload(
        uploadId: String,
        zipName: String,
        arrayFiles: Array<String>,
        oldFiles: Array<String>,
        uploadingTimeMillis: Long,
    ) {
        ServerNotifier.notifyServerUploadDocument(
            uploadId,
            zipName,
            arrayFiles,
            oldFiles,
            awsHelper.tortavikLensRegion,
            this,
            this,
            uploadingTimeMillis
        )
    }

    /**
     * Branches on the configured engine. TortavikCloudAPI notifies the server before uploading and
     * starts the S3 upload; the rest of the flow continues after that upload. TortavikInApp and
     * None report the document ready, send success and call cleanPackage right away. Any other
     * engine value takes no action here.
     */
    private fun checkExtractionEngine(
        uploadId: String,
        zipName: String,
        arrayFiles: Array<String>,
        oldFiles: Array<String>,
        file: File,
    ) {
        when (TortavikLensHelper.settings.dataExtractionEngine) {
            TortavikLensSettings.ExtractionEngine.TortavikCloudAPI -> {
                ServerNotifier.notifyServerBeforeUpload(
                    uploadId,
                    zipName, awsHelper.tortavikLensRegion.getFolder()!!,
                    arrayFiles,
                    this,
                    this
                )
                startAwsUpload(uploadId, zipName, arrayFiles, oldFiles, file)
            }
            TortavikLensSettings.ExtractionEngine.TortavikInApp -> {
                ServerNotifier.notifyServerOfDocumentReady(
                    uploadId,
                    zipName, file,
                    awsHelper.tortavikLensRegion.getFolder()!!,
                    this,
                    this
                )
                // Requires stored document information for this id; a null result makes the !!
                // below throw.
                var docInfo = DocumentCreator.getDocumentInformation(uploadId)

                if (docInfo!!.documentType == DocumentType.CREDIT_CARD.value) {
                    // Card data comes from the first image in the list that createJsonFiles
                    // received. On the new-upload path that is the first file in the caller's
                    // original order.
                    val imagePath = oldFiles[0]
                    var cardData = CardDataExtractor.getCardData(imagePath, this)
                    ServerNotifier.sendSuccessNotificationJsonString(uploadId, cardData, this)
                    ServerNotifier.cleanPackage(uploadId, zipName, arrayFiles, oldFiles, this)
                } else if (docInfo.documentType == DocumentType.BARCODES.value) {
                    // Uses the barcodes held by BarcodeProcessor, not the JSON that checkBarcodes
                    // saved to preferences.
                    val finalData = BarcodeProcessor.barcodes
                    ServerNotifier.sendSuccessNotificationJsonString(uploadId, JSONArray(finalData.map { it.toJson() }).toString(), this)
                    ServerNotifier.cleanPackage(uploadId, zipName, arrayFiles, oldFiles, this)
                } else {
                    ServerNotifier.sendSuccessNotification(uploadId, this)
                    ServerNotifier.cleanPackage(uploadId, zipName, arrayFiles, oldFiles, this)
                }
            }
            TortavikLensSettings.ExtractionEngine.None -> {
                ServerNotifier.notifyServerOfDocumentReady(
                    uploadId,
                    zipName, file,
                    awsHelper.tortavikLensRegion.getFolder()!!,
                    this,
                    this
                )
                ServerNotifier.sendSuccessNotification(uploadId, this)
                ServerNotifier.cleanPackage(uploadId, zipName, arrayFiles, oldFiles, this)
            }
            else -> {}
        }
    }

    /**
     * Creates the document record with the current location. In the callback it broadcasts the
     * information, stores the request data against the still-reversed list, then builds the JSON
     * files from files.reversed(), which is the original order.
     */
    private fun createDocument(
        files: ArrayList<String>,
        uploadId: String,
        documentType: String,
    ) {
        TortavikLensHelper.runIfUploadingProcessHelperIsInitialized { uploadingProcessHelper ->
            DocumentCreator.createDocument(
                this,
                uploadId,
                locationHelper.getLocation(),
                documentType
            ) { documentInformation ->
                ExportLogsHelper.appendLog(
                    "UploadDocumentsService createDocumentInformation",
                    this
                )
                BroadcastHelper.sendBroadcastDocumentInformation(
                    uploadId,
                    documentInformation, this
                )
                uploadingProcessHelper.assignRequestData(
                    uploadId,
                    documentInformation,
                    files
                )
                createJsonFiles(
                    files = files.reversed(),
                    uploadId = uploadId,
                    documentInformation = documentInformation,
                )
            }
        }
    }

    /**
     * The anonymous receiver's onReceive ignores its arguments and only calls stopReceiverAction.
     */
    private fun createStopReceiver() {
        stopReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                stopReceiverAction()
            }
        }
    }

    /**
     * Each pending upload is marked failed, but the JSON names only one of them: packageId ends as
     * the last id the loop visits. With pending ids x then y, package_id is y. With none pending,
     * it is an empty string.
     */
    fun stopReceiverAction() {
        LensLogger.d(TAG, "received stop broadcast")
        var packageId = ""
        // Marks every pending upload as failed; iterates over a copy since events may change the map
        for (uploadId in pendingUploads.keys.toList()) {
            packageId = uploadId
            TortavikLensHelper.runIfUploadingProcessHelperIsInitialized { uploadingProcessHelper ->
                uploadingProcessHelper.uploadFailed(uploadId, "Manual stop by user")
                uploadingProcessHelper.totalFailForUpload(uploadId)
            }
        }
        // Cleared so that the idle check below finds the map empty and stops the service.
        pendingUploads.clear()

        val errorJson = JSONObject().apply {
            put("package_id", packageId)
            put("status", "failed")
            put("error", "cancelled_by_user")
        }
        EventBus.getDefault().post(JsonDataEvent(errorJson))
        stopServiceIfIdle()
    }

    /**
     * Handles UPLOAD_TYPE. A missing or empty file list is rejected with the same message as a
     * missing id. The document type defaults to "receipt" and IS_PDF_K to false. A missing upload
     * id is rejected inside uploadDocument.
     */
    private fun handleUploadIntent(intent: Intent, startId: Int) {
        val files = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(UPLOAD_FILES_K, ArrayList::class.java) as? ArrayList<String>
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(UPLOAD_FILES_K) as? ArrayList<String>
        }
        if (files.isNullOrEmpty()) {
            LensLogger.e(TAG, "null uploadId")
            NotificationHelper.buildNotification(this, stopReceiver)
            EventBus.getDefault().post(
                PackageUploadEvent(
                    "",
                    UploadEventType.ERROR,
                    "Package id should be provided"
                )
            )
            stopSelf(startId) // Stop for this package id
        } else {
            val uploadId = intent.getStringExtra(UPLOAD_ID_K)
            val documentType = intent.getStringExtra(DOCUMENT_TYPE_K)
            uploadDocument(
                uploadId,
                documentType ?: "receipt",
                files,
                startId,
                intent.getBooleanExtra(IS_PDF_K, false)
            )
        }
    }

    /**
     * Registers for changes to the system default network; the callback only logs.
     */
    @Suppress("MagicNumber")
    private fun registerNetworkCallback() {
        val connectivityManager = getSystemService(ConnectivityManager::class.java)
        connectivityManager.registerDefaultNetworkCallback(createNetworkCallback())
    }

    /**
     * also stores the callback in networkCallback before it is returned, so onDestroy can
     * unregister the exact object that was registered.
     */
    private fun createNetworkCallback() = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            ExportLogsHelper.appendLog(
                "UploadDocumentsService The default network is now: (${NetworkHelper.getNetwork(this@UploadDocumentsService)})",
                this@UploadDocumentsService
            )
        }

        override fun onLost(network: Network) {
            ExportLogsHelper.appendLog(
                "UploadDocumentsService The application lost the default network. " +
                    "The last default network was (${NetworkHelper.getNetwork(this@UploadDocumentsService)})",
                this@UploadDocumentsService
            )
        }
    }.also { networkCallback = it }

    /**
     * Handles UPLOAD_MULTIPLE_TYPE. Each Session goes through uploadDocument as an image upload,
     * and all of them share this one startId. A null list posts an error. An empty list starts no
     * upload and calls no stop method.
     */
    private fun handleMultiUpload(intent: Intent, startId: Int) {
        val sessions = intent.getParcelableArrayListExtra<Session>(UPLOAD_DOCUMENTS)
        if (sessions == null) {
            LensLogger.e(TAG, "null uploadId")
            NotificationHelper.buildNotification(this, stopReceiver)
            EventBus.getDefault().post(
                PackageUploadEvent(
                    "",
                    UploadEventType.ERROR,
                    "Package id should be provided"
                )
            )
            stopSelf(startId) // Stop for this package id
        } else {
            sessions.forEach { session ->
                uploadDocument(
                    uploadId = session.sessionId,
                    documentType = session.documentType,
                    files = session.files,
                    startId = startId
                )
            }
        }
    }

    /**
     * The uploader's callback gives the elapsed time and a success flag. Only success moves on to
     * the server notification; a failed upload gets no further handling in this method.
     */
    private fun startAwsUpload(uploadId: String, zipName: String, arrayFiles: Array<String>, oldFiles: Array<String>, file: File) {
        awsHelper.startUploading(uploadId, file) { uploadingTimeMillis, successUpload ->
            if (successUpload) {
                notifyServerAfterUpload(uploadId, zipName, arrayFiles, oldFiles, uploadingTimeMillis)
            }
        }
    }

    /**
     * Clears every pending upload, not just the one that triggered the call, so the idle check
     * then stops the whole service.
     */
    override fun closeService() {
        pendingUploads.clear()
        stopServiceIfIdle()
    }

    /**
     * The no-argument stopSelf stops the service whatever the start id. The stopSelf(startId)
     * calls elsewhere stop it only when that id is the latest one. The foreground notification is
     * removed before stopping.
     */
    private fun stopServiceIfIdle() {
        if (pendingUploads.isEmpty()) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
    }

    /**
     * Holds the intent keys and start types shared by the factory methods below and
     * onStartCommand. Each factory sets START_TYPE_K to its matching type constant.
     */
    companion object {
        const val TAG = "UploadDocumentsService"

        const val START_TYPE_K = "start_type"
        const val UPLOAD_FILES_K = "upload_files"
        const val UPLOAD_ID_K = "upload_id"
        const val AWS_KEY_RECEIPT_ID = "receiptId"

        const val IS_PDF_K = "is_pdf_key"
        const val DOCUMENT_TYPE_K = "document_type_key"
        const val UPLOAD_DOCUMENTS = "upload_documents_key"

        const val UPLOAD_TYPE = 0
        const val RETRY_TYPE = 1
        const val ATTACH_TYPE = 2
        const val RETRY_ALL = 3
        const val UPLOAD_MULTIPLE_TYPE = 4

        /**
         * String status codes. The code in this class sends them, with the matching messages, in
         * analytics and in JSON error responses.
         */
        const val IO_ZIP_CODE = "202"
        const val IO_ZIP = "Image compression failed"
        const val IO_MISSING_CODE = "203"
        const val IO_MISSING = "Unable to find image file"
        const val IO_MISSING_PACKAGE_CODE = "204"
        const val IO_MISSING_PACKAGE = "Unable to find all images in package"
        const val TAG_UPLOAD = "TRACK_UPLOAD"
        const val STATE = "Android (SDK)"
        const val METHOD_NAME = "POST"
        const val SERVER_ERROR = "Server error: "
        const val CHANNEL_NAME = "tortavik_channel_notification"
        const val EVENT = "event"

        /**
         * Builds an UPLOAD_TYPE intent. The files travel as a Serializable ArrayList, which
         * handleUploadIntent reads back with getSerializableExtra.
         */
        fun createUploadIntent(context: Context, uploadId: String, files: ArrayList<String>, documentType: String, isPDF: Boolean = false): Intent {
            ExportLogsHelper.appendLog("UploadDocumentsServices - files: ${files.size}", context)
            return Intent(context, UploadDocumentsService::class.java).apply {
                putExtra(START_TYPE_K, UPLOAD_TYPE)
                putExtra(UPLOAD_ID_K, uploadId)
                putExtra(UPLOAD_FILES_K, files)
                putExtra(DOCUMENT_TYPE_K, documentType)
                putExtra(IS_PDF_K, isPDF)
            }
        }

        /**
         * Carries only the id. handlePackageUpload gets the file list from the process helper's
         * retry.
         */
        fun createRetryIntent(context: Context, uploadId: String): Intent {
            return Intent(context, UploadDocumentsService::class.java).apply {
                putExtra(START_TYPE_K, RETRY_TYPE)
                putExtra(UPLOAD_ID_K, uploadId)
            }
        }

        /**
         * Carries no extras beyond the start type; retryFailedUploads scans the process list
         * instead.
         */
        fun createRetryAllIntent(context: Context): Intent {
            return Intent(context, UploadDocumentsService::class.java).apply {
                putExtra(START_TYPE_K, RETRY_ALL)
            }
        }

        /**
         * The receipt id is read back with a non-null cast in handleAttachDocument, so it must
         * always be set.
         */
        fun createAttachDocumentIntent(context: Context, receiptId: String, files: ArrayList<String>): Intent {
            return Intent(context, UploadDocumentsService::class.java).apply {
                putExtra(START_TYPE_K, ATTACH_TYPE)
                putExtra(AWS_KEY_RECEIPT_ID, receiptId)
                putExtra(UPLOAD_FILES_K, files)
            }
        }

        /**
         * The sessions list is read back in handleMultiUpload with getParcelableArrayListExtra
         * under UPLOAD_DOCUMENTS.
         */
        fun createMultiUploadIntent(
            context: Context,
            documents: ArrayList<Session>
        ): Intent = Intent(context, UploadDocumentsService::class.java).apply {
            putExtra(START_TYPE_K, UPLOAD_MULTIPLE_TYPE)
            putExtra(UPLOAD_DOCUMENTS, documents)
        }
    }

    /**
     * Dispatches on START_TYPE_K. For example, createRetryIntent sets it to 1, which reaches
     * handlePackageUpload. The -1 branch runs when the stored value is -1 or is not an int, since
     * getIntExtra then returns the default. START_REDELIVER_INTENT asks the system to recreate the
     * service and redeliver the intent if the process is killed before that start is stopped.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        if (!intent.hasExtra(START_TYPE_K)) {
            NotificationHelper.buildNotification(this, stopReceiver)
            EventBus.getDefault().post(
                PackageUploadEvent(
                    "",
                    UploadEventType.ERROR,
                    "Start type should be specify"
                )
            )
            // Unlike the -1 and unknown-type branches, this one runs the idle check and does not
            // stop this startId.
            stopServiceIfIdle()
            return START_REDELIVER_INTENT
        }
        val startType = intent.getIntExtra(START_TYPE_K, -1)
        when (startType) {
            UPLOAD_TYPE -> {
                handleUploadIntent(intent, startId)
            }
            RETRY_TYPE -> {
                handlePackageUpload(intent, startId)
            }
            ATTACH_TYPE -> {
                handleAttachDocument(intent)
            }
            RETRY_ALL -> {
                retryFailedUploads(startId)
            }
            UPLOAD_MULTIPLE_TYPE -> {
                handleMultiUpload(intent, startId)
            }
            -1 -> {
                NotificationHelper.buildNotification(this, stopReceiver)
                LensLogger.e(TAG, "Start type should be specify")
                EventBus.getDefault().post(
                    PackageUploadEvent(
                        "",
                        UploadEventType.ERROR,
                        "Start type should be specify"
                    )
                )
                stopSelf(startId)
            }
            else -> {
                NotificationHelper.buildNotification(this, stopReceiver)
                LensLogger.e(TAG, "Unknown start type : $startType")
                EventBus.getDefault().post(
                    PackageUploadEvent(
                        "",
                        UploadEventType.ERROR,
                        "Unknown start type"
                    )
                )
                stopSelf(startId)
            }
        }
        return START_REDELIVER_INTENT
    }

    /**
     * Used by both retry paths. It reuses the stored document information. If none is stored,
     * nothing further happens and the id stays in pendingUploads.
     */
    private fun fetchDocumentInformation(files: List<String>, uploadId: String) {
        ExportLogsHelper.appendLog(
            "UploadDocumentsService getDocumentInformation",
            this
        )
        val documentInformation = DocumentCreator.getDocumentInformation(uploadId)
        TortavikLensHelper.runIfUploadingProcessHelperIsInitialized { uploadingProcessHelper ->
            documentInformation?.let {
                uploadingProcessHelper.assignRequestData(uploadId, documentInformation, files)
                createJsonFiles(files.reversed(), uploadId, it)
            }
        }
    }

    /**
     * Runs only after checkBarcodes calls onDone. For receipts that were detected or auto-cropped,
     * each image gets an OCR-quality estimate; every other image records true, and the flags line
     * up with files by index. For example, with two files and documentType "invoice" the list is
     * [true, true]. If no JSON files come back, the upload fails with code 204 and the zip step is
     * skipped.
     */
    private fun createJsonFiles(
        files: List<String>,
        uploadId: String,
        documentInformation: DocumentInformation,
    ) {
        ExportLogsHelper.appendLog("UploadDocumentsService createJsonFiles", this)
        checkBarcodes(files) {
            val estimateForReceiptOcr = mutableListOf<Boolean>()

            for (file in files) {
                val isAligned = documentInformation.documentDetected == 1 ||
                    documentInformation.autoCropped == 1
                val documentType = documentInformation.documentType

                val shouldEstimate = isAligned && documentType == "receipt"
                val estimateOcr = if (shouldEstimate) {
                    ImageHelper.estimateOcrOkFromFile(FilesHelper.getFileByName(applicationContext, file))
                } else {
                    true
                }

                estimateForReceiptOcr.add(estimateOcr)
            }

            val jsonFiles = JsonFilesHelper.createJsonFiles(
                this,
                files,
                uploadId,
                documentInformation,
                estimateForReceiptOcr,
            )
            if (jsonFiles.size > 0) {
                createZipFile(jsonFiles.toList(), files, uploadId)
            } else {
                TortavikLensHelper.runIfUploadingProcessHelperIsInitialized { uploadingProcessHelper ->
                    TortavikLensHelper.uploadingProcessHelper.uploadFailed(
                        uploadId,
                        JsonResponseHelper.getJsonResponseError(
                            IO_MISSING_PACKAGE,
                            IO_MISSING_PACKAGE_CODE, uploadId
                        )
                    )
                    TortavikLensHelper.uploadingProcessHelper.totalFailForUpload(uploadId)
                }
                AnalyticsHelper.sendAnalytics(
                    this,
                    AnalyticsData(
                        url = "",
                        note = IO_MISSING,
                        state = AnalyticsHelper.getAndroidInfo(),
                        section = "",
                        statusCode = IO_MISSING_CODE,
                        packageId = uploadId,
                    )
                ) { }
                LensLogger.d(TAG_UPLOAD, IO_MISSING_PACKAGE)
            }
        }
    }

    /**
     * files are the JSON paths that go into the zip. oldFiles are the images, passed on for card
     * extraction and cleanPackage.
     */
    private fun createZipFile(
        files: List<String>,
        oldFiles: List<String>,
        uploadId: String,
    ) {
        val allFiles: Array<String> = files.toTypedArray()
        // Removes every run of characters other than letters, digits, underscore and hyphen from
        // the username. "user.name+1" becomes "username1", giving "username1_tortavik_pckupl_42.zip"
        // for upload id 42.
        val pattern = "[^\\w\\-]+".toRegex()
        val packageName = "${
        pattern.replace(
            ApiConfig.getUsername(),
            ""
        )
        }_tortavik_pckupl_$uploadId"
        val zipName = "$packageName.zip"
        ExportLogsHelper.appendLog("UploadDocumentsService createZipFile", this)
        createZip(
            uploadId, zipName,
            allFiles,
            oldFiles.toTypedArray()
        )
    }

    /**
     * When barcode extraction is off, onDone runs at once. Otherwise every image is decoded and
     * sent to the detector, and each callback decrements remainingFiles. With three files the
     * count goes 3, 2, 1, 0, and on the third callback the collected JSON is saved (null when
     * empty) and onDone runs once. If decoding or detection throws, catch calls onDone. The count
     * cannot then reach zero, because files after the failed one never start detection.
     */
    private fun checkBarcodes(files: List<String>, onDone: () -> Unit) {
        if (!TortavikLensHelper.settings.barcodeExtractionIsOn) {
            onDone()
            return
        }
        var remainingFiles = files.size
        val jsonArray = JSONArray()

        try {
            for (i in files.indices) {
                val bitmap = BitmapHelper.fileToBitmap(FilesHelper.getFileByName(this@UploadDocumentsService, files[i]))
                BarcodeDetector.detect(bitmap) { barcodes ->
                    for (barcode in barcodes) {
                        jsonArray.put(barcode.toJson())
                    }
                    remainingFiles--
                    if (remainingFiles == 0) {
                        if (jsonArray.length() > 0) {
                            TortavikLensHelper.preferences.setBarcodes(jsonArray.toString())
                        } else {
                            TortavikLensHelper.preferences.setBarcodes(null)
                        }
                        onDone()
                    }
                }
            }
        } catch (e: Exception) {
            onDone()
        }
    }
}
