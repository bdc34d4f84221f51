/*
 * Tag model read by Gson from JSON keys.
 */
package com.tortavik.lens.helpers.models

import com.google.gson.annotations.SerializedName

class Tag {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("name")
    var name: String? = null

    /**
     * The getter turns a missing or null count into 0.
     */
    @SerializedName("receipts_count")
    var receiptsCount: Int? = null
        get() = if (field == null) 0 else field

    @SerializedName("status")
    val status: String? = null
}
