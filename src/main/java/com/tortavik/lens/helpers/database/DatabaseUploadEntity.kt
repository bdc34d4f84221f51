/*
 * Stores one upload as a Room row keyed by uploadId, with its document information as a JSON
 * string and its files joined by colons; create builds a row from a ProcessData, and
 * ProcessData.create turns one back.
 */
package com.tortavik.lens.helpers.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tortavik.lens.helpers.models.DocumentInformation

@Entity
class DatabaseUploadEntity {

    @PrimaryKey
    var uploadId: String = ""

    var dataString: String? = DocumentInformation.toJsonString(data)

    /**
     * Parses dataString on every read, so a change to dataString shows here.
     */
    val data: DocumentInformation
        get() = DocumentInformation.fromJson(dataString)

    var fileName: String? = null

    var filesList: String? = null

    constructor()

    constructor(uploadId: String, fileName: String, data: DocumentInformation, filesList: String) {
        this.uploadId = uploadId
        this.fileName = fileName
        this.dataString = DocumentInformation.toJsonString(data)
        this.filesList = filesList
    }

    companion object {
        /**
         * Returns null when fileName or data is missing; files ["a.jpg", "b.jpg"] become
         * "a.jpg:b.jpg", and a null or empty list gives an empty string.
         */
        fun create(processData: ProcessData): DatabaseUploadEntity? {
            // Files are stored as a single colon-separated string
            val filesList = StringBuilder()
            processData.files?.forEach {
                filesList.append(it).append(":")
            }
            if (filesList.isNotEmpty()) {
                filesList.setLength(filesList.length - 1)
            }
            val fileName = processData.fileName ?: return null
            val data = processData.data ?: return null
            return DatabaseUploadEntity(processData.uploadId, fileName, data, filesList.toString())
        }
    }
}
