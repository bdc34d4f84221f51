/*
 * Wraps a native measurement-parameters object held through cppSharedPtr and reads each field
 * through its own JNI getter. Every property is lazy, so each native getter runs at most once per
 * instance and the first value it returns is then cached. The JniAccess annotation records that
 * the constructor and getMeasurement0 are reached from the listed native sources, which build
 * instances from existing native pointers.
 */
package com.brabevel.core.performance

import com.brabevel.core.management.models.DataType
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.core.util.JniAccess

@JniAccess(
    method = [
        "constructor",
        "getMeasurement0",
    ],
    source = [
        "PerformanceManagerListenerWrapper.hpp",
        "PerformanceManager.cpp",
    ]
)
/**
 * The class and its properties are open, so subclasses may replace the native-backed values.
 */
open class PerformanceMeasurementParams constructor(@JvmField val cppSharedPtr: CppSharedPtr) {

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }

        /**
         * JvmStatic makes the factory a static method on the class itself, which is the form the
         * native side binds to.
         */
        @JvmStatic
        private external fun createPerformanceMeasurementParams0(
            processName: String,
            siteId: Int,
            buildingId: Int,
            dataType: DataType,
            online: Boolean,
            stringData: String,
        ): CppSharedPtr
    }

    /**
     * Lazy uses synchronized initialization by default, so concurrent first reads still call the
     * getter once; later changes inside the native object are not seen.
     */
    open val processName: String by lazy { getProcessName0(cppSharedPtr) }
    open val siteId: Int by lazy { getSiteId0(cppSharedPtr) }
    open val buildingId: Int by lazy { getBuildingId0(cppSharedPtr) }
    open val dataType: DataType  by lazy { getDataType0(cppSharedPtr) }
    open val isOnline: Boolean  by lazy { getIsOnline0(cppSharedPtr) }
    open val stringData: String by lazy { getStringData0(cppSharedPtr) }

    private external fun getProcessName0(cppSharedPtr: CppSharedPtr): String
    private external fun getSiteId0(cppSharedPtr: CppSharedPtr): Int
    private external fun getBuildingId0(cppSharedPtr: CppSharedPtr): Int
    private external fun getDataType0(cppSharedPtr: CppSharedPtr): DataType
    private external fun getIsOnline0(cppSharedPtr: CppSharedPtr): Boolean
    private external fun getStringData0(cppSharedPtr: CppSharedPtr): String

    /**
     * Reading every property here triggers any getters not yet called, so the first toString may
     * cross JNI up to six times.
     */
    override fun toString(): String {
        val processName = processName
        val siteId = siteId
        val buildingId = buildingId
        val dataType = dataType
        val isOnline = isOnline
        val stringData = stringData

        return "Process: $processName - siteId: $siteId - buildingId: $buildingId - dataType: $dataType - isOnline: $isOnline - stringData: $stringData"
    }
}
