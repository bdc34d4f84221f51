/*
 * Backs ObstacleManager with a native object held in a CppSharedPtr. Listener registration,
 * removal and the site content query are all JNI calls, and a site is passed to native code by its
 * internalIdentifier.
 */
package com.brabevel.core.obstacle.impl

import androidx.annotation.Keep
import com.brabevel.BaseAdvertiser
import com.brabevel.core.management.models.Site
import com.brabevel.core.obstacle.ObstacleManager
import com.brabevel.core.util.CppSharedPtr

internal class ObstacleManagerImpl(cppObstacleManager: CppSharedPtr) :
    BaseAdvertiser<ObstacleManager.Listener>(cppObstacleManager),
    ObstacleManager {

    external override fun createNativeListener(nativeRef: CppSharedPtr, listener: ObstacleManager.Listener): CppSharedPtr

    external override fun removeListener0(nativeRef: CppSharedPtr, listenerRef: CppSharedPtr)

    private external fun hasContentForSite0(nativeRef: CppSharedPtr, siteId: Int): Boolean

    @Keep
    override fun hasContentForSite(site: Site): Boolean =
        hasContentForSite0(nativeRef, site.internalIdentifier)

    companion object {
        // Loads the native library when the class initializes, before any external method is used.
        init {
            System.loadLibrary("multiplatform")
        }
    }
}
