/*
 * Mutable, serializable description of one upload's state. Each constructor picks an eventType
 * from the shape of its arguments. makeRetry, makeUpdate, makeUpdateAll and updateProgress change
 * that type on the same instance and return it for chaining. The companion object holds string
 * keys and status values, which this class never reads itself.
 */
package com.tortavik.lens.helpers

import android.content.Context
import java.io.Serializable

/**
 * PackageUploadEvent the event posted on the event bus to report the state of an upload
 */
class PackageUploadEvent : Serializable {

    /**
     * Constructors set NEW, EXCEPTION, REMOVED, FINISHED or SUCCESS, or take any type together
     * with an error message. UPDATE, UPDATE_ALL and PROGRESS come only from the mutating methods.
     */
    enum class UploadEventType {
        NEW,
        UPDATE,
        REMOVED,
        FINISHED,
        UPDATE_ALL,
        PROGRESS,
        SUCCESS,
        ERROR,
        EXCEPTION
    };

    companion object {
        // Events
        const val QUEUE_COUNT          = "queue_count"
        const val SESSION_SCAN_COUNT   = "session_scan_count"
        const val PACKAGE_ID           = "package_id"
        const val CLEAR                = "clear_package"
        const val TYPE                 = "type"
        const val MSG                  = "msg"
        const val UPLOAD_ID            = "upload_id"
        const val DATA                 = "data"

        // Statuses (Events)
        const val STATUS                  = "status"
        const val START                   = "start"
        const val PROGRESS                = "progress"
        const val DONE                    = "done"
        const val EXCEPTION               = "exception"
        const val ERROR                   = "error"
        const val FAIL                    = "failed"
        const val IN_PROGRESS             = "inprogress"
        const val RECEIPT_ID              = "receipt_id"
        const val CLOSE                   = "close"
        const val DOCUMENT_TYPE           = "document_type"
        const val IMAGE_ORIGINAL_PATHS    = "img_original_paths"
        const val IMAGE_ORIGINAL_PATH     = "img_original_path"
        const val IMAGE_THUMBNAIL_PATH    = "img_thumbnail_path"
        const val IMAGE_STITCHED_PDF_PATH = "img_stitched_pdf_path"
        const val IMAGE_BASE_64           = "img_original_data"
        const val IMAGE_THUMBNAIL_BASE_64 = "img_thumbnail_data"
        const val FRAMEWORK_BUILD         = "framework-build"
        const val FRAMEWORK_VERSION       = "framework-version"
        const val CONNECTIVITY            = "connectivity"
        const val DEVICE_ID               = "device_id"
        const val SOURCE                  = "source"
        const val DICTATION               = "dictation"
    }

    var error: String? = null
    var exception: java.lang.Exception? = null
    var progress: Float = 0F
    var receiptId: Int = 0
    var response: String? = null
    var filePath: String? = null
    var files: ArrayList<String>? = null
    var eventType: UploadEventType? = null
    /**
     * Every constructor sets this to "receipt" again, so only a direct assignment gives another
     * type.
     */
    var documentType: String? = "receipt"
    var uploadId: String? = null
    var isPDF = false
    private var isRemove = false

    /**
     * With no arguments, eventType stays null.
     */
    constructor() {
        this.documentType = "receipt"
    }

    constructor(uploadId: String) {
        this.eventType = UploadEventType.NEW
        this.uploadId = uploadId
        this.documentType = "receipt"
    }

    constructor(uploadId: String, eventType: UploadEventType, error: String){
        this.eventType = eventType
        this.uploadId = uploadId
        this.error = error
        this.documentType = "receipt"
    }

    constructor(exception: java.lang.Exception, uploadId: String) {
        this.uploadId = uploadId
        this.eventType = UploadEventType.EXCEPTION
        this.documentType = "receipt"
        this.exception = exception
    }

    /**
     * Overloads are chosen by the type of the second argument. PackageUploadEvent(id, true) gives
     * REMOVED, and PackageUploadEvent(id, 5) gives FINISHED with receiptId 5.
     */
    constructor(uploadId: String, isRemove: Boolean) {
        this.eventType = UploadEventType.REMOVED
        this.uploadId = uploadId
        this.isRemove = isRemove
        this.documentType = "receipt"
    }

    constructor(uploadId: String, receiptId: Int) {
        this.eventType = UploadEventType.FINISHED
        this.uploadId = uploadId
        this.receiptId = receiptId
        this.documentType = "receipt"
    }

    constructor(uploadId: String, receiptId: Int, response: String){
        this.eventType = UploadEventType.SUCCESS
        this.uploadId = uploadId
        this.receiptId = receiptId
        this.response = response
        this.documentType = "receipt"
    }

    /**
     * Resolves the last entry of files, not the first, through FilesHelper and returns its
     * absolute path. A null list gives an empty string. An empty list makes last() throw
     * NoSuchElementException.
     */
    fun getFirstFilePath(context: Context ): String {
        return files?.run {
            FilesHelper.getFileByName(context, this.last()).absolutePath
        } ?: run {
            ""
        }
    }

    /**
     * The same instance is changed and returned, so an event that is already posted or held
     * elsewhere also changes.
     */
    fun makeRetry(): PackageUploadEvent {
        eventType = UploadEventType.NEW
        return this
    }
    fun makeUpdate(): PackageUploadEvent {
        eventType = UploadEventType.UPDATE
        return this
    }
    fun makeUpdateAll(): PackageUploadEvent {
        eventType = UploadEventType.UPDATE_ALL
        return this
    }
    fun setArrayListFiles(files: ArrayList<String>) {
        this.files = files
    }
    /**
     * Stores the given path in filePath as it is. No Base64 encoding happens here.
     */
    fun setBase64Image(filePath: String) {
        this.filePath = filePath
    }
    /**
     * Any float is accepted without a range check, and the event becomes PROGRESS.
     */
    fun updateProgress(mProgress: Float): PackageUploadEvent {
        progress = mProgress
        eventType = UploadEventType.PROGRESS
        return this
    }
}
