/*
 * Wraps a native pointer value in a Kotlin object. The companion loads the native library the
 * first time it is used, and create pairs each new wrapper with its pointer through
 * CppSharedPtrReference.register.
 */
package com.brabevel.core.util

@JniAccess(source = ["JNIHelper.cpp"], message = "Accessed to init all classes that relay calls to cpp", method = ["JNI_OnLoad"])
class CppSharedPtr private constructor(private val cppPtr: Long) {
    @JniAccess(source = ["SharedPtr.h"], method = ["unwrap"])
    fun get(): Long {
        return cppPtr
    }

    @JniAccess(source = ["JNIHelper.cpp"])
    companion object {
        init {
            // Runs once, when the companion is first touched, so the library is loaded before
            // create can run.
            System.loadLibrary("multiplatform")
        }

        @JvmStatic
        @JniAccess(source = ["JNIHelper.cpp"], message = "Accessed to init all classes that relay calls to cpp", method = ["JNI_OnLoad"])
        fun create(cppPtr: Long): CppSharedPtr {
            val ptr = CppSharedPtr(cppPtr)
            CppSharedPtrReference.register(ptr, cppPtr)
            return ptr
        }
    }
}
