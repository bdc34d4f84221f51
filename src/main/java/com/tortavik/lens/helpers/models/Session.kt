/*
 * Holds an upload session's id, its document type and its file paths, and carries them across
 * Android Parcel boundaries. The parcel constructor must read values in the order writeToParcel
 * writes them: id, then type, then files.
 */
package com.tortavik.lens.helpers.models

import android.os.Parcel
import android.os.Parcelable

class Session(val sessionId: String?) : Parcelable {
    var files: ArrayList<String> = ArrayList<String>()
    var documentType: String = "receipt"

    constructor(parcel: Parcel) : this(parcel.readString()) {
        this.documentType = parcel.readString().toString()
        // Appends the parcelled paths to the files list, which is empty at this point, so the list
        // ends up holding only those paths.
        parcel.readList(files, ArrayList::class.java.classLoader)
    }

    val sessionSize: Int
        get() = files.size

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        parcel.writeString(documentType)
        parcel.writeList(files)
    }

    companion object CREATOR : Parcelable.Creator<Session> {
        override fun createFromParcel(parcel: Parcel): Session {
            return Session(parcel)
        }

        override fun newArray(size: Int): Array<Session?> {
            return arrayOfNulls(size)
        }
    }
}
