/*
 * Holds a native handle to a collection of points of interest and groups. The handle is either
 * given directly or created in native code from a single Poi or PoiGroup handle. Both lists are
 * read lazily through JNI and turned into Kotlin wrappers. A missing handle or a null native list
 * yields an empty list, and toString forces both lists to load.
 */
package com.brabevel.core.poi.models

import com.brabevel.core.util.CppSharedPtr
import java.util.Collections

class PoiContainer {

    /**
     * Nullable because the private constructor leaves it null, and every reader below handles that
     * case.
     */
    private var cppPoiContainer: CppSharedPtr?

    constructor(cppPoiContainer: CppSharedPtr) {
        this.cppPoiContainer = cppPoiContainer
    }

    private constructor() {
        cppPoiContainer = null
    }

    constructor(poiGroup: PoiGroup) {
        cppPoiContainer = createPoiContainerFromPoiGroup0(poiGroup.cppPoiGroup)
    }

    constructor(
        poi: Poi
    ) {
        cppPoiContainer = createPoiContainerFromPoi0(poi.cppSharedPtr)
    }

    val poiList: List<Poi> by lazy {
       // With a null handle the let is skipped and the empty list results; with a handle whose
       // native list is null, ?.map is skipped and the empty list results as well.
       cppPoiContainer?.let { getPoiList0(it)?.map(::Poi) } ?: Collections.emptyList() }

    val poiGroupList: List<PoiGroup> by lazy {
        cppPoiContainer?.let { getPoiGroupList0(it)?.map(::PoiGroup) } ?: Collections.emptyList() }

    val copy: PoiContainer? by lazy {
        // Passes the same handle to the public constructor, so the new object shares it; this is
        // null only when the handle is null.
        cppPoiContainer?.let {PoiContainer(it)} }

    override fun toString(): String {
        return "{PoiList = ${poiList.joinToString()},\n" +
                "PoiGroupList = ${poiGroupList.joinToString()}}"
    }

    private external fun createPoiContainerFromPoi0(cppPoi: CppSharedPtr): CppSharedPtr

    private external fun createPoiContainerFromPoiGroup0(cppGroupedPoi: CppSharedPtr): CppSharedPtr

    private external fun getPoiGroupList0(cppPoiContainer: CppSharedPtr): List<CppSharedPtr>?

    private external fun getPoiList0(cppPoiContainer: CppSharedPtr): List<CppSharedPtr>?


    companion object {
        init {
            System.loadLibrary("multiplatform")
        }
    }
}
