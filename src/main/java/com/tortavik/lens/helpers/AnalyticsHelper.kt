/*
 * Sends analytics reports as JSON POSTs to the URL from ApiConfig, either through a shared Volley
 * queue (sendAnalytics) or through a plain HttpURLConnection on a one-shot background thread
 * (sendAnalyticsWithUrlConnection). When AppPreferences reports a test run, both paths return
 * success straight away. Otherwise they build the same payload with buildAnalyticsPayload, log it
 * through AnalyticsLogger and send it with the same three auth headers. The caller's callback gets
 * true on success and false on failure; on the Volley path it is reached through
 * logAnalyticsResponse or logAnalyticsError, which also append to the exported logs. The Volley
 * queue is the only shared state, and it is created lazily on the first send.
 */
package com.tortavik.lens.helpers

import android.content.Context
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.tortavik.lens.helpers.preferences.AppPreferences
import org.json.JSONObject
import java.io.IOException
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Tortavik Lens Helper to Analytics
 */

internal object AnalyticsHelper {
    /**
     * Created once by getRequestQueue and reused by every later sendAnalytics call.
     */
    private var requestQueue: RequestQueue? = null

    /**
     * Synchronized so that two concurrent first calls cannot each create a queue; the application
     * context is used so the queue does not keep the caller's Activity or Service alive.
     */
    @Synchronized
    private fun getRequestQueue(context: Context): RequestQueue {
        return requestQueue ?: Volley.newRequestQueue(context.applicationContext).also { requestQueue = it }
    }

    /**
     * True for three fixed account names; buildAnalyticsPayload uses it to force
     * skip_sending_email to "1" for those accounts.
     */
    private fun isTestUser(username: String): Boolean {
        if (username == "partner-unit-test-android"){
            return true
        } else if (username.equals("botuser")){
            return true
        } else if (username.equals("partner-botuser-android")){
            return true
        }

        return false
    }

    private fun buildAnalyticsPayload(data: AnalyticsData): JSONObject {
        val json = JSONObject()
        json.put("url", data.url)
        json.put("note", data.note)
        json.put("state", data.state)
        json.put("section", data.section)
        json.put("status_code", data.statusCode)
        json.put("platform", "android")
        // Sent as the string "1" or "0", not as a boolean; it is "1" when the data asks to skip or
        // when the current ApiConfig user is a test account.
        val skipVal = if (data.skipSendingEmail || isTestUser(ApiConfig.getUsername())) "1" else "0"
        json.put("skip_sending_email", skipVal)
        // Optional fields are written only when non-null, so the server sees the key missing
        // rather than a null value.
        data.retry?.let { json.put("retry", it.toInt()) }
        data.amazonMode?.let { json.put("transfer_mode", it) }
        data.packageId?.let { json.put("package_path", it) }
        data.tortavikLensRegion?.let {
            try {
                // Both region lookups run before any put, so a null poolRegion or bucketRegion
                // throws here and no region key is added at all; the failure is only logged, and
                // the rest of the payload is still sent.
                val poolRegion = RegionHelper.getRegion(it.poolRegion!!).name
                val poolId = it.poolId
                val bucketRegion = RegionHelper.getRegion(it.bucketRegion!!)
                json.put("pool_region", poolRegion)
                json.put("pool_id", poolId)
                json.put("bucket_name", "${it.bucket}")
                json.put("bucket_region", bucketRegion)
                json.put("folder", "${it.folder}")
            } catch (ex: Exception) {
                LensLogger.debug("AnalyticsHelper", "notifySlack tortavikLensRegion exception ${ex.message}")
            }
        }
        return json
    }

    private fun logAnalyticsResponse(context: Context, callback: (Boolean) -> Unit, response: JSONObject) {
        LensLogger.debug("AnalyticsHelper", "Analytics Response: $response")
        ExportLogsHelper.appendLog("Analytics Response: $response", context)
        callback(true)
    }

    private fun logAnalyticsError(context: Context, callback: (Boolean) -> Unit, error: VolleyError?) {
        // Status and description are taken from the Volley error through PdfUploadHelper, and the
        // callback gets false after logging.
        val statusCode = PdfUploadHelper.getResponseStatusCode(error!!)
        val description = PdfUploadHelper.getServerErrorDescription(error)
        val errorMsg = "Request error: $statusCode"
        LensLogger.debug("AnalyticsHelper", "Analytics volleyError $errorMsg  $description")
        ExportLogsHelper.appendLog("Analytics $errorMsg  $description", context)
        callback(false)
    }

    /**
     * Build a request object for sending analytics data
     *
     * @param jsonRequest Data used for POST request
     * @param url String that is the url for POST request
     * @param listener Listener that handle response on success
     * @param errorListener Listener that handle response on failure
     */
    class AnalyticsRequest(
        jsonRequest: JSONObject,
        url: String,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) : JsonObjectRequest(
        Request.Method.POST,
        url,
        jsonRequest,
        listener,
        errorListener
    ) {
        /**
         * Headers are read from ApiConfig on each call, so credential changes apply to the next
         * request; the JSON content type comes from JsonObjectRequest itself.
         */
        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            val params = HashMap<String, String>()
            params["CLIENT-ID"] = ApiConfig.getClientId()
            params["AUTHORIZATION"] = ApiConfig.getHeaderForUser()
            params["User-Agent"] = ApiConfig.getUserAgent()
            return params
        }
    }

    /**
     * Get SDK and device information
     *
     * @return The SDK and device information
     */
    fun getAndroidInfo(): String {
        // Fixed strings reported alongside the device's API level, manufacturer and model, giving
        // text such as "... API Level: [33]  Manufacturer: [...]  Model: [...]".
        val version = "2.0.0.11"
        val builderVersion = "945"

        val androidApiVersion: Int = android.os.Build.VERSION.SDK_INT
        val model = android.os.Build.MODEL
        val manufacturer = android.os.Build.MANUFACTURER

        return "Tortavik Lens SDK $version ($builderVersion) API Level: " +
                "[$androidApiVersion]  Manufacturer: [$manufacturer]  Model: [$model]"
    }

    /**
     * Execute POST request with the analytics data to the analytics url
     *
     * @param context The Context
     * @param data Data used for POST request
     * @param callback Callback that return response about request on success or failure
     */
    fun sendAnalytics(context: Context, data: AnalyticsData, callback: (Boolean) -> Unit) {
        // In case of Unit Test we just pass it through without real request
        if (AppPreferences(context).isRunningTest) {
            // A test run reports success without building or sending anything.
            callback(true)
            return
        }
        val jsonRequest = buildAnalyticsPayload(data)
        // The payload is logged before the request is queued, so it is recorded even if the send
        // fails.
        AnalyticsLogger.log(AnalyticsEvent.NOTIFICATION_INTERNAL_ERROR, context, AnalyticsParam.VALUE, jsonRequest.toString())
        val queue = getRequestQueue(context)
        val url = ApiConfig.getAnalyticsUrl(TortavikLensHelper.settings)
        val request = AnalyticsRequest(
            jsonRequest,
            url,
            { response ->
                logAnalyticsResponse(context, callback, response)
            },
            { error ->
                logAnalyticsError(context, callback, error)
            }
        )

        // Up waiting request time up to 150+ seconds for responding from server.
        val timeoutMs = 150000
        // With one retry and a multiplier of 1, Volley's DefaultRetryPolicy grows the timeout for
        // the second attempt: 150000 ms first, then 150000 + 150000 × 1 = 300000 ms, so a report
        // can take about 450 seconds before the error listener fires.
        val maxNumRetries = 1
        val backOffMultiplier = 1f
        request.retryPolicy = DefaultRetryPolicy(timeoutMs, maxNumRetries, backOffMultiplier)
        // The request runs asynchronously; the queue delivers the callback later, not before this
        // method returns.
        queue.add(request)
    }

    /**
     * Only an exact 200 counts as success, so 201 or 204 report false. An IOException from writing
     * or reading the status also reports false. The connection is closed in every case before the
     * callback runs on the thread that called this method.
     */
    private fun postAnalyticsViaConnection(connection: HttpURLConnection, callback: (Boolean) -> Unit, jsonRequest: JSONObject) {
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("CLIENT-ID", ApiConfig.getClientId())
        connection.setRequestProperty("AUTHORIZATION", ApiConfig.getHeaderForUser())
        connection.setRequestProperty("User-Agent", ApiConfig.getUserAgent())
        connection.setRequestProperty("Content-Type", "application/json")

        val success = try {
            // use closes the writer, and with it the connection's output stream, before
            // responseCode is read.
            OutputStreamWriter(connection.outputStream).use { osw ->
                osw.write(jsonRequest.toString())
                osw.flush()
            }
            connection.responseCode == 200
        } catch (ex: IOException) {
            LensLogger.debug("AnalyticsHelper", "Analytics connection exception ${ex.message}")
            false
        } finally {
            connection.disconnect()
        }
        callback(success)
    }

    fun sendAnalyticsWithUrlConnection(context: Context, data: AnalyticsData, callback: (Boolean) -> Unit) {
        if (AppPreferences(context).isRunningTest) {
            callback(true)
            return
        }
        val jsonRequest = buildAnalyticsPayload(data)
        AnalyticsLogger.log(AnalyticsEvent.NOTIFICATION_INTERNAL_ERROR, context, AnalyticsParam.VALUE, jsonRequest.toString())
        val url = URL(ApiConfig.getAnalyticsUrl(TortavikLensHelper.settings))
        // openConnection only creates the connection object; the network work happens on the
        // executor thread.
        val urlConnection = url.openConnection() as HttpURLConnection
        // Execute network requests outside the main thread
        val e: ExecutorService = Executors.newSingleThreadExecutor()
        e.execute {
            postAnalyticsViaConnection(urlConnection, callback, jsonRequest)
        }
        // shutdown lets the queued task finish but accepts no new work, so the single thread ends
        // after this one send; the callback therefore runs on that background thread, unlike on
        // the Volley path.
        e.shutdown()
    }
}
