package com.brabevel.core.util

import java.lang.ref.PhantomReference
import java.lang.ref.ReferenceQueue
import java.util.Collections

/**
 * Ties a native shared pointer to the CppSharedPtr that wraps it: once the wrapper is collected,
 * the native side is told to release its reference (on the next registration).
 */
internal class CppSharedPtrReference private constructor(referent: CppSharedPtr, private val cppPtr: Long) :
    PhantomReference<CppSharedPtr>(referent, queue) {

    companion object {
        private val queue = ReferenceQueue<CppSharedPtr>()
        private val references: MutableSet<CppSharedPtrReference> = Collections.synchronizedSet(HashSet())

        @JvmStatic
        fun register(ptr: CppSharedPtr, cppPtr: Long) {
            releaseCollected()
            references.add(CppSharedPtrReference(ptr, cppPtr))
        }

        private fun releaseCollected() {
            while (true) {
                val reference = queue.poll() as CppSharedPtrReference? ?: return
                references.remove(reference)
                release0(reference.cppPtr)
            }
        }

        @JvmStatic
        private external fun release0(cppPtr: Long)
    }
}
