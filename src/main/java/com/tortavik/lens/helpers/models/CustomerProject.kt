package com.tortavik.lens.helpers.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A customer, or a project of a customer, that a document can be filed under.
 */
class CustomerProject : Serializable {

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("customer_id")
    var customerId: Int? = null

    @SerializedName("is_project")
    var isProject: Boolean? = null
}
