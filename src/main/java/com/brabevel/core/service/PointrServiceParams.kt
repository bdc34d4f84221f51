/*
 * Holds the notification content and tap target for PointrService and carries them through Parcels
 * and stored JSON. Parcel writing and reading use a fixed field order, with the activity class
 * sent as a Serializable. Gson serialization goes through ParamsTypeAdapter, while deserialize is
 * handed to ServiceParamsParser and may return null.
 */
package com.brabevel.core.service

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.brabevel.ServiceParamsParser

data class PointrServiceParams(
    val title: String,
    val description: String,
    @DrawableRes val smallIconRes: Int,
    val targetActivity: Class<out Activity>
) : Parcelable {

    fun serialize(): String {
        return gson.toJson(this, PointrServiceParams::class.java)
    }

    /**
     * The field order here must match the Parcel constructor below.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeInt(smallIconRes)
        parcel.writeSerializable(targetActivity)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The !! calls throw if a string slot is null, and the class cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    internal constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readSerializable() as Class<out Activity>
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PointrServiceParams> = ParamsCreator()

        @JvmField
        val gson: Gson = GsonBuilder()
            .registerTypeAdapter(PointrServiceParams::class.java, ParamsTypeAdapter())
            .create()

        @JvmStatic
        fun deserialize(serialized: String): PointrServiceParams? {
            return ServiceParamsParser.deserialize(serialized)
        }
    }
}
