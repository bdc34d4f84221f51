/*
 * Uploads files to Amazon S3 through the AWS TransferUtility, with Cognito credentials built from
 * a region config that is resolved from the device location and the current settings. Each public
 * entry point runs a setup method first; it refreshes regionConfig, builds a new S3 client and
 * stores a new transferUtility, and only then is a transfer queued on it. Document uploads
 * validate the client on a background thread, run the accelerated setup and attach an
 * UploadTransferListener. That listener's onError raises the shared retryCount and goes back
 * through uploadWithRetry. Results reach callers through callbacks, EventBus PackageUploadEvent
 * posts and progress reports on the uploading process helper.
 */
package com.tortavik.lens.helpers

import android.content.Context
import android.location.Location
import android.os.SystemClock
import android.util.Log
import org.greenrobot.eventbus.EventBus
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.tortavik.lens.helpers.preferences.AppPreferences
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import com.tortavik.lens.helpers.ApiConfig.isPartner

/**
 * location may be null; it is passed unchanged to region resolution at construction and again in
 * every setup method.
 */
class S3Uploader(val context: Context, private var location: Location?) {
    /**
     * Resolved once here and replaced by each setup method, so the upload key, the bucket and the
     * token read in refresh always come from the most recent setup.
     */
    private var regionConfig: UploadConfig =
        RegionHelper.getTortavikLensRegion(context, location, TortavikLensHelper.settings)

    /**
     * Null until a setup method builds it; each setup replaces it, so every later upload on this
     * instance uses the client built last.
     */
    internal var transferUtility: TransferUtility? = null
    /**
     * Counts failed transfer attempts for this instance. onError increments it, and it returns to
     * 0 on COMPLETED or after the final failure in uploadWithRetry. It is shared by every listener
     * this instance creates.
     */
    private var retryCount = 0
    /**
     * Stays 0 for normal behaviour. Values 1 and 2 make particular setup methods throw, and values
     * 2 to 4 replace the identity pool id, as checked inside each setup.
     */
    private var testMode = 0
    /**
     * Sent as amazonMode in error analytics; every setup method assigns it the same value.
     */
    private var accelerateModeTag = "AccelerateModeEnable"

    /**
     * Read-only view of regionConfig, used by the listeners and by the credential providers'
     * refresh overrides.
     */
    val tortavikLensRegion: UploadConfig
        get() = regionConfig

    /**
     * Chooses the next step from retryCount, which onError has already incremented. On the first
     * and second errors (count 1 and 2) the upload restarts on the existing transferUtility. On
     * the third error (count 3) the client is rebuilt without the accelerate option. On the fourth
     * error (count 4) the upload is declared failed.
     */
    private fun uploadWithRetry(
        documentId: String,
        errorMessage: String,
        file: File,
        callback: (timeInMs: Long, isSuccess: Boolean) -> Unit,
    ) = when {
        /*
         * Setup cognito config to retry when getting an error from
         * AccelerateMode Enable.
         */
        retryCount <= 2 -> startUpload(documentId, file, callback)
        retryCount == 3 -> setupCognitoTransfer(documentId, file, callback)

        else -> {
            // The failure is reported with a JSON error built from the last error message, code
            // "300" and the document id.
            TortavikLensHelper.uploadingProcessHelper.uploadFailed(
                documentId,
                JsonResponseHelper.getJsonResponseError(errorMessage, "300", documentId)
            )
            AnalyticsHelper.sendAnalytics(
                context,
                AnalyticsData(
                    "",
                    "AWS failed after AccelerateModeDisable",
                    AnalyticsHelper.getAndroidInfo(),
                    "",
                    "300",
                    documentId,
                    skipSendingEmail = true
                )
            ) { }
            LensLogger.debug("TRACK_UPLOAD", errorMessage)
            // Reset so that the next upload on this instance starts its retry sequence from zero.
            retryCount = 0
            callback.invoke(0L, false)
        }
    }

    /**
     * Logs the exception and sends analytics. The host is built from the bucket region, so
     * bucketRegion "eu-west-1" gives "s3.eu-west-1.amazonaws.com". The message carries the current
     * connectivity flag, and the event includes the current retry count and the region config.
     */
    private fun reportError(e: Exception) {

        LensLogger.debug("TRACK_UPLOAD", "Amazon transferUtility Error: ", e)

        AnalyticsHelper.sendAnalytics(
            context,
            AnalyticsData(
                "s3." + regionConfig.bucketRegion + ".amazonaws.com",
                e.message.orEmpty() + " (connectivity=${ConnectionHelper.isConnected(context)})",
                AnalyticsHelper.getAndroidInfo(),
                "POST",
                "300",
                "",
                retry = retryCount,
                skipSendingEmail = true,
                amazonMode = accelerateModeTag,
                tortavikLensRegion = regionConfig
            )
        ) { }
    }

    /**
     * Used on the third retry. It builds the same credentials and client as
     * setupAcceleratedTransfer but sets no S3ClientOptions, and it always starts the upload
     * itself. It only builds a client when the extraction engine setting is the cloud API value;
     * otherwise it returns after refreshing regionConfig.
     */
    private fun setupCognitoTransfer(
        documentId: String,
        file: File,
        callback: (timeInMs: Long, isSuccess: Boolean) -> Unit,
    ) {
        try {
            if (testMode == 2) throw Exception("Unit test")

            val clientConfiguration = ClientConfiguration()
            // Connect timeout of 180000 ms (3 minutes) and socket timeout of 30000 ms (30 s). This
            // configuration is passed only to the non-partner provider.
            clientConfiguration.connectionTimeout = 180000
            clientConfiguration.socketTimeout = 30000

            // Region resolution runs again so that a retry picks up the current location and
            // settings.
            regionConfig = RegionHelper.getTortavikLensRegion(
                context, location,
                TortavikLensHelper.settings
            )

            Log.d("AWSHelper", "TortavikLensRegion: $regionConfig")

            if (TortavikLensHelper.settings.dataExtractionEngine == TortavikLensSettings.ExtractionEngine.TortavikCloudAPI) {
                // poolRegion and bucketRegion must be non-null; the !! throws otherwise, and the
                // catch below turns that into a failed upload.
                val regions = RegionHelper.getRegion(regionConfig.poolRegion!!, context)
                val identityPoolId =
                    if (testMode == 4) "unit-test" else regionConfig.poolId
                val region = RegionHelper.getRegion(regionConfig.bucketRegion!!, context)

                // Partners get a developer-identity provider whose identity id is the pool id and
                // whose token comes from the region config on each refresh. All other clients use
                // the standard caching provider with the pool id and the timeouts above.
                val provider = when {
                    isPartner() -> CognitoCachingCredentialsProvider(
                        context, object :
                            AWSAbstractCognitoDeveloperIdentityProvider(
                                null,
                                identityPoolId,
                                regions
                            ) {

                            override fun getProviderName(): String = "cognito-identity.amazonaws.com"

                            override fun getIdentityId(): String {
                                return identityPoolId.toString()
                            }

                            @Throws(Exception::class)
                            override fun refresh(): String {
                                // The token is read from tortavikLensRegion at refresh time, so it
                                // follows the latest regionConfig assigned by a setup call.
                                token = tortavikLensRegion.token
                                // Stores the identity id and the token in the provider before the
                                // token is returned to the SDK.
                                update(identityPoolId, token)
                                return token
                            }
                        },
                        regions
                    )
                    else -> CognitoCachingCredentialsProvider(
                        context,
                        identityPoolId,
                        regions,
                        clientConfiguration
                    )
                }

                // The client is bound to the bucket region, which can differ from the pool region
                // used for credentials.
                val s3Client = AmazonS3Client(provider, Region.getRegion(region))
                accelerateModeTag = "AccelerateModeEnable"
                // Create the TransferUtility
                transferUtility = TransferUtility.builder().context(context)
                    .s3Client(s3Client).build()

                startUpload(documentId, file, callback)
            }
        } catch (e: Exception) {
            // Any failure in this setup, including a forced test exception or a null region field,
            // is reported, posted as a PackageUploadEvent and ends the upload with (0, false).
            reportError(e)
            EventBus.getDefault().post(
                PackageUploadEvent(
                    e,
                    documentId
                )
            )
            callback.invoke(0L, false)
        }
    }

    /**
     * Builds an accelerated S3 client for document uploads. With validateOnly true it only reports
     * (0, true) after building the client and does not upload; attachFiles uses that mode and
     * queues its own transfer.
     */
    private fun setupAcceleratedTransfer(
        documentId: String,
        file: File,
        validateOnly: Boolean,
        callback: (timeInMs: Long, isSuccess: Boolean) -> Unit,
    ) {
        try {
            if (testMode == 1) throw Exception("Unit test")

            val clientConfiguration = ClientConfiguration()
            clientConfiguration.connectionTimeout = 180000
            clientConfiguration.socketTimeout = 30000

            regionConfig = RegionHelper.getTortavikLensRegion(
                context, location,
                TortavikLensHelper.settings
            )

            Log.d("AWSHelper", "TortavikLensRegion: $regionConfig")

            if (TortavikLensHelper.settings.dataExtractionEngine == TortavikLensSettings.ExtractionEngine.TortavikCloudAPI) {

                val regions = RegionHelper.getRegion(regionConfig.poolRegion!!, context)
                // Test modes 2 to 4 replace the configured pool id with a fixed literal; all other
                // modes use regionConfig.poolId.
                val identityPoolId =
                    if (testMode == 2 || testMode == 3 || testMode == 4) {
                        "us-west-2:00000000-0000-0000-0000-000000000000"
                    } else {
                        regionConfig.poolId
                    }

                val region = RegionHelper.getRegion(regionConfig.bucketRegion!!, context)

                val provider = when {
                    isPartner() -> CognitoCachingCredentialsProvider(
                        context, object : AWSAbstractCognitoDeveloperIdentityProvider(
                            null,
                            identityPoolId,
                            regions
                        ) {

                            override fun getProviderName(): String = "cognito-identity.amazonaws.com"

                            override fun getIdentityId(): String {
                                return identityPoolId.toString()
                            }

                            @Throws(Exception::class)
                            override fun refresh(): String {
                                token = tortavikLensRegion.token
                                update(identityPoolId, token)
                                return token
                            }
                        },
                        regions
                    )
                    else -> CognitoCachingCredentialsProvider(
                        context, identityPoolId, regions,
                        clientConfiguration
                    )
                }

                val s3Client = AmazonS3Client(provider, Region.getRegion(region))
                accelerateModeTag = "AccelerateModeEnable"
                // Enables S3 Transfer Acceleration on this client. The third-retry path in
                // setupCognitoTransfer leaves it off.
                s3Client.setS3ClientOptions(
                    S3ClientOptions.builder().setAccelerateModeEnabled(true).build())

                // Create the TransferUtility
                transferUtility = TransferUtility.builder().context(context)
                    .s3Client(s3Client).build()

                // In validate-only mode the caller receives success as soon as the client exists;
                // otherwise the upload starts on it at once.
                if (validateOnly) callback.invoke(0L, true)
                else startUpload(documentId, file, callback)
            }
        } catch (e: Exception) {
            // Setup failures are reported and posted, and the callback receives (0, false).
            reportError(e)
            EventBus.getDefault().post(
                PackageUploadEvent(
                    e,
                    documentId
                )
            )
            callback.invoke(0L, false)
        }
    }

    /**
     * Builds the client used for log uploads. It targets the log bucket region, always enables
     * acceleration and does not check the extraction engine setting. It reports only a Boolean:
     * true once transferUtility is set, false after any exception.
     */
    private fun setupLogTransfer(callback: (Boolean) -> Unit) {
        try {
            if (testMode == 1) throw Exception("Unit test")

            val clientConfiguration = ClientConfiguration()
            clientConfiguration.connectionTimeout = 180000
            clientConfiguration.socketTimeout = 30000

            regionConfig = RegionHelper.getTortavikLensRegion(
                context, location,
                TortavikLensHelper.settings
            )

            Log.d("AWSHelper", "TortavikLensRegion: $regionConfig")

            val regions =
                RegionHelper.getRegion(regionConfig.poolRegion!!)
            val identityPoolId = regionConfig.poolId
            val region =
                RegionHelper.getRegion(regionConfig.logBucketRegion!!)

            val provider = when {
                isPartner() -> CognitoCachingCredentialsProvider(
                    context, object :
                        AWSAbstractCognitoDeveloperIdentityProvider(
                            null,
                            identityPoolId,
                            regions
                        ) {

                        override fun getProviderName(): String = "cognito-identity.amazonaws.com"

                        override fun getIdentityId(): String {
                            return identityPoolId.toString()
                        }

                        @Throws(Exception::class)
                        override fun refresh(): String {
                            token = tortavikLensRegion.token
                            update(identityPoolId, token)
                            return token
                        }
                    },
                    regions
                )
                else -> CognitoCachingCredentialsProvider(
                    context,
                    identityPoolId,
                    regions,
                    clientConfiguration
                )
            }

            // The client uses logBucketRegion, not bucketRegion, so log files can go to a
            // different region from documents.
            val s3Client = AmazonS3Client(provider, Region.getRegion(region))
            accelerateModeTag = "AccelerateModeEnable"
            s3Client.setS3ClientOptions(
                S3ClientOptions.builder().setAccelerateModeEnabled(true).build())

            // Create the TransferUtility
            transferUtility = TransferUtility.builder().context(context)
                .s3Client(s3Client).build()

            // Called only after transferUtility has been replaced, so the caller can queue on it
            // at once.
            callback.invoke(true)
        } catch (e: Exception) {
            reportError(e)
            callback.invoke(false)
        }
    }

    /**
     * Queues one document upload whose key is folder plus file name; folder "docs" and file
     * "a.zip" give "docs/a.zip". The outcome arrives later through UploadTransferListener.
     */
    private fun startUpload(
        documentId: String,
        file: File,
        callback: (timeInMs: Long, isSuccess: Boolean) -> Unit,
    ) {
        // The SDK's network-loss handler singleton is obtained before any transfer is queued.
        TransferNetworkLossHandler.getInstance(context)
        val transferListener = UploadTransferListener(documentId, file, callback)
        val name = regionConfig.folder + "/" + file.name
        try {
            // upload returns at once and the transfer runs asynchronously. Only synchronous
            // failures, including a null transferUtility, reach the catch.
            transferUtility!!.upload(regionConfig.bucket, name, file)
                .setTransferListener(transferListener)
        } catch (e: Exception) {
            reportError(e)
            callback.invoke(0L, false)
        }
    }

    /**
     * Checks the client id first. Only a result of exactly true goes on to the accelerated setup;
     * any other value ends the upload with (0, false) and builds no client.
     */
    private fun validateAndUpload(
        uploadId: String,
        file: File,
        callback: (timeInMs: Long, isSuccess: Boolean) -> Unit,
    ) {
        PartnerHelper.validateClientId(
            null,
            context,
            isPartner()
        ) { isValidated ->
            if (isValidated == true) {
                // validateOnly is false here, so the setup starts the upload itself.
                setupAcceleratedTransfer(uploadId, file, false, callback)
            } else {
                callback.invoke(0L, false)
            }
        }
    }

    /**
     * @param file File to upload
     * @param documentId Create New Document Id
     * @param documentListener A listener for uploading process
     */
    fun attachFiles(file: File, documentId: String, documentListener: UploadListener) {
        // Setup Accelerate Enable and upload the attachment
        setupAcceleratedTransfer(documentId, file, true) { _, _ ->
            val key = tortavikLensRegion.folder + "/" + documentId + "/" + file.name
            // Runs after the validate-only setup. The key nests the document id, so folder "f", id
            // "d1" and file "a.pdf" give "f/d1/a.pdf".
            val uploadListener = UploadProgressListener(file, key, documentListener)

            try {
                // If transferUtility is null here, the !! throws inside this try and the catch
                // below reports it through onErrorUploading.
                val utility = transferUtility!!
                utility
                    .upload(tortavikLensRegion.bucket, key, file)
                    .setTransferListener(uploadListener)
            } catch (e: Exception) {
                reportError(e)
                documentListener.onErrorUploading(e.message.toString())
            }
        }
    }


    /**
     * Returns at once. Validation, setup and upload run on a new single-thread executor, so the
     * callback may be invoked on a thread other than the caller's.
     */
    fun startUploading(
        uploadId: String,
        file: File,
        callback: (timeInMs: Long, isSuccess: Boolean) -> Unit,
    ) {
        /*
         * Validate the client and start the upload (using an executor thread
         * to push any Internet request to the background)
        */

        Executors.newSingleThreadExecutor().execute {
            validateAndUpload(uploadId, file, callback)
        }
    }

    /**
     * @param file - path of the log file
     * @param documentId - document id of lens stream
     * @param clientId - exact client id of stream
     * @param username - username to upload log
     * @param documentListener - callback to report upploading status
     */
    fun uploadLogFile(
        file: File,
        documentId: String,
        clientId: String,
        username: String,
        documentListener: UploadListener
    ) {
        // Upload Logs to s3

        setupLogTransfer { isLog ->
            if (isLog) {
                // The file is checked only after the log client has been built, so a missing file
                // still costs one setup.
                if (file.exists()) {
                    val todayS3Format = DateUtils.getTodayS3Format()
                    // The key layout is fixed: client id "c1", username "u", document "d" and file
                    // "log.txt" give "lens/android/c1/<today>/u/d/log.txt", with today's folder
                    // taken from DateUtils.
                    val name = "lens/android/$clientId/$todayS3Format/$username/$documentId/${file.name}"

                    val uploadListener = UploadProgressListener(file, name, documentListener)

                    try {
                        val utility = transferUtility!!
                        // Log files go to logBucket, not to the document bucket.
                        utility
                            .upload(tortavikLensRegion.logBucket, name, file)
                            .setTransferListener(uploadListener)
                    } catch (e: Exception) {
                        reportError(e)
                        documentListener.onErrorUploading(e.message.toString())
                    }
                } else {
                    documentListener.onErrorUploading("file not exist uploadLogFile failed")
                }
            } else {
                // Reached when setupLogTransfer reported false after an exception.
                documentListener.onErrorUploading("setAccelerateModeEnableLogs failed")
            }
        }
    }

    companion object {

        /**
         * Scales with decimal thresholds of 1000 and 1,000,000, so 1500000 gives "1.50 Mbps", 2500
         * gives "2.50 kbps" and 999 gives "999.00 Bps". String.format uses the default locale, so
         * the decimal separator can vary.
         */
        fun speedToString(speed: Long): String {
            val value: Float
            val sizeSuffix: String

            if (speed >= 1000000) {
                sizeSuffix = "Mbps"
                value = speed.toFloat() / 1000000
            } else if (speed >= 1000) {
                sizeSuffix = "kbps"
                value = speed.toFloat() / 1000
            } else {
                sizeSuffix = "Bps"
                value = speed.toFloat()
            }

            return String.format("%.2f %s", value, sizeSuffix)
        }

    }

    /**
     * As an inner class it reads and writes the outer retryCount, context and transferUtility
     * path. startUpload creates one per transfer attempt, so a retry starts fresh timing state.
     */
    inner class UploadTransferListener(
        val uploadId: String,
        val file: File,
        val callback: (timeInMs: Long, isSuccess: Boolean) -> Unit
    ) : TransferListener {
        /**
         * Holds the elapsedRealtime timestamp of the first IN_PROGRESS state; it is 0 until then.
         */
        private val startBytes = AtomicLong()
        private val bytesSent = AtomicLong()
        /**
         * Started when the listener is created and again on every IN_PROGRESS; uploadStopped stops
         * it on COMPLETED and on every other state.
         */
        private val stopwatch = Stopwatch()

        init {
            stopwatch.start()
        }

        private fun uploadStopped() {
            stopwatch.stop()
        }

        /**
         * Posts the error, reports it and increments retryCount, then validates the client again
         * before deciding whether to retry; a failed validation ends the upload with (0, false).
         */
        override fun onError(transferId: Int, e: Exception) {
            LensLogger.error(
                "AWSHelper",
                "Error during upload: $transferId",
                e
            )

            val errorMessage = "Transfer Id: $transferId AWS upload on error: $e"
            EventBus.getDefault().post(
                PackageUploadEvent(
                    e,
                    uploadId
                )
            )
            reportError(e)
            retryCount += 1

            PartnerHelper.validateClientId(
                null,
                context,
                isPartner()
            ) { isValidated ->
                when {
                    isValidated == true -> uploadWithRetry(uploadId, errorMessage, file, callback)
                    else -> callback.invoke(0L, false)
                }
            }
        }

        override fun onProgressChanged(transferId: Int, bytesCurrent: Long, bytesTotal: Long) {
            // report progress
            bytesSent.set(bytesCurrent)
            // Milliseconds since the first IN_PROGRESS. The speed step is skipped when no time has
            // passed, which avoids dividing by zero.
            val timeDelta = SystemClock.elapsedRealtime() - startBytes.get()
            if (timeDelta > 0) {
                // Bytes per second: 2,000,000 bytes after 4000 ms gives 1000 * 2,000,000 / 4000 =
                // 500,000, shown as "500.00 kbps".
                val speed = 1000 * bytesCurrent / timeDelta
                val speedLog = "Network uploading speed: ${speedToString(speed)}"

                ExportLogsHelper.appendLog(speedLog)
                LensLogger.debug("AWSHelper", speedLog)
                //save to preferences
                AppPreferences(context).setUploadingSpeed(speedToString(speed))
            }

            // Float percentage; 250 of 1000 bytes gives 25.0.
            val percent = bytesCurrent.toFloat() / bytesTotal * 100
            LensLogger.debug("AWSHelper", "Percent: $percent")
            TortavikLensHelper.uploadingProcessHelper.uploadProgress(
                uploadId,
                percent
            )
        }

        override fun onStateChanged(transferId: Int, newState: TransferState) {
            LensLogger.debug("AWSHelper", "onStateChanged: $transferId, $newState")

            when (newState) {
                TransferState.COMPLETED -> {
                    // Retry count should be zero after completed retry
                    retryCount = 0
                    TortavikLensHelper.uploadingProcessHelper.uploadProgress(
                        uploadId,
                        101f
                    ) // upload progress 101 => status = completed
                    // The stopwatch stops before its elapsed time is read, so the callback and the
                    // saved preference get the same duration.
                    uploadStopped()
                    val elapsedTimeMs = stopwatch.elapsedTimeMillis
                    val completeLog = "Uploading time: $elapsedTimeMs ms"

                    ExportLogsHelper.appendLog(completeLog)
                    LensLogger.debug("AWSHelper", completeLog)
                    callback.invoke(elapsedTimeMs, true)
                    //save to preferences
                    AppPreferences(context).setUploadingTime("$elapsedTimeMs ms")
                }

                TransferState.IN_PROGRESS -> {
                    // compareAndSet from 0 records only the first IN_PROGRESS timestamp, so the
                    // speed is averaged over the whole transfer even when it resumes.
                    startBytes.compareAndSet(0, SystemClock.elapsedRealtime())
                    stopwatch.start()
                }

                else -> uploadStopped()
            }

        }
    }
}
