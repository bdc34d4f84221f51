/*
 * Wraps a native point-of-interest handle as a map marker with details such as description,
 * ratings, prices, images and open hours. Most details are fetched lazily through JNI on first
 * access, but name is read eagerly at construction. Logo and tags fall back to the inherited
 * extraData map when the native value is missing. Parcelling stores only the native serialized
 * string, and the Parcel constructor rebuilds the object from it through deserialize0. Equality is
 * decided natively, and hashCode comes from the native text form.
 */
package com.brabevel.core.poi.models

import android.os.Parcel
import android.os.Parcelable

import com.brabevel.core.map.models.PTRMapViewMarker
import com.brabevel.core.map.models.PTRPoiDaySchedule
import com.brabevel.core.map.models.PoiDetailButton
import com.brabevel.core.positioning.model.LocationAware
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.core.util.JniAccess

@JniAccess(
    source = ["GeofenceManagerListenerWrapper.hpp"],
    method = ["constructor"]
)
class Poi (
    cppSharedPtr: CppSharedPtr,
): PTRMapViewMarker(cppSharedPtr), Parcelable {
    companion object {
        fun fromLocationAware(loc: LocationAware?): Poi? {
            // Returns null for a null input or for a handle the native side does not recognise as
            // a POI; otherwise the new Poi shares the same pointer object rather than a copy.
            return if (loc != null && isPoi0(loc.cppSharedPtr)) Poi(loc.cppSharedPtr) else null
        }

        const val poiSoonThresholdInMinutes = 30

        @JvmStatic
        private external fun deserialize0(serializedGraphNode: String): CppSharedPtr
        @JvmStatic
        private external fun isPoi0(cppPoi: CppSharedPtr): Boolean
        @JvmStatic
        private external fun isEqual0(aSharedPtr: CppSharedPtr, bSharedPtr: CppSharedPtr): Boolean

        /**
         * Android finds a Parcelable's creator through a static field named CREATOR, which
         * JvmField provides.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Poi> {
            override fun createFromParcel(parcel: Parcel): Poi {
                return Poi(parcel)
            }

            // The array is created empty and filled with nulls of the requested size.
            override fun newArray(size: Int): Array<Poi?> {
                return arrayOfNulls(size)
            }

        }

        /**
         * The library must be loaded before any of the static natives, such as deserialize0 in the
         * Parcel constructor, is called.
         */
        init {
            System.loadLibrary("multiplatform")
        }
    }

    /**
     * A missing string is replaced by an empty one before being passed to deserialize0.
     */
    constructor(parcel: Parcel) : this(
        deserialize0(parcel.readString() ?: "")
    )


    private external fun getOpenHours0(cppPoi: CppSharedPtr): PTRPoiDaySchedule?
    private external fun getButtons0(cppPoi: CppSharedPtr): List<PoiDetailButton>?
    private external fun getDescription0(cppPoi: CppSharedPtr): String?
    private external fun getKeywords0(cppPoi: CppSharedPtr): List<String>?
    private external fun getSearchType0(cppPoi: CppSharedPtr): String?
    private external fun getImageUrl0(cppPoi: CppSharedPtr): String?
    private external fun getIconUrl0(cppPoi: CppSharedPtr): String?
    private external fun getLogoUrl0(cppPoi: CppSharedPtr): String?
    private external fun getRatingMax0(cppPoi: CppSharedPtr): Float
    /**
     * Rating, count and price getters return non-null primitives, so the nullable properties built
     * from them are never null.
     */
    private external fun getRating0(cppPoi: CppSharedPtr): Float
    private external fun getNumberOfRatings0(cppPoi: CppSharedPtr): Long
    private external fun getPriceSign0(cppPoi: CppSharedPtr): String?
    private external fun getPriceMax0(cppPoi: CppSharedPtr): Int
    private external fun getPrice0(cppPoi: CppSharedPtr): Int
    private external fun getImages0(cppPoi: CppSharedPtr): List<String>?
    private external fun getTags0(cppPoi: CppSharedPtr): List<String>?
    private external fun serialize0(cppSharedPtr: CppSharedPtr): String?
    private external fun toString0(cppPoi: CppSharedPtr): String
    /**
     * Called eagerly by the name initializer below with translation requested, so every
     * construction makes this JNI call.
     */
    private external fun getTitle1(cppSharedPtr: CppSharedPtr, shouldTranslate: Boolean): String?

    val name: String? = getTitle1(cppSharedPtr, true)
    val description: String? by lazy { getDescription0(cppSharedPtr) }
    val keywords: List<String>? by lazy { getKeywords0(cppSharedPtr) }
    val searchType: String? by lazy  { getSearchType0(cppSharedPtr) }
    val imageUrl: String? by lazy { getImageUrl0(cppSharedPtr) }
    val iconUrl: String? by lazy { getIconUrl0(cppSharedPtr) }
    // Falls back to the logo URL stored in the extra data when the native one is missing
    val logo: String? by lazy {
        val logoByMessage = getLogoUrl0(cppSharedPtr)
        // An empty native URL counts as missing, just like null.
        if (logoByMessage.isNullOrEmpty()) {
            // A stored value that is not a String gives null rather than throwing.
            extraData[logoUrlKey] as? String
        } else {
            logoByMessage
        }
    }
    /**
     * These keys are initialized after the lazy blocks that read them; this works only because
     * those blocks run on first access, after construction has finished.
     */
    private val logoUrlKey = "logoUrl"
    private val tagsKey = "tags"
    val maxRating: Float? by lazy { getRatingMax0(cppSharedPtr) }
    val rating: Float? by lazy { getRating0(cppSharedPtr) }
    val numberOfRatings: Long? by lazy { getNumberOfRatings0(cppSharedPtr) }
    val priceSign: String? by lazy { getPriceSign0(cppSharedPtr) }
    val priceMax: Int? by lazy { getPriceMax0(cppSharedPtr) }
    val price: Int? by lazy { getPrice0(cppSharedPtr) }
    val openHours: PTRPoiDaySchedule? by lazy { getOpenHours0(cppSharedPtr) }
    val imageUrls: List<String>? by lazy { getImages0(cppSharedPtr) }
    // Falls back to the extra data tags, accepted only when every entry is a String
    val tags: List<String>? by lazy {
        val tagsByMessage = getTags0(cppSharedPtr)
        if (tagsByMessage.isNullOrEmpty()) {
            try {
                val tagsFromExtraData = extraData[tagsKey]
                // The cast is unchecked, but the element test makes it hold; for example, a stored
                // listOf("a", 1) fails the test and yields null.
                tagsFromExtraData?.takeIf { it is List<*> && it.all { tag -> tag is String } } as? List<String>
            } catch (_:Exception) {
                null
            }
        } else {
            tagsByMessage
        }
    }
    val buttons: List<PoiDetailButton>? by lazy {
        getButtons0(cppSharedPtr)
    }

    /**
     * Zero signals that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Poi) {
            return false
        }

        // Two wrappers with different pointer objects can be equal if the native comparison says
        // so.
        return isEqual0(this.cppSharedPtr, other.cppSharedPtr)
    }

    override fun hashCode(): Int {
        // Each call goes through JNI to build the native string before hashing it.
        return this.toString().hashCode()
    }

    override fun toString(): String {
        return toString0(this.cppSharedPtr)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flags are ignored and only the serialized form is written, so cached lazy values are not
        // carried over and are fetched again after unparcelling.
        parcel.writeString(serialize0(this.cppSharedPtr))
    }
}
