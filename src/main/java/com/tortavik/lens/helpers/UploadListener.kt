package com.tortavik.lens.helpers

import java.io.File

import org.json.JSONObject

/**
 * Communicates the status of a file upload.
 */
interface UploadListener {
    /**
     * Closes the upload service.
     */
    fun closeService() {}

    /**
     * Used when the file was uploaded successfully.
     */
    fun onSuccessUploaded(file: File, pathPrefix: String) {}

    /**
     * Used when there was an issue uploading the file.
     */
    fun onErrorUploading(error: String) {}

    /**
     * Used when the server notification was successful.
     */
    fun onSuccessNotifyServer(response: JSONObject) {}

    /**
     * Used when there was an issue notifying the server.
     */
    fun onErrorNotifyServer(error: String) {}
}
