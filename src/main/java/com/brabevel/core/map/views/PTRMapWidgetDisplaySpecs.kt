package com.brabevel.core.map.views

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

/**
 * A class that represents the display specifications of the [PTRMapFragment]
 *
 * @param isFullScreen Boolean value to determine if the [PTRMapFragment] view should occupy the entire screen or only the height and width of its parent view
 * @param isEdgeToEdgeEnabled Boolean value to determine if [WindowInsetsCompat.Type.systemBars] (e.g. status bar and navigation bar) should be applied to the margin of the [PTRMapWidgetFragment]'s top level view
 */
data class PTRMapWidgetDisplaySpecs(
    val isFullScreen: Boolean = true,
    val isEdgeToEdgeEnabled: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
):Parcelable {
    /**
     * Reads the two flag bytes in the order writeToParcel writes them, and any nonzero byte means
     * true. Reordering either side swaps the flags.
     */
    constructor(parcel: Parcel) : this(parcel.readByte() != 0.toByte(), parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each Boolean is written as one byte: 1 for true, 0 for false.
        parcel.writeByte(if (isFullScreen) 1 else 0)
        parcel.writeByte(if (isEdgeToEdgeEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PTRMapWidgetDisplaySpecs> {
        override fun createFromParcel(parcel: Parcel): PTRMapWidgetDisplaySpecs = PTRMapWidgetDisplaySpecs(parcel)

        /**
         * The array starts with null entries until the framework fills it.
         */
        override fun newArray(size: Int): Array<PTRMapWidgetDisplaySpecs?> = arrayOfNulls(size)
    }
}
