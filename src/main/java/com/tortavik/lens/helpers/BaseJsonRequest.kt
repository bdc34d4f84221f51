/*
 * Volley base request that parses the response body as a JSON object and gives both that object
 * and the raw NetworkResponse to a ResponseListener. The parsed object is kept in responseJson
 * during parsing, and deliverResponse reads it later.
 */
package com.tortavik.lens.helpers

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.ParseError
import com.android.volley.toolbox.HttpHeaderParser
import org.json.JSONObject

/**
 * This class is a base class for all requests with json responses
 */
abstract class BaseJsonRequest(method: Int, url: String?, private val listener: ResponseListener, errorListener: Response.ErrorListener) : Request<NetworkResponse>(method, url, errorListener) {

    private var responseJson: JSONObject? = null

    override fun deliverResponse(response: NetworkResponse) {
        listener.onResponse(responseJson, response)
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkResponse> {
        return try {
            val jsonString = String(response.data)
            responseJson = JSONObject(jsonString)
            Response.success(response, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: Exception) {
            // Any failure, such as a body that is not a JSON object, becomes a ParseError for the
            // error listener.
            Response.error(ParseError(e))
        }
    }
}
