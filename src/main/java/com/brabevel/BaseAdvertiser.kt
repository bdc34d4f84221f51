/*
 * Maps each registered listener to the native handle created for it, so every listener gets one
 * native counterpart, handed back to the subclass on removal.
 */
package com.brabevel

import android.util.ArrayMap
import com.brabevel.core.management.PTRListener
import com.brabevel.core.management.interfaces.Advertiser
import com.brabevel.core.util.CppSharedPtr

abstract class BaseAdvertiser<T : PTRListener>(@JvmField val nativeRef: CppSharedPtr) : Advertiser<T> {

    private val listeners = ArrayMap<T, CppSharedPtr>()

    //
    // Advertiser implementation ---------------------------------------------------------------------
    //
    @Synchronized
    final override fun addListener(listener: T) {
        // A duplicate add is ignored, creating no second native listener.
        if (!listeners.containsKey(listener)) {
            listeners[listener] = createNativeListener(nativeRef, listener)
        }
    }

    protected abstract fun createNativeListener(nativePtr: CppSharedPtr, listener: T): CppSharedPtr

    @Synchronized
    final override fun removeListener(listener: T) {
        // Unregistered listeners are ignored; otherwise the stored handle goes to removeListener0.
        listeners.remove(listener)?.let { removeListener0(nativeRef, it) }
    }

    protected abstract fun removeListener0(nativePtr: CppSharedPtr, listenerPtr: CppSharedPtr)

}
