/*
 * Restores a Location from a parcel by reading the byte array that Location.writeToParcel wrote
 * and passing it to native deserialization.
 */
package com.brabevel.core.positioning.model

import android.os.Parcel
import android.os.Parcelable

class LocationCreator internal constructor() : Parcelable.Creator<Location> {
    override fun createFromParcel(input: Parcel): Location {

        // A null array becomes an empty one.
        val byteArray = input.createByteArray() ?: ByteArray(0)
        return Location(Location.deserialize0(byteArray))
    }

    override fun newArray(size: Int): Array<Location?> {
        return arrayOfNulls(size)
    }
}
