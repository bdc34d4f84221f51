/*
 * Tracks one upload's file name, document data, file list and progress flags; create rebuilds one
 * from a stored DatabaseUploadEntity.
 */
package com.tortavik.lens.helpers.database

import com.tortavik.lens.helpers.models.DocumentInformation
import java.util.ArrayList

class ProcessData(val uploadId: String) {

    var fileName: String? = null

    var data: DocumentInformation? = null

    var files: List<String>? = null

    var progress = 0F

    var isStarted: Boolean = false

    var isFailed: Boolean = false

    var receiptId: Int = 0

    fun setData(data: DocumentInformation, files: List<String>) {
        this.data = data
        this.files = files
    }

    companion object {
        /**
         * A restored upload is marked both started and failed; a stored "" splits to [""], which
         * dropLastWhile empties, so it gets no files.
         */
        fun create(item: DatabaseUploadEntity): ProcessData {
            val data = ProcessData(item.uploadId)
            data.isStarted = true
            data.isFailed = true
            data.fileName = item.fileName
            // Split the colon-separated file list, dropping trailing empty entries
            data.setData(item.data, ArrayList(item.filesList?.split(":")?.dropLastWhile { it.isEmpty() } ?: emptyList()))
            return data
        }
    }
}
