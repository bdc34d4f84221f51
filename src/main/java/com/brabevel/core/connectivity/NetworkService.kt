/*
 * Performs HTTP requests for native code and hands back native response handles. Native code calls
 * submitHttp, which checks the URL and builds an OkHttp request with a JSON body and the given
 * headers. It runs the request synchronously on the calling thread and turns every result into an
 * ApiResponse. Failures come back as handles too, not as exceptions.
 */
package com.brabevel.core.connectivity

import android.webkit.URLUtil
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.core.util.JniAccess
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream

@Suppress("UNUSED")
@JniAccess(method = ["submitHttp"], source = ["NetworkServiceWrapper.h"])
internal class NetworkService {
    val executor: Executor = Executors.newSingleThreadExecutor()

    /**
     * A single request may take up to 180 s in total, and redirects are followed, including those
     * between http and https.
     */
    val client: OkHttpClient = OkHttpClient
        .Builder()
        .callTimeout(180, TimeUnit.SECONDS)
        .followRedirects(true)
        .followSslRedirects(true)
        .readTimeout(180, TimeUnit.SECONDS)
        .writeTimeout(180, TimeUnit.SECONDS)
        .build()

    val cppSharedPtr: CppSharedPtr

    init {
        cppSharedPtr = create0()
    }

    private external fun create0(): CppSharedPtr

    /**
     * The status tells the outcome: 0 for a rejected URL, -1 for a thrown error, otherwise the
     * HTTP code. method goes through PTRHttpMethod.fromInt, and each header is added rather than
     * replacing an existing one.
     */
    @JniAccess(method = ["submitHttp"], source = ["NetworkServiceWrapper.hpp"])
    fun submitHttp(url: String, method: Int = 0, data: String, headers: Map<String, String> = emptyMap()): CppSharedPtr {
        return if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
            val message = "Not a valid https url: $url"
            Plog.e(message)
            // Three arguments select the failure constructor, with the message as both error and
            // debug text.
            ApiResponse(message, message, 0).cppResponse
        } else {
            try {
                // Blank data sends no body. Any other text goes out as UTF-8 JSON, whatever the
                // method.
                val body: RequestBody? = if (data.isBlank()) null else data.toRequestBody(JSON)
                val requestBuilder = Request
                    .Builder()
                    .url(url)
                    .method(PTRHttpMethod.fromInt(method), body)

                headers.forEach { (key, value) ->
                    requestBuilder.addHeader(key, value)
                }

                val request = requestBuilder.build()

                val requestStartTimestamp = System.currentTimeMillis()
                val response = client.newCall(request).execute()
                val apiResponse = if (response.isSuccessful) {
                    val encoding = response.headers["Content-Encoding"]

                    // A response that still declares gzip is unzipped here. Otherwise the body is
                    // read as text, and a missing body yields "".
                    val responseText = if (encoding?.equals("gzip", ignoreCase = true) == true) {
                        GZIPInputStream(response.body?.byteStream()).use {
                            String(it.readBytes())
                        }
                    } else {
                        response.body?.string()
                    } ?: response.body?.string() ?: ""

                    val requestDuration = (System.currentTimeMillis() - requestStartTimestamp)

                    Plog.v("Network request completed in ${requestDuration}ms for content encoding: $encoding with code: ${response.code} url: $url")

                    ApiResponse(responseText, response.code)
                } else {
                    Plog.e("Network request failed: ${response.message} code: ${response.code} for url: $url")
                    // Closed explicitly because this path never reads the body.
                    response.close()
                    ApiResponse(response.message, "", response.code)
                }
                apiResponse.cppResponse
            } catch (e: Throwable) {
                // Any throwable, such as a timeout, an I/O error or OkHttp refusing a method and
                // body pairing, becomes a failure with status -1.
                Plog.e("Network request failed: $e for url: $url")
                ApiResponse(e.message ?: "unknown", "", -1).cppResponse
            }
        }
    }

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }

        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
