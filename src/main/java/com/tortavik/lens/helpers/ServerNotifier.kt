/*
 * Sends JSON notifications to the backend at each stage of a document upload over one shared
 * Volley queue: attaching a document, before the upload, document ready, OCR ready, and the final
 * upload, whose endpoint depends on the document type. Each public notify method builds a
 * JSONObject body and wraps it with createRequest in an AuthenticatedJsonRequest, which adds the
 * client headers. It then applies the default retry policy and enqueues the request, and the
 * result is reported back through UploadListener callbacks. A successful final upload posts a
 * PackageUploadEvent on EventBus and runs cleanPackage. Failures send analytics and may mark the
 * upload failed and run cleanZipPackage. Both cleanup paths clear the same per-upload fields in
 * TortavikLensHelper.settings.
 */
package com.tortavik.lens.helpers

import android.content.Context
import android.os.Build
import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.tortavik.lens.helpers.extensions.addDefaultRetryPolicy
import com.tortavik.lens.helpers.models.DocumentInformation
import com.tortavik.lens.helpers.models.UploadRequest
import com.tortavik.lens.helpers.ocr.OcrExtractor
import com.tortavik.lens.helpers.ocr.toOCRRegex
import com.tortavik.lens.helpers.preferences.AppPreferences
import java.io.File
import java.nio.charset.Charset
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

object ServerNotifier {

    /**
     * Created lazily on the first request and reused for the rest of the process; it is read and
     * written only inside requestQueueFor.
     */
    private var sharedRequestQueue: RequestQueue? = null

    /**
     * Synchronized on the object monitor so two threads asking at the same time cannot each build
     * a queue. Building from applicationContext keeps the cached queue from holding an Activity.
     */
    @Synchronized
    private fun requestQueueFor(context: Context): RequestQueue {
        return sharedRequestQueue
            ?: Volley.newRequestQueue(context.applicationContext).also { sharedRequestQueue = it }
    }

    /**
     * Every notify method goes through here. The method defaults to POST, and only
     * notifyServerAttachDocument passes PUT. The Volley listeners are adapted to Kotlin lambdas so
     * the callers never see Volley listener types.
     */
    private fun createRequest(
        url: String,
        body: JSONObject,
        onSuccess: (JSONObject) -> Unit,
        onError: (VolleyError?) -> Unit,
        method: Int = Request.Method.POST,
    ): AuthenticatedJsonRequest {
        return AuthenticatedJsonRequest(
            method,
            url,
            body,
            { response -> callOnSuccess(onSuccess, response) },
            { error -> callOnError(onError, error) }
        )
    }

    /**
     * A null response is dropped silently, so neither onSuccess nor onError runs for it.
     */
    private fun callOnSuccess(onSuccess: (JSONObject) -> Unit, response: JSONObject?) {
        if (response != null) onSuccess(response)
    }

    /**
     * Passes the error through unchanged, null included, so each onError lambda has to handle a
     * missing error itself.
     */
    private fun callOnError(onError: (VolleyError?) -> Unit, error: VolleyError?) {
        onError(error)
    }

    /**
     * A null error becomes "0", so a listener message reads "0 Unknown error description" when
     * Volley supplies no error; otherwise the code comes from PdfUploadHelper.
     */
    private fun statusCodeOf(error: VolleyError?): String {
        return if (error == null) "0" else PdfUploadHelper.getResponseStatusCode(error)
    }

    private fun errorDescriptionOf(error: VolleyError?): String {
        return if (error == null) "Unknown error description"
        else PdfUploadHelper.getServerErrorDescription(error)
    }

    /**
     * Returns the server template name passed into the upload parameters. ANY_DOCUMENT uses the
     * configurable anyDocumentTemplate, which may itself be null. Types not listed, such as
     * BUSINESS_CARD, CHECK, or a null type, yield null.
     */
    private fun templateFor(documentType: String?): String? {
        return when (documentType) {
            DocumentType.INSURANCE_CARD.value -> "us_health_insurance_card"
            DocumentType.PASSPORT.value -> "us_passport"
            DocumentType.DRIVER_LICENSE.value -> "us_driver_license"
            DocumentType.NUTRITION_FACTS.value -> "product_nutrition_facts"
            DocumentType.SHIPPING_LABEL.value -> "shipping_label"
            DocumentType.ANY_DOCUMENT.value -> TortavikLensHelper.settings.anyDocumentTemplate
            else -> null
        }
    }

    /**
     * Tells the server that a document is going to be attached; errors are reported to the listener.
     */
    fun notifyServerAttachDocument(
        tortavikLensRegion: UploadConfig,
        pathPrefix: String,
        documentListener: UploadListener,
        applicationContext: Context,
    ) {
        // The body holds only the target bucket from the region config and the path prefix
        // supplied by the caller.
        val jsonBody = JSONObject()
        jsonBody.put("add_document_bucket", tortavikLensRegion.bucket)
        jsonBody.put("add_document_path", pathPrefix)
        // One shared request queue is built from the application context and reused.
        val requestQueue = requestQueueFor(applicationContext)
        // Sent as PUT to the attach URL. On success this path reads "id" with getInt, with no
        // fallback as in notifyServerUploadDocument. The same number is posted as both the string
        // key and the numeric id of the event, and the listener's service is closed afterwards. On
        // error, analytics is sent and both onErrorNotifyServer and onErrorUploading receive the
        // same "code description" text.
        val jsonObjectRequest = createRequest(
            url = ApiConfig.getAttachBaseUrl(TortavikLensHelper.settings),
            body = jsonBody,
            onSuccess = { response ->
                documentListener.onSuccessNotifyServer(response)
                val id = response.getInt("id")
                val documentResponse = PackageUploadEvent(id.toString(), id, response.toString())
                EventBus.getDefault().post(documentResponse)
                documentListener.closeService()
            },
            onError = { error ->
                val statusCode = statusCodeOf(error)
                val androidInfo = AnalyticsHelper.getAndroidInfo()
                AnalyticsHelper.sendAnalytics(
                    applicationContext,
                    AnalyticsData(
                        ApiConfig.getAttachBaseUrl(TortavikLensHelper.settings),
                        "Server error: ",
                        androidInfo,
                        "POST",
                        statusCode
                    )
                ) {}
                val errorDescription = errorDescriptionOf(error)
                documentListener.onErrorNotifyServer("$statusCode $errorDescription")
                documentListener.onErrorUploading("$statusCode $errorDescription")
            },
            method = Request.Method.PUT,
        )
        // Applied before the request is added so the first dispatch already uses the retry policy.
        addDefaultRetryPolicy(jsonObjectRequest)
        // Adding only enqueues the request; this method returns at once, and the callbacks run
        // later on Volley's delivery thread.
        requestQueue.add(jsonObjectRequest)
    }

    /**
     * Adds the stored device and document information to the request body.
     */
    @Throws(JSONException::class)
    private fun putDocumentInfo(body: JSONObject, ocrUuid: String, context: Context) {
        // When no information is stored for this id, an empty DocumentInformation is used instead,
        // so the body still gets every key below.
        val documentInfo = DocumentCreator.getDocumentInformation(ocrUuid)
            ?: DocumentInformation()
        // Logged with an indent of 2 so the exported log shows the full document information that
        // feeds the body.
        ExportLogsHelper.appendLog(
            "Document Information: \n " + DocumentInformation.toJson(documentInfo).toString(2),
            context
        )
        body.put("app_ver", documentInfo.appVer)
        body.put("document_type", documentInfo.documentType)
        body.put("device_platform", documentInfo.devicePlatform)
        body.put("system_ver", documentInfo.systemVersion)
        body.put("detected_objects", documentInfo.detectedObjects)
        body.put("lcd_scores", documentInfo.lcdScores)
        body.put("lcd_reponses", documentInfo.lcdResults)
        body.put("image size", documentInfo.imageSize)
        body.put("corners", documentInfo.corners)
        body.put("is_emulator", documentInfo.isEmulator)
        body.put("device_id", documentInfo.uuid)
        body.put("device_user_uuid", documentInfo.deviceUserUuid)
        // These three values come from AppPreferences and the current network at call time, not
        // from the stored document information.
        body.put("uploading_time", AppPreferences(context).uploadingTime)
        body.put("uploading_speed", AppPreferences(context).uploadingSpeed)
        body.put("uploading_connection", NetworkHelper.getNetwork(context))
    }

    /**
     * If an `anyDocument` is set to a specific type, ensure that we
     * return the expected OCR
     */
    @Throws(JSONException::class)
    private fun putAnyDocumentOcr(
        body: JSONObject,
        documentType: String?,
        context: Context,
    ) {
        // With no anyDocumentType configured, the body is left untouched.
        val anyDocumentType = TortavikLensHelper.settings.anyDocumentType ?: return

        // Only business card responses that already carry a "text" field are enriched. Any other
        // type, or a response without text, is returned unchanged.
        if (documentType == DocumentType.BUSINESS_CARD.value && body.has("text")) {
            val text = body.getString("text")

            val ocrRegex = anyDocumentType.toOCRRegex(text)
            val ocrObject = OcrExtractor.extract(ocrRegex, context)
            // The response object is modified in place, so the caller's later toString and
            // listener calls include the extracted OCR object under the regex key.
            body.put(ocrRegex.key, ocrObject)
        }
    }

    /**
     * Runs after a successful upload. It deletes the zip and the packaged files, then backs up
     * oldFiles to the gallery before the optional deletion. Deleting first would leave nothing to
     * back up. Logs are uploaded last.
     */
    fun cleanPackage(
        uploadId: String,
        zipName: String,
        arrayFiles: Array<String>,
        oldFiles: Array<String>,
        applicationContext: Context,
    ) {
        ExportLogsHelper.appendLog("Cleaning package", applicationContext)
        // Read before any files are touched; it is used only to tag the log upload with the
        // document type, and falls back to an empty DocumentInformation.
        val documentInfo = DocumentCreator.getDocumentInformation(uploadId) ?: DocumentInformation()
        ExportLogsHelper.appendLog("deleteZipFile", applicationContext)
        FileHelper.deleteZipFile(zipName, applicationContext)
        ExportLogsHelper.appendLog("deleteFiles", applicationContext)
        FileHelper.deleteFiles(arrayFiles, applicationContext)
        ExportLogsHelper.appendLog("backUpImagesOnGallery", applicationContext)
        FilesHelper.backUpImagesOnGallery(applicationContext, oldFiles)
        // Original images are removed only when the settings ask for it; otherwise they stay on
        // disk after the gallery backup.
        if (TortavikLensHelper.settings.autoDeleteLocalResourcesAfterProcessing) {
            ExportLogsHelper.appendLog("delete Images", applicationContext)
            FileHelper.deleteFiles(oldFiles, applicationContext)
        }
        ExportLogsHelper.appendLog("Upload logs to S3", applicationContext)
        // The upload is marked done and its per-upload settings are cleared only inside this
        // callback, after the log upload finishes. A response id of 0 is assigned here.
        ExportLogsHelper.uploadLogs(applicationContext, uploadId, documentInfo.documentType) {
            TortavikLensHelper.uploadingProcessHelper.assignResponseId(uploadId, 0)
            TortavikLensHelper.uploadingProcessHelper.markDone(uploadId)
            TortavikLensHelper.settings.externalId = null
            TortavikLensHelper.settings.deviceUserUuid = null
            TortavikLensHelper.settings.customer = null
            TortavikLensHelper.settings.notes = null
            TortavikLensHelper.settings.tagsSelected = null
            TortavikLensHelper.settings.category = null
        }
    }

    /**
     * Failure-side cleanup: it removes only the zip and packaged files. Unlike cleanPackage, it
     * does no gallery backup, no log upload and no markDone, but it clears the same settings
     * fields.
     */
    fun cleanZipPackage(zipName: String, arrayFiles: Array<String>, applicationContext: Context) {
        FileHelper.deleteZipFile(zipName, applicationContext)
        FileHelper.deleteFiles(arrayFiles, applicationContext)
        TortavikLensHelper.settings.externalId = null
        TortavikLensHelper.settings.deviceUserUuid = null
        TortavikLensHelper.settings.customer = null
        TortavikLensHelper.settings.notes = null
        TortavikLensHelper.settings.tagsSelected = null
        TortavikLensHelper.settings.category = null
    }

    fun notifyServerBeforeUpload(
        uploadId: String,
        zipName: String,
        regionFolder: String,
        arrayFiles: Array<String>,
        documentListener: UploadListener,
        applicationContext: Context,
    ) {
        // Used only in the analytics record on failure; the request body never contains it.
        val key = "$regionFolder/$zipName"
        val body = JSONObject()
        body.put("session_id", uploadId)
        body.put("data_extraction_engine", TortavikLensHelper.getDataExtractionEngineName())
        // Same body as notifyServerOfDocumentReady: session id, extraction engine name, then all
        // stored document information.
        putDocumentInfo(body, uploadId, applicationContext)
        val partnerDocReadyUrl = ApiConfig.getPartnerDocReadyUrl(TortavikLensHelper.settings)
        val requestQueue = requestQueueFor(applicationContext)
        // On error, the upload is first marked failed with a JSON error record, then logged and
        // reported to analytics. The zip is cleaned up before the listener hears of the failure,
        // so the listener runs after local cleanup.
        val jsonObjectRequest: AuthenticatedJsonRequest = createRequest(
            url = partnerDocReadyUrl,
            body = body,
            onSuccess = { response ->
                LensLogger.d("TRACK_UPLOAD", "Response: $response")
                documentListener.onSuccessNotifyServer(response)
            },
            onError = { error ->
                val statusCode = statusCodeOf(error)
                val _message = "Request error: $statusCode"
                TortavikLensHelper.uploadingProcessHelper.uploadFailed(
                    uploadId,
                    JsonResponseHelper.getJsonResponseError(_message, statusCode, uploadId, partnerDocReadyUrl)
                )
                LensLogger.d(
                    "TRACK_UPLOAD",
                    "Server error:  $_message  $partnerDocReadyUrl"
                )
                val errorDescription = errorDescriptionOf(error)
                AnalyticsHelper.sendAnalytics(
                    applicationContext,
                    AnalyticsData(
                        partnerDocReadyUrl, errorDescription, AnalyticsHelper.getAndroidInfo(), "POST", statusCode, key
                    )
                ) {}
                cleanZipPackage(zipName, arrayFiles, applicationContext)
                documentListener.onErrorNotifyServer("$statusCode $errorDescription")
            }
        )
        addDefaultRetryPolicy(jsonObjectRequest)
        requestQueue.add(jsonObjectRequest)
    }

    /**
     * Posts the same body as notifyServerBeforeUpload, but on failure it only logs, sends
     * analytics and informs the listener. It neither marks the upload failed nor deletes files.
     */
    fun notifyServerOfDocumentReady(
        uploadId: String,
        zipName: String,
        file: File,
        regionFolder: String,
        documentListener: UploadListener,
        applicationContext: Context,
    ) {
        val key = "$regionFolder/$zipName"
        val body = JSONObject()
        body.put("session_id", uploadId)
        body.put("data_extraction_engine", TortavikLensHelper.getDataExtractionEngineName())
        putDocumentInfo(body, uploadId, applicationContext)
        // The file is used only to log its name.
        LensLogger.d("TRACK_UPLOAD", file.name)
        val partnerDocReadyUrl = ApiConfig.getPartnerDocReadyUrl(TortavikLensHelper.settings)
        val requestQueue = requestQueueFor(applicationContext)
        val jsonObjectRequest: AuthenticatedJsonRequest = createRequest(
            url = partnerDocReadyUrl,
            body = body,
            onSuccess = { response ->
                LensLogger.d("TRACK_UPLOAD", "Response: $response")
                ExportLogsHelper.appendLog(
                    "notifyServerOfDocumentReady url: $partnerDocReadyUrl Response: $response",
                    applicationContext
                )
                documentListener.onSuccessNotifyServer(response)
            },
            onError = { error ->
                val statusCode = statusCodeOf(error)
                val _message = "Request error: $statusCode"
                LensLogger.d(
                    "TRACK_UPLOAD",
                    "Server error:  $_message  $partnerDocReadyUrl"
                )
                val errorDescription = errorDescriptionOf(error)
                AnalyticsHelper.sendAnalytics(
                    applicationContext,
                    AnalyticsData(
                        partnerDocReadyUrl, errorDescription, AnalyticsHelper.getAndroidInfo(), "POST", statusCode, key
                    )
                ) {}
                documentListener.onErrorNotifyServer("$statusCode $errorDescription")
            }
        )
        addDefaultRetryPolicy(jsonObjectRequest)
        requestQueue.add(jsonObjectRequest)
    }

    /**
     * Builds the body from ocrJSON and device constants instead of stored document information. If
     * "ocr_uuid", "ocr_score" or "ocr_text" is missing, getString throws JSONException to the
     * caller before anything is enqueued.
     */
    @Throws(JSONException::class)
    fun notifyServerOfOCRReady(
        ocrJSON: JSONObject,
        documentListener: UploadListener,
        applicationContext: Context,
    ) {
        val body = JSONObject()
        body.put("session_id", ocrJSON.getString("ocr_uuid"))
        body.put("data_extraction_engine", "mobile")
        // Fixed literals, unlike the other notify methods, which read these values from
        // DocumentInformation.
        body.put("app_ver", "2.0.0.11 945")
        body.put("document_type", "mobile_ocr")
        body.put("device_platform", Build.MODEL)
        body.put("system_ver", Build.VERSION.SDK_INT.toString() + "")
        body.put("sdk", "lens-ocr")
        body.put("ocr_score", ocrJSON.getString("ocr_score"))
        body.put("ocr_text", ocrJSON.getString("ocr_text"))
        ExportLogsHelper.appendLog(body.toString(2), applicationContext)
        val partnerDocReadyUrl = ApiConfig.getPartnerDocReadyUrl(TortavikLensHelper.settings)
        val requestQueue = requestQueueFor(applicationContext)
        // On success the OCR uuid is copied into the response before the listener gets it, so the
        // listener can match the reply to its request. The analytics record on error uses empty
        // device info and key and names this method in place of the HTTP verb.
        val jsonObjectRequest: AuthenticatedJsonRequest = createRequest(
            url = partnerDocReadyUrl,
            body = body,
            onSuccess = { response ->
                ExportLogsHelper.appendLog(
                    "notifyServerOfOCRReady url: $partnerDocReadyUrl Response: $response",
                    applicationContext
                )
                response.put("ocr_uuid", ocrJSON.getString("ocr_uuid"))
                documentListener.onSuccessNotifyServer(response)
            },
            onError = { error ->
                val statusCode = statusCodeOf(error)
                val errorDescription = errorDescriptionOf(error)
                AnalyticsHelper.sendAnalytics(
                    applicationContext,
                    AnalyticsData(partnerDocReadyUrl, errorDescription, "", "notifyServerOfOCRReady", statusCode, "")
                ) {}
                documentListener.onErrorNotifyServer("$statusCode $errorDescription")
            }
        )
        addDefaultRetryPolicy(jsonObjectRequest)
        requestQueue.add(jsonObjectRequest)
    }

    fun notifyServerUploadDocument(
        uploadId: String,
        zipName: String,
        arrayFiles: Array<String>,
        oldFiles: Array<String>,
        tortavikLensRegion: UploadConfig,
        documentListener: UploadListener,
        applicationContext: Context,
        startTime: Long,
    ) {
        // The document type stored for this upload decides the template, the endpoint and the
        // later OCR enrichment.
        val documentType = DocumentInfoHelper.getDocumentType(uploadId)
        val key = "${tortavikLensRegion.folder}/$zipName"
        val isPartner = ApiConfig.isPartner()
        // The start time is sent only for partner configurations; otherwise null is passed.
        val params = UploadRequest.RequestFactory.getParams(
            DocumentInfoHelper.getCategories(uploadId), key, documentType, tortavikLensRegion.bucket, TortavikLensHelper.settings,
            AppPreferences(applicationContext), templateFor(documentType), if (isPartner) startTime else null
        )
        LensLogger.d("TRACK_UPLOAD", "Body: $params")
        ExportLogsHelper.appendLog(params.toString(), applicationContext)
        val requestQueue = requestQueueFor(applicationContext)
        // Six document types share the any-document endpoint, for example PASSPORT. BUSINESS_CARD,
        // CHECK, W2, W9 and BANK_STATEMENTS each have their own URL. A null or unlisted type falls
        // back to the general URL.
        val urlAddress = when (documentType) {
            DocumentType.ANY_DOCUMENT.value,
            DocumentType.INSURANCE_CARD.value,
            DocumentType.PASSPORT.value,
            DocumentType.DRIVER_LICENSE.value,
            DocumentType.NUTRITION_FACTS.value,
            DocumentType.SHIPPING_LABEL.value ->
                ApiConfig.getAnyDocumentUrl(TortavikLensHelper.settings)
            DocumentType.BUSINESS_CARD.value ->
                ApiConfig.getBusinessCardUrl(TortavikLensHelper.settings)
            DocumentType.CHECK.value ->
                ApiConfig.getCheckURL(TortavikLensHelper.settings)
            DocumentType.W2.value ->
                ApiConfig.getW2URL(TortavikLensHelper.settings)
            DocumentType.W9.value ->
                ApiConfig.getW9URL(TortavikLensHelper.settings)
            DocumentType.BANK_STATEMENTS.value ->
                ApiConfig.getBankStatementsURL(TortavikLensHelper.settings)
            else ->
                ApiConfig.getUrl(TortavikLensHelper.settings)
        }

        // Request a JSONObject response from the provided URL.
        val jsonObjectRequest: AuthenticatedJsonRequest = createRequest(
            url = urlAddress,
            body = params,
            onSuccess = { response ->
                ExportLogsHelper.appendLog("TRACK_UPLOAD notifyServer", applicationContext)
                val id = if (response.has("id")) response.getInt("id") else 0
                putAnyDocumentOcr(response, documentType, applicationContext)
                val documentResponse = PackageUploadEvent(uploadId, id, response.toString())
                EventBus.getDefault().post(documentResponse)
                LensLogger.d("TRACK_UPLOAD", "Response: $response")
                ExportLogsHelper.appendLog(response.toString(2), applicationContext)
                cleanPackage(uploadId, zipName, arrayFiles, oldFiles, applicationContext)
                documentListener.onSuccessNotifyServer(response)
            },
            onError = { error ->
                val _message: String = if (error?.networkResponse?.data != null && error.networkResponse?.headers != null) {
                    "Request error: " + PdfUploadHelper.getResponseStatusCode(error) + " " +
                            String(
                                error.networkResponse.data,
                                Charset.forName(HttpHeaderParser.parseCharset(error.networkResponse.headers))
                            )
                } else {
                    "Request error: Unknown"
                }
                val statusCode = statusCodeOf(error)

                TortavikLensHelper.uploadingProcessHelper.uploadFailed(
                    uploadId,
                    JsonResponseHelper.getJsonResponseError(_message, statusCode, uploadId, urlAddress)
                )

                val errorDescription = errorDescriptionOf(error)
                AnalyticsHelper.sendAnalytics(
                    applicationContext,
                    AnalyticsData(
                        urlAddress, errorDescription, "",
                        "POST", statusCode, key
                    )
                ) {}
                cleanZipPackage(zipName, arrayFiles, applicationContext)
                documentListener.onErrorNotifyServer("$statusCode $errorDescription")
            }
        )
        // For the request built above: on success the id defaults to 0 when "id" is absent. The
        // response is enriched by putAnyDocumentOcr before it is posted as a PackageUploadEvent,
        // and cleanPackage runs before the listener is called. On error, the message includes the
        // raw response body, decoded with the charset parsed from the response headers, only when
        // both body and headers exist; otherwise it reads "Request error: Unknown". The upload is
        // then marked failed, analytics is sent, and the zip is cleaned before the listener is
        // told.
        addDefaultRetryPolicy(jsonObjectRequest)
        requestQueue.add(jsonObjectRequest)
    }

    fun sendSuccessNotification(uploadId: String, applicationContext: Context) {
        // Thin wrapper: only the upload id is broadcast, with no response data.
        BroadcastHelper.sendBroadcastDocumentReady(uploadId, applicationContext)
    }

    /**
     * Send broadcast with document ready json string
     */
    fun sendSuccessNotificationJsonString(
        uploadId: String,
        jsonString: String,
        applicationContext: Context,
    ) {
        // Same as sendSuccessNotification, but the broadcast also carries the JSON text supplied
        // by the caller.
        BroadcastHelper.sendBroadcastDocumentReadyJsonString(uploadId, jsonString, applicationContext)
    }

    /**
     * JSON request that adds the client authentication headers and logs the trace id of each response.
     */
    class AuthenticatedJsonRequest(
        method: Int,
        url: String,
        body: JSONObject,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener,
    ) :
        JsonObjectRequest(method, url, body, listener, errorListener) {

        /**
         * These headers replace the JsonObjectRequest defaults. They are read from ApiConfig each
         * time Volley asks for headers, retries included.
         */
        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            // A new map is built on every call. The JSON content type is not set here, because
            // JsonRequest supplies it through getBodyContentType.
            return hashMapOf(
                "CLIENT-ID" to ApiConfig.getClientId(),
                "AUTHORIZATION" to ApiConfig.getHeaderForUser(),
                "User-Agent" to ApiConfig.getUserAgent(),
            )
        }

        /**
         * Called by Volley on its network thread before delivery. The trace id is logged whenever
         * headers exist, and the text reads "null" if the header itself is absent. Parsing is then
         * left to JsonObjectRequest, which turns a body that is not valid JSON into an error
         * response.
         */
        override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
            if (response != null && response.headers != null) {
                ExportLogsHelper.appendLog("x-tortavik-trace-id " + response.headers?.get("x-tortavik-trace-id"))
            }
            return super.parseNetworkResponse(response)
        }
    }
}
