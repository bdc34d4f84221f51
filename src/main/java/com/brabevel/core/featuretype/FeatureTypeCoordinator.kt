/*
 * Kotlin side of a native coordinator that answers whether a feature type code belongs to a
 * location type's class, and that can notify listeners when feature types change.
 */
package com.brabevel.core.featuretype

import com.brabevel.LocationType
import com.brabevel.BaseAdvertiser
import com.brabevel.core.management.PTRListener
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.core.util.JniAccess

class FeatureTypeCoordinator(nativeRef: CppSharedPtr) : BaseAdvertiser<PTRListener>(nativeRef) {

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }
    }

    /**
     * Any PTRListener that is not a Listener throws ClassCastException here.
     */
    override fun createNativeListener(ptr: CppSharedPtr, listener: PTRListener): CppSharedPtr =
        addListener0(ptr, listener as Listener)

    protected external fun addListener0(nativeRef: CppSharedPtr, listener: Listener): CppSharedPtr

    override external fun removeListener0(nativeRef: CppSharedPtr, listenerRef: CppSharedPtr)

    /**
     * Public and external, so callers may pass any raw class int instead of going through a
     * LocationType.
     */
    external fun isOfClass0(nativeRef: CppSharedPtr, typeCode: String, classType: Int): Boolean

    /** Whether features of this type code are of the location type's class. */
    fun isOfClass(typeCode: String, type: LocationType): Boolean = isOfClass0(nativeRef, typeCode, type.typeClass)

    @JniAccess(method = ["constructor"], source = ["FeatureTypeCoordinatorListenerWrapper"])
    interface Listener : PTRListener {
        // Carries no arguments, so implementations must query again to learn what changed.
        fun onFeatureTypeCoordinatorFeatureTypesChanged()
    }
}
