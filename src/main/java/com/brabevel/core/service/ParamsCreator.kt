/*
 * Rebuilds PointrServiceParams from a Parcel through its Parcel constructor, and makes nullable
 * arrays, as the class's Parcelable CREATOR.
 */
package com.brabevel.core.service

import android.os.Parcel
import android.os.Parcelable

internal class ParamsCreator : Parcelable.Creator<PointrServiceParams> {
    override fun createFromParcel(parcel: Parcel): PointrServiceParams {
        return PointrServiceParams(parcel)
    }

    override fun newArray(size: Int): Array<PointrServiceParams?> {
        return arrayOfNulls(size)
    }
}
