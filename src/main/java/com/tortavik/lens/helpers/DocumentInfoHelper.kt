/*
 * Looks up the process data stored for an upload id and reads its category list and document type.
 * A missing list, or any error while reading it, gives null, and a missing type falls back to
 * "receipt".
 */
package com.tortavik.lens.helpers

import com.tortavik.lens.helpers.database.ProcessData

/**
 * Helper for dealing with DocumentInformation items.
 */
object DocumentInfoHelper {
    /**
     * When set, makes getCategories throw at once, so the catch path returns null.
     */
    private var forceError = false

    /**
     * Returns null when there is no process data, no categories array, or any exception; a failure
     * partway, for example on the third entry, throws away the two entries already copied.
     */
    fun getCategories(uploadId: String): ArrayList<String>? {
        val processData: ProcessData? =
            TortavikLensHelper.uploadingProcessHelper.getProcessData(uploadId)
        var categories: ArrayList<String>? = null
        try {
            if (forceError) throw Exception("unit test")
            if (processData != null) {
                val documentCategories = processData.data?.categories
                if (documentCategories != null) {
                    categories = ArrayList()
                    for (i in 0 until documentCategories.length()) {
                        categories.add(documentCategories.getString(i))
                    }
                }
            }
        } catch (e: Exception) {
            categories = null
        }
        return categories
    }

    fun getDocumentType(uploadId: String): String {
        val processData: ProcessData? =
            TortavikLensHelper.uploadingProcessHelper.getProcessData(uploadId)
        // Any null along processData, data or documentType gives "receipt".
        return processData?.data?.documentType ?: "receipt"
    }
}
