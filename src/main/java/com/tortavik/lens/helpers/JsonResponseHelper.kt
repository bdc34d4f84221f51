/*
 * Builds error responses as JSON strings with status "error", message, uploadId and code; the
 * four-argument overload adds url. Each call fills a fresh JSONObject and returns its compact
 * toString form.
 */
package com.tortavik.lens.helpers

import org.json.JSONObject

object JsonResponseHelper {
    fun getJsonResponseError(
        error: String,
        code: String,
        uploadId: String
    ): String {
        val json = JSONObject()
        json.put("status", "error")
        json.put("message", error)
        json.put("uploadId", uploadId)
        json.put("code", code)
        return json.toString()
    }

    fun getJsonResponseError(
        error: String,
        code: String,
        uploadId: String, url: String
    ): String {
        val json = JSONObject()
        json.put("status", "error")
        json.put("message", error)
        json.put("uploadId", uploadId)
        json.put("code", code)
        json.put("url", url)
        return json.toString()
    }
}
