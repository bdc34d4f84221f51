/*
 * Connects GraphManager to a native manager through the nativeRef held by BaseAdvertiser. The
 * site-content check forwards that reference and the site's internal identifier to native code.
 * Listener wrapping and removal are also done natively.
 */
package com.brabevel.core.graph.impl

import com.brabevel.BaseAdvertiser
import com.brabevel.core.graph.GraphManager
import com.brabevel.core.management.models.Site
import com.brabevel.core.util.CppSharedPtr

class GraphManagerImpl(cppPoiManager: CppSharedPtr) : BaseAdvertiser<GraphManager.Listener>(cppPoiManager), GraphManager {

    companion object {
        init {
            // Loads the library before any external method on this class runs.
            System.loadLibrary("multiplatform")
        }
    }

    override fun hasContentForSite(site: Site): Boolean = hasContentForSite0(nativeRef, site.internalIdentifier)

    private external fun hasContentForSite0(nativeRef: CppSharedPtr, siteId: Int): Boolean

    /** Creates the native listener wrapper for the given [GraphManager.Listener]. */
    override external fun createNativeListener(nativeRef: CppSharedPtr, listener: GraphManager.Listener): CppSharedPtr

    override external fun removeListener0(nativeRef: CppSharedPtr, listenerPtr: CppSharedPtr)
}
