/*
 * Category model filled by Gson from JSON keys like receipts_count, with every field nullable so
 * missing keys stay null; the companion holds four string constants.
 */
package com.tortavik.lens.helpers.models

import com.google.gson.annotations.SerializedName

class Category {

    companion object {
        const val COST_OF_GOODS = "mo_cogs"
        const val INCOME = "mi_income"
        const val REFUND = "mi_refund"
        const val EXPENSE = "mo_expense"
    }

    @SerializedName("receipts_count")
    var receiptsCount: Int? = null

    @SerializedName("spent")
    var spent: Float? = null

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("name")
    var name: String? = null
}
