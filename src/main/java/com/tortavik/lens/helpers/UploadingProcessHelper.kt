package com.tortavik.lens.helpers

import android.app.Application
import androidx.room.Room
import org.greenrobot.eventbus.EventBus
import com.tortavik.lens.helpers.database.AppDatabase
import com.tortavik.lens.helpers.database.DatabaseUploadEntity
import com.tortavik.lens.helpers.database.ProcessData
import com.tortavik.lens.helpers.models.DocumentInformation
import java.util.concurrent.ConcurrentHashMap

/**
 * UploadingProcessHelper Helper to keep the register of all documents in progress for upload
 *
 * @param mApplication application of android where the library is running
 */
@Suppress("unused")
class UploadingProcessHelper(private val mApplication: Application?) {

    /**
     * Keyed by uploadId and reloaded from the database on construction, so stored uploads reappear
     * in a new instance.
     */
    val processDataHashMap: ConcurrentHashMap<String, ProcessData>

    private var appDatabase: AppDatabase? = null

    init {
        // With a null application there is no database and every DAO call is skipped, and
        // deleteFile leaves any local file in place.
        this.appDatabase = mApplication?.let {
            Room.databaseBuilder(it, AppDatabase::class.java, "lens-database")
                .allowMainThreadQueries() // queries may block the UI thread
                .build()
        }

        // Must be assigned before the loop fills it; the load runs on the calling thread.
        processDataHashMap = ConcurrentHashMap()
        appDatabase?.databaseUploadDao()?.getAll()?.forEach {
            processDataHashMap[it.uploadId] = ProcessData.create(it)
        }
    }

    /**
     * Delete file from [ProcessData]
     *
     * @param uploadId The upload ID of the processing document
     */
    private fun deleteFile(uploadId: String) {
        val processData = processDataHashMap[uploadId]
        val fileName = processData?.fileName

        if (mApplication != null) fileName?.let {
            FilesHelper.getFileByName(mApplication, it).apply {
                if (this.isFile && this.exists()) {
                    if (!this.delete()) {
                        logFileNoDeleted(it)
                    }
                }
            }
        }
    }

    private fun logFileNoDeleted(fileName: String) {
        LensLogger.debug("LogHelper", "File $fileName was not deleted")
    }

    /**
     * Assigns data to upload program
     *
     * @param uploadId The upload ID of the processing document
     * @param documentInformation The document information for the processing document
     * @param files The files of the document
     */
    fun assignRequestData(uploadId: String, documentInformation: DocumentInformation,
                          files: List<String>) {
        // An unknown uploadId is treated as a total failure, which still posts REMOVED and deletes
        // any database row.
        if (processDataHashMap[uploadId] != null) {
            processDataHashMap[uploadId]!!.setData(documentInformation, files)

            try {
                val processData = processDataHashMap[uploadId]
                if (processData != null) {
                    val databaseUpload = DatabaseUploadEntity.create(processData)
                    // The DAO is only fetched when the entity was built; if either is null the
                    // entry stays in the map marked failed.
                    val dao = databaseUpload?.let { appDatabase?.databaseUploadDao() }
                    if (databaseUpload != null && dao != null) {
                        dao.upsert(databaseUpload)
                    } else {
                        uploadFailed(uploadId, "Error creating DatabaseUploadEntity")
                    }
                } else {
                    uploadFailed(uploadId, "Error getting processDataHashMap")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                uploadFailed(uploadId, e.message.toString())
            }
        } else {
            totalFailForUpload(uploadId)
        }
    }

    /**
     * Assigns response id to upload
     *
     * @param uploadId The uploadId field to assign to the processing document
     * @param receiptId The receiptId field to assign to the processing document
     */
    fun assignResponseId(uploadId: String, receiptId: Int?) {
        try {
            if (receiptId != null) {
                val settings: TortavikLensSettings = TortavikLensHelper.settings
                // The local file goes before the database row; the map entry is kept so
                // getProcessData still returns the receiptId.
                if (settings.autoDeleteLocalResourcesAfterProcessing) {
                    deleteFile(uploadId)
                }

                // An unknown uploadId throws here and ends in totalFailForUpload, after the file
                // may already be deleted.
                processDataHashMap[uploadId]!!.receiptId = receiptId
                EventBus.getDefault().post(PackageUploadEvent(uploadId, receiptId))
                // Only uploadId is filled in; the other constructor arguments are blank.
                appDatabase?.databaseUploadDao()?.delete(DatabaseUploadEntity(uploadId, "", DocumentInformation(), ""))
            } else {
                totalFailForUpload(uploadId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            totalFailForUpload(uploadId)
        }
    }

    /**
     * Discarding upload process data
     *
     * @param uploadId The upload ID of the processing document
     */
    fun discard(uploadId: String) {
        totalFailForUpload(uploadId)
    }

    /**
     * Discarding every process data from list
     */
    fun discardAll() {
        // ConcurrentHashMap iteration tolerates totalFailForUpload removing entries during the
        // loop.
        processDataHashMap.forEach { (uploadId, _) ->
            totalFailForUpload(uploadId)
        }
    }

    /**
     * Reading a process data from the list
     *
     * @param uploadId The upload ID of the processing document
     *
     * @return ProcessData of the uploadId
     */
    fun getProcessData(uploadId: String): ProcessData? {
        return processDataHashMap[uploadId]
    }

    /**
     * @return every process data from list
     */
    fun getProcessDataList(): List<ProcessData> {
        // A snapshot; later map changes do not show up in the returned list.
        return ArrayList(processDataHashMap.values)
    }

    /**
     * Discarding the process data of a finished upload from list
     *
     * @param uploadId The upload ID of the processing document
     */
    fun markDone(uploadId: String) {
        // Removes only the map entry and posts REMOVED; the file and database row are left as they
        // are.
        if (processDataHashMap[uploadId] != null) {
            processDataHashMap.remove(uploadId)
            EventBus.getDefault().post(PackageUploadEvent(uploadId, true))
        } else {
            totalFailForUpload(uploadId)
        }
    }

    /**
     * Registering a new process data for an upload
     *
     * @param uploadId The upload ID of the processing document
     */
    fun notifyStartUpload(uploadId: String) {
        processDataHashMap[uploadId] = ProcessData(uploadId)
    }

    /**
     * Marking a failed upload for retry
     *
     * @param uploadId The upload ID of the processing document
     *
     * @return files list of the upload id
     */
    fun retry(uploadId: String): List<String>? {
        // Clears failed and posts NEW even when there is nothing to resend; returns null for a
        // missing entry or null or empty files.
        return getProcessData(uploadId)?.let {
            it.isFailed = false
            EventBus.getDefault().post(PackageUploadEvent(uploadId).makeRetry())

            it.files?.let { files ->
                if (files.isNotEmpty()) {
                    files
                } else {
                    null
                }
            } ?: run {
                null
            }
        } ?: run {
            null
        }
    }

    /**
     * Removing the process data, its file and its database record after a failure
     *
     * @param uploadId The upload ID of the processing document
     */
    fun totalFailForUpload(uploadId: String) {
        // Must run before the remove, since deleteFile reads fileName from the map entry.
        deleteFile(uploadId)
        processDataHashMap.remove(uploadId)
        EventBus.getDefault().post(PackageUploadEvent(uploadId, true))
        appDatabase?.databaseUploadDao()?.delete(DatabaseUploadEntity(uploadId, "", DocumentInformation(), ""))
    }

    /**
     * Notifying upload failed and marking process data as failed
     *
     * @param uploadId The upload ID of the processing document
     * @param error error message received from failing
     */
    fun uploadFailed(uploadId: String, error: String) {
        try {
            // An unknown uploadId throws here, is caught, and no event is posted.
            processDataHashMap[uploadId]!!.isFailed = true
            // UPDATE is posted before ERROR, so listeners see the failed flag before the message.
            EventBus.getDefault().post(PackageUploadEvent(uploadId).makeUpdate())
            EventBus.getDefault().post(PackageUploadEvent(uploadId, PackageUploadEvent.UploadEventType.ERROR, error))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Notifying upload progress and setting the progress of process data
     *
     * @param uploadId The upload ID of the processing document
     * @param progress progress of the upload
     */
    fun uploadProgress(uploadId: String, progress: Float?) {
        // A null progress is ignored.
        progress?.let {
            try {
                processDataHashMap[uploadId]!!.progress = it
                EventBus.getDefault().post(PackageUploadEvent(uploadId).updateProgress(it))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Notifying upload started and registering process data
     *
     * @param uploadId The upload ID of the processing document
     * @param fileName The file name of the document
     * @param filePath The file path of the document
     * @param isPDF Boolean flag used to know if the document is a PDF or not [Default false]
     */
    fun uploadStarted(uploadId: String, documentType: String, fileName: String, filePath: String,
                      files: ArrayList<String>, isPDF: Boolean = false) {
        try {
            // Creates the entry when notifyStartUpload was not called; an existing entry keeps its
            // other fields.
            if (!processDataHashMap.containsKey(uploadId)) {
                processDataHashMap[uploadId] = ProcessData(uploadId)
            }

            processDataHashMap[uploadId]!!.fileName = fileName
            processDataHashMap[uploadId]!!.isFailed = false
            processDataHashMap[uploadId]!!.isStarted = true

            EventBus.getDefault().post(PackageUploadEvent(uploadId).apply {
                this.setArrayListFiles(files)
                // The path travels in the event's filePath field.
                this.setBase64Image(filePath)
                this.documentType = documentType
                this.isPDF = isPDF
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val TAG = "UploadingProcessHelper"
    }
}
