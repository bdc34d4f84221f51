/*
 * Serializable job read by Gson; jobFormat joins code and name.
 */
package com.tortavik.lens.helpers.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Job : Serializable {

    @SerializedName("child_count")
    var count: Int? = null

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("code")
    var code: String? = null

    /**
     * Code "12" and name "Paint" give "12 - Paint"; with no code, a null name prints "null".
     */
    val jobFormat: String
        get() = if (code.isNullOrEmpty()) name.toString() else "$code - $name"
}
