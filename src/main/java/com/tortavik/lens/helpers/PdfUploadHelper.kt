package com.tortavik.lens.helpers

import android.content.Context
import android.util.Base64
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.File

/**
 * Helper for handling PDF Uploading.
 */
object PdfUploadHelper {

    private var requestQueue: RequestQueue? = null

    /**
     * Converts the PDF file to Base64 and posts it to [url].
     * @param file the file.
     * @param fileName the file name.
     * @param uploadId the package Id which the file belongs to.
     * @param url the url
     * @param uploadDocumentListener listener for when finishing the upload.
     * @param applicationContext the context of the application.
     */
    fun uploadPDFFile(
        file: File,
        fileName: String,
        uploadId: String,
        url: String,
        uploadDocumentListener: UploadListener,
        applicationContext: Context
    ) {
        // The whole file is held in memory, and Base64 grows it by a third, so a 3 MB PDF becomes
        // about 4 MB of text before it goes into the JSON body. DEFAULT also inserts line breaks.
        val bytes: ByteArray = file.readBytes()
        val encodedBytes =
            Base64.encodeToString(bytes, Base64.DEFAULT)
        val json = JSONObject()
        // The data URI prefix carries the content type inside the JSON field, so the request body
        // stays plain JSON.
        json.put("file_data", "data:application/pdf;base64," + encodedBytes)
        // One queue is created on first use and reused for later uploads.
        val queue: RequestQueue = requestQueue
            ?: Volley.newRequestQueue(applicationContext.applicationContext).also { requestQueue = it }
        val successListener = Response.Listener<JSONObject> { response ->
            handleUploadSuccess(uploadId, uploadDocumentListener, response)
        }
        val errorListener = Response.ErrorListener { volleyError ->
            handleUploadError(
                uploadId,
                url,
                applicationContext,
                file,
                fileName,
                uploadDocumentListener,
                volleyError
            )
        }
        val uploadRequest = UploadRequest(
            url,
            json,
            successListener,
            errorListener
        )
        // 150 s timeout, one retry, no backoff growth
        uploadRequest.setRetryPolicy(
            DefaultRetryPolicy(
                150000,
                1, 1.0f
            )
        )
        // The error listener runs only after the single retry has also failed or timed out.
        queue.add(uploadRequest)
    }

    /**
     * POST request which adds the custom headers.
     */
    class UploadRequest internal constructor(
        url: String?, json: JSONObject?,
        successListener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener
    ) : JsonObjectRequest(Request.Method.POST, url, json, successListener, errorListener) {
        /**
         * The headers are built again on each call, so they always carry the current client id and
         * authorization values.
         */
        override fun getHeaders(): MutableMap<String, String> {
            val headers: MutableMap<String, String> = HashMap()
            headers["CLIENT-ID"] = ApiConfig.getClientId()
            headers["AUTHORIZATION"] = ApiConfig.getHeaderForUser()
            headers["User-Agent"] = ApiConfig.getUserAgent()
            return headers
        }
    }

    /**
     * @param uploadId the package id.
     * @param uploadDocumentListener listener for when finishing the upload.
     * @param jsonObject the [JSONObject].
     */
    private fun handleUploadSuccess(
        uploadId: String,
        uploadDocumentListener: UploadListener,
        jsonObject: JSONObject
    ) {
        // The raw response text is passed on unparsed inside the event.
        val responseString = jsonObject.toString()
        EventBus.getDefault().post(
            PackageUploadEvent(
                uploadId,
                0,
                responseString
            )
        )
        LensLogger.d(
            "VolleyHelper",
            "Response: $jsonObject"
        )
        // The service is closed only after the event has been posted, so subscribers get the
        // response before the listener is told to stop.
        uploadDocumentListener.closeService()
    }

    /**
     * Handles a failed upload request.
     * @param uploadId the package id.
     * @param url the url.
     * @param applicationContext the context of the application.
     * @param file the file.
     * @param fileName the file name.
     * @param uploadDocumentListener listener for when finishing the upload.
     * @param volleyError the volleyError.
     */
    private fun handleUploadError(
        uploadId: String,
        url: String,
        applicationContext: Context,
        file: File,
        fileName: String,
        uploadDocumentListener: UploadListener,
        volleyError: VolleyError
    ) {
        // The text reads "Request error: 0" when Volley got no HTTP response, for example on a
        // timeout or with no connection.
        val errorContent = "Request error: ${getResponseStatusCode(volleyError)}"
        val statusCode = getResponseStatusCode(volleyError)
        val responseError = JsonResponseHelper.getJsonResponseError(
            errorContent,
            statusCode,
            uploadId,
            url
        )

        // The upload is marked failed before analytics run and before the listener is notified.
        TortavikLensHelper.uploadingProcessHelper.uploadFailed(uploadId, responseError)
        LensLogger.d(
            "VolleyHelper",
            "Server error:  $errorContent  $url"
        )
        val uploadErrorCustom = getServerErrorDescription(volleyError)

        AnalyticsHelper.sendAnalytics(
            applicationContext,
            AnalyticsData(
                url,
                "filePath: ${file.path}\nserverError: $uploadErrorCustom",
                AnalyticsHelper.getAndroidInfo(),
                "POST",
                statusCode,
                fileName,
                skipSendingEmail = true
            )
        ) { }

        // The listener gets the server's body text when there is one, otherwise the Volley
        // message.
        uploadDocumentListener.onErrorUploading(uploadErrorCustom)
    }

    /**
     * Function which returns the description of the error.
     */
    fun getServerErrorDescription(volleyError: VolleyError): String {
        // The body is decoded as UTF-8 whatever charset the server declared.
        val uploadErrorServer = volleyError.networkResponse?.data
        return uploadErrorServer?.let {
            "Server error: " +
                    it.toString(Charsets.UTF_8)
        } ?: ("Server error: " +
                volleyError.message)
    }

    /**
     * Function which returns the code of the error.
     */
    fun getResponseStatusCode(volleyError: VolleyError): String {
        // "0" stands for "no HTTP response", because networkResponse is null.
        return volleyError.networkResponse?.statusCode?.toString() ?: "0"
    }

}
