/*
 * Checks the partner client id with the server and, when the device is offline, falls back to a
 * cached expiration date and stored region. checkClientId queues one of two POST request types,
 * both sending CLIENT-ID and User-Agent headers. The non-JSON type decides on the is_valid field,
 * while the JSON type decides on the HTTP status. Both success paths end in checkRegions, which
 * writes regions, model keys, flags and the expiration into AppPreferences. A 429 error is retried
 * through the validateClientRetry counter in preferences, which each received response resets to
 * zero.
 */
package com.tortavik.lens.helpers

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.tortavik.lens.helpers.preferences.AppPreferences
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import org.json.JSONObject
import com.tortavik.lens.helpers.ApiConfig as ApiUrls
import com.tortavik.lens.helpers.PdfUploadHelper as ResponseErrorParser
import com.tortavik.lens.helpers.ResponseListener as JsonResponseListener

/**
 * Validates the partner client id against the server and stores the returned regions and settings
 */
object PartnerHelper {

    /**
     * Request queue used for the client validation calls
     */
    private var requestQueue: RequestQueue? = null

    /**
     * has() on a null response yields null, so a null response is skipped. Otherwise the nested
     * lens_settings object replaces the current settings unless ignoreRemoteSettings is set. It is
     * called only from checkRegions, after a non-empty regions array.
     */
    private fun updateSettings(jo_response: JSONObject?) {
        val lens_settings = jo_response?.has("lens_settings")
        if (lens_settings != null) {
            if (lens_settings && !TortavikLensHelper.settings.ignoreRemoteSettings) {
                TortavikLensHelper.settings = TortavikLensHelper.settings.initWithJsonObject(
                    jo_response.getJSONObject(
                        "lens_settings"
                    )
                )
            }
        }
    }

    /**
     * Non-JSON variant: it posts an empty JSON body and routes errors with isJson=false, so its
     * failures never broadcast or show alerts.
     */
    private fun createValidateClientRequest(
        context: Context,
        activity: Activity?,
        url: String,
        callback: (Boolean) -> Unit
    ): ValidateClientRequest =
        ValidateClientRequest(
            url,
            JSONObject(),
            createResponseListener(context, activity, url, callback),
            createErrorListener(context, url, false, activity, callback)
        )

    /**
     * JSON variant: its listener receives the network response, so the status code decides the
     * outcome, and errors are routed with isJson=true.
     */
    private fun createValidateClientJsonRequest(
        context: Context,
        activity: Activity?,
        url: String,
        callback: (Boolean) -> Unit
    ): ValidateClientJsonRequest =
        ValidateClientJsonRequest(
            url,
            createJsonResponseListener(context, activity, url, callback),
            createErrorListener(context, url, true, activity, callback)
        )

    private fun createResponseListener(
        context: Context,
        activity: Activity?,
        url: String,
        callback: (Boolean) -> Unit
    ): Response.Listener<JSONObject> =
        Response.Listener { response ->
            val isValid = response.getInt("is_valid")
            // is_valid must be present, because getInt throws without it. A value of 0 marks the
            // client invalid, and any other integer goes to checkRegions, which can still fail on
            // missing or empty regions.
            if (isValid == 0) {
                handleInvalidClient(
                    activity,
                    context,
                    url,
                    false,
                    response,
                    callback
                )
            } else {
                checkRegions(
                    activity,
                    context,
                    url,
                    false,
                    response,
                    callback
                )
            }
            // This runs after the result has been handled, so a later 429 gets a fresh allowance
            // of retries.
            AppPreferences(context).validateClientRetry = 0
        }

    private fun createJsonResponseListener(
        context: Context,
        activity: Activity?,
        url: String,
        callback: (Boolean) -> Unit
    ): JsonResponseListener =
        JsonResponseListener { response, networkResponse ->
            if (networkResponse != null) {
                // Only exactly 200 counts as success, so for example a 204 goes to
                // handleInvalidClient. A null body becomes an empty JSONObject, which checkRegions
                // rejects because getJSONArray("regions") throws.
                if (networkResponse.statusCode == 200) {
                    checkRegions(
                        activity,
                        context,
                        url,
                        true,
                        response ?: JSONObject(),
                        callback
                    )
                } else {
                    handleInvalidClient(
                        activity,
                        context,
                        url,
                        true,
                        response ?: JSONObject(),
                        callback
                    )
                }
            } else {
                // A listener call without any network response is treated like a non-200 status.
                handleInvalidClient(activity, context, url, true, response ?: JSONObject(), callback)
            }
            AppPreferences(context).validateClientRetry = 0
        }

    /**
     * validation_time_window_d gives the number of days ahead passed to DateUtils, and it defaults
     * to 1. For example, 7 stores a deadline seven days out, which the offline path compares with
     * currentTimeMillis.
     */
    private fun calculateExpirationMillis(response: JSONObject?): Long =
        if (response?.has("validation_time_window_d") == true) {
            val days = response.getInt("validation_time_window_d")
            DateUtils.getFutureDateInMillis(days)
        } else {
            DateUtils.getFutureDateInMillis(1)
        }

    private fun handleInvalidClient(
        activity: Activity?,
        context: Context,
        url: String,
        isJson: Boolean,
        response: JSONObject,
        callback: (Boolean) -> Unit
    ) {
        // Both values are cleared on every invalid result. Only the JSON path also sends
        // analytics, broadcasts an error event and shows the alert.
        AppPreferences(context).isValidClient = false
        AppPreferences(context).uploadRegionsJson = null
        if (isJson) {
            // The response body is pretty-printed with an indent of 2 for the analytics record.
            AnalyticsHelper.sendAnalytics(
                context,
                AnalyticsData(
                    url,
                    response.toString(2),
                    AnalyticsHelper.getAndroidInfo(),
                    "POST",
                    "200"
                ),
                {}
            )
            BroadcastHelper.sendBroadcastGeneric(
                PackageUploadEvent(
                    "",
                    PackageUploadEvent.UploadEventType.ERROR,
                    "The Partnership Client ID used in this Camera SDK is not authorized. Please contact Examplesoft to resolve this issue (response=" + response + ")"
                ), context
            )
            showUnauthorizedAlert(context, activity, null)
        }
        callback.invoke(false)
    }

    private fun createErrorListener(
        context: Context,
        url: String,
        isJson: Boolean,
        activity: Activity?,
        callback: (Boolean) -> Unit
    ): Response.ErrorListener =
        Response.ErrorListener { error ->
            onErrorResponse(context, url, isJson, activity, callback, error)
        }

    /**
     * Every Volley error from either request type ends up in handleValidateError.
     */
    private fun onErrorResponse(
        context: Context,
        url: String,
        isJson: Boolean,
        activity: Activity?,
        callback: (Boolean) -> Unit,
        error: VolleyError
    ) {
        handleValidateError(context, url, isJson, activity, callback, error)
    }

    /**
     * showDemo is passed straight to AlertDialogHelper. The response and error paths pass null,
     * while the offline path passes its connection state.
     */
    private fun showUnauthorizedAlert(context: Context, activity: Activity?, showDemo: Boolean?) {
        LensLogger.debug(
            "PartnerHelper",
            "Show Alert: The Partnership Client ID used in this Camera SDK is not authorized. Please contact Examplesoft to resolve this issue."
        )
        ExportLogsHelper.appendLog(
            "Show Alert: The Partnership Client ID used in this Camera SDK is not authorized. Please contact Examplesoft to resolve this issue.",
            context
        )
        AlertDialogHelper.showAlertMessage(activity, showDemo)
    }

    /**
     * An alert is shown only when the stored isValidClient is false and the JSON path is in use.
     * Callers invoke the callback themselves.
     */
    private fun alertIfClientInvalid(
        isJson: Boolean,
        context: Context,
        activity: Activity?,
        isConnected: Boolean
    ) {
        if (!AppPreferences(context).isValidClient) {
            if (isJson) {
                showUnauthorizedAlert(context, activity, isConnected)
            }
        }
    }

    private fun handleValidateError(
        context: Context,
        url: String,
        isJson: Boolean,
        activity: Activity?,
        callback: (Boolean) -> Unit,
        error: VolleyError
    ) {
        // The status code is handled as a string, so the comparisons below need the parser to
        // return exactly "429".
        val statusCode = ResponseErrorParser.getResponseStatusCode(error)
        val errorDescription = ResponseErrorParser.getServerErrorDescription(error)
        // Rate-limit errors are never sent to analytics, not even after the last retry.
        if (statusCode != "429") {
            AnalyticsHelper.sendAnalytics(
                context,
                AnalyticsData(
                    url,
                    errorDescription,
                    AnalyticsHelper.getAndroidInfo(),
                    "POST",
                    statusCode
                ),
                {}
            )
        }
        // Rate limited: wait as long as the server asks, then send the request again
        if (AppPreferences(context).validateClientRetry < 3 &&
            statusCode == "429"
        ) {
            // The counter goes 0→1→2→3 over three retries. A fourth consecutive 429 finds 3 < 3
            // false and falls through to the failure branch.
            AppPreferences(context).validateClientRetry = AppPreferences(context).validateClientRetry + 1
            // A missing Retry-After header gives 0, so the request is re-queued at once. A value
            // of "5" blocks the thread running this listener for 5000 ms first.
            val retryAfter = error.networkResponse?.headers?.get("retry-after")?.toLong() ?: 0L
            Thread.sleep((retryAfter * 1000))
            // A new request with the same URL and callback is queued. The callback is not invoked
            // here, because the retried request's listeners will answer it. requestQueue was
            // created by checkClientId before the first attempt.
            if (isJson) {
                requestQueue!!.add(createValidateClientJsonRequest(context, activity, url, callback))
            } else {
                requestQueue!!.add(createValidateClientRequest(context, activity, url, callback))
            }
        } else {
            // A final failure resets the counter, so the next check starts with three retries
            // again.
            AppPreferences(context).validateClientRetry = 0
            val message = errorDescription
            LensLogger.error("PartnerHelper", message)
            if (isJson) {
                // broadcastClient limits the broadcast to once per check. checkClientId sets it to
                // 0, the first JSON failure sends the broadcast and sets it to 1, and later
                // failures skip the broadcast but still alert.
                if (AppPreferences(context).broadcastClient == 0) {
                    AppPreferences(context).broadcastClient = 1
                    BroadcastHelper.sendBroadcastGeneric(
                        PackageUploadEvent(
                            "",
                            PackageUploadEvent.UploadEventType.ERROR,
                            "The Partnership Client ID used in this Camera SDK is not authorized. Please contact Examplesoft to resolve this issue ($message)"
                        ), context
                    )
                }
                showUnauthorizedAlert(context, activity, null)
            }
            callback.invoke(false)
        }
    }

    /**
     * The shared queue is created from the given context on first use, and later calls reuse it.
     * Resetting broadcastClient lets the error broadcast fire again for this check. The JSON and
     * non-JSON variants post to different URLs taken from ApiUrls.
     */
    fun checkClientId(
        activity: Activity?,
        context: Context,
        isJson: Boolean,
        callback: (Boolean) -> Unit
    ) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context)
        }
        AppPreferences(context).broadcastClient = 0
        if (isJson) {
            requestQueue!!.add(
                createValidateClientJsonRequest(
                    context,
                    activity,
                    ApiUrls.getPartnerValidateUrl(TortavikLensHelper.settings),
                    callback
                )
            )
        } else {
            requestQueue!!.add(
                createValidateClientRequest(
                    context,
                    activity,
                    ApiUrls.getTortavikValidateUrl(TortavikLensHelper.settings),
                    callback
                )
            )
        }
    }

    fun checkInternetConnectionAndValidateClientId(
        activity: Activity?,
        context: Context,
        isJson: Boolean,
        callback: (Boolean) -> Unit
    ) {
        // When online, the server decides. When offline, a cached result is accepted only while
        // the stored expiration lies in the future and the stored region is valid.
        val isConnected = ConnectionHelper.isConnected(context)
        if (isConnected) {
            checkClientId(activity, context, isJson, callback)
        } else {
            // expirationDate is written by checkRegions. For example, after a validation with the
            // default one-day window, going offline two days later fails here whatever the region.
            if (System.currentTimeMillis() <= AppPreferences(context).expirationDate) {
                val region = RegionHelper.getTortavikLensRegion(context, null, TortavikLensHelper.settings)
                if (region.isValid()) {
                    callback.invoke(true)
                } else {
                    // isConnected is always false in this branch, so the log records an offline
                    // failure.
                    ExportLogsHelper.appendLog("Client is connected $isConnected", context)
                    alertIfClientInvalid(isJson, context, activity, isConnected)
                    callback.invoke(false)
                }
            } else {
                ExportLogsHelper.appendLog("Client is connected $isConnected", context)
                alertIfClientInvalid(isJson, context, activity, isConnected)
                callback.invoke(false)
            }
        }
    }

    fun checkIsPartner(application: Application): Boolean {
        return application.packageName == "com.tortavik.lensdemo" || application.packageName != "com.iqboxyinc.iqboxy"
    }

    /**
     * It is called with isJson telling which request type produced the response. Any JSON error,
     * such as missing regions, a missing model key or an absent is_log_video_on, lands in the
     * catch and reports false.
     */
    fun checkRegions(
        activity: Activity?,
        context: Context,
        url: String,
        isJson: Boolean,
        response: JSONObject,
        callback: (Boolean) -> Unit
    ) {
        try {
            val regions = response.getJSONArray("regions")
            Log.d("PartnerHelper", "Regions: $regions")
            // An empty regions array counts as failure even when is_valid was non-zero.
            if (regions.length() > 0) {
                updateSettings(response)

                val sp = AppPreferences(context)
                sp.uploadRegionsJson = response.toString()
                sp.isValidClient = true
                sp.cropModelKey = response.getString("model_key_crop_v2")
                sp.stitchModelKey = response.getString("model_key_stitch_v2")
                sp.cropCardModelKey = response.getString("model_key_creditcard_v2")
                // is_log_video_on may arrive as a boolean or as an integer. getBoolean throws for
                // integers, so the fallback maps 1 to true and any other integer to false.
                try {
                    sp.logVideoOn = response.getBoolean("is_log_video_on")
                } catch (e: Exception) {
                    sp.logVideoOn = response.getInt("is_log_video_on") == 1
                }
                // When optional keys are absent, their previously stored preference values stay
                // unchanged.
                if (response.has("detect_fraud_on")) {
                    sp.fraudDetectionOn = response.getBoolean("detect_fraud_on")
                }
                // The expiration is refreshed on every successful validation, which extends the
                // offline grace period.
                sp.expirationDate = calculateExpirationMillis(response)
                if (response.has("show_powered_by_tortavik")) {
                    try {
                        sp.showPoweredByTortavik = response.getBoolean("show_powered_by_tortavik")
                    } catch (e: Exception) {
                        sp.showPoweredByTortavik = response.getInt("show_powered_by_tortavik") == 1
                    }
                }
                Log.d("PartnerHelper", "Preferences regions: " + sp.uploadRegionsJson)
                // true is reported only after all preferences have been written.
                callback.invoke(true)
            } else {
                // Status "0" in analytics marks a failure found in the body rather than an HTTP
                // error.
                AnalyticsHelper.sendAnalytics(
                    context,
                    AnalyticsData(url, "regions empty", AnalyticsHelper.getAndroidInfo(), "POST", "0"),
                    {}
                )
                if (isJson) {
                    showUnauthorizedAlert(context, activity, null)
                }
                callback.invoke(false)
            }
        } catch (e: Exception) {
            // The full stack trace is both sent to analytics and logged as an error.
            val errorMsg = e.stackTraceToString()
            AnalyticsHelper.sendAnalytics(
                context,
                AnalyticsData(url, errorMsg, AnalyticsHelper.getAndroidInfo(), "POST", "0"),
                {}
            )
            LensLogger.error("PartnerHelper", errorMsg)
            if (isJson) {
                showUnauthorizedAlert(context, activity, null)
            }
            callback.invoke(false)
        }
    }

    /**
     * Public entry point. It adds nothing to checkInternetConnectionAndValidateClientId.
     */
    fun validateClientId(
        activity: Activity?,
        context: Context,
        isJson: Boolean,
        callback: (Boolean) -> Unit
    ) {
        checkInternetConnectionAndValidateClientId(activity, context, isJson, callback)
    }

    /**
     * A JsonObjectRequest POST whose body is the given object, which createValidateClientRequest
     * always passes as empty.
     */
    class ValidateClientRequest(
        url: String,
        jsonRequest: JSONObject,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) : JsonObjectRequest(
        Method.POST,
        url,
        jsonRequest,
        listener,
        errorListener
    ) {
        /**
         * A new map is returned on each call, holding only the client id and user agent.
         */
        override fun getHeaders(): MutableMap<String, String> {
            val headers: MutableMap<String, String> = HashMap()
            headers["CLIENT-ID"] = ApiUrls.getClientId()
            headers["User-Agent"] = ApiUrls.getUserAgent()
            return headers
        }
    }

    /**
     * Built on BaseJsonRequest, whose listener also receives the network response. No request body
     * is passed.
     */
    class ValidateClientJsonRequest(
        url: String,
        listener: JsonResponseListener,
        errorListener: Response.ErrorListener
    ) : BaseJsonRequest(
        Method.POST,
        url,
        listener,
        errorListener
    ) {
        override fun getHeaders(): MutableMap<String, String> {
            val headers: MutableMap<String, String> = HashMap()
            headers["CLIENT-ID"] = ApiUrls.getClientId()
            headers["User-Agent"] = ApiUrls.getUserAgent()
            return headers
        }
    }

}
