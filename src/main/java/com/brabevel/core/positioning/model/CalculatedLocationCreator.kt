/*
 * Rebuilds a CalculatedLocation from a parcel by reading one byte array and wrapping the handle
 * that native deserialization returns.
 */
package com.brabevel.core.positioning.model

import android.os.Parcel
import android.os.Parcelable

class CalculatedLocationCreator internal constructor() : Parcelable.Creator<CalculatedLocation> {
    override fun createFromParcel(input: Parcel): CalculatedLocation {
        // A null array read from the parcel is replaced by an empty one.
        val byteArray = input.createByteArray() ?: ByteArray(0)
        return CalculatedLocation(CalculatedLocation.deserializeCalculatedLocation0(byteArray))
    }

    override fun newArray(size: Int): Array<CalculatedLocation?> {
        return arrayOfNulls(size)
    }
}
