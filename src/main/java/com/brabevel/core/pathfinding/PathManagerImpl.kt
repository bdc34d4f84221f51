/*
 * Implements PathManager as a thin Kotlin layer over a native path manager held in cppPathManager,
 * which is also handed to BaseAdvertiser for listener handling. Each public method records SDK use
 * and forwards to a private external function, passing the native pointer first. Kotlin itself
 * adds only value mapping, empty-input guards and failure reporting. When native code returns no
 * session, the failure goes to analytics with the current calculated position and a destination.
 */
package com.brabevel.core.pathfinding

import com.brabevel.core.analytics.notifyPathSessionFailedToInitialise
import com.brabevel.core.analytics.notifySDKUse
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.models.PTRError
import com.brabevel.core.map.models.analyticsDescription
import com.brabevel.core.map.models.pathFailureReason
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.pathfinding.model.Path
import com.brabevel.core.pathfinding.session.PathSession
import com.brabevel.core.poi.models.PoiContainer
import com.brabevel.core.positioning.model.LocationAware
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.BaseAdvertiser

class PathManagerImpl(private val cppPathManager: CppSharedPtr) : BaseAdvertiser<PathManager.Listener>(cppPathManager), PathManager {

    /**
     * Loading the native library when the companion is initialised lets the external functions
     * below resolve before any of them is called.
     */
    companion object {
        init {
            System.loadLibrary("multiplatform")
        }
    }

    override fun getCurrentMode(): PathFindingMode {
        notifySDKUse()
        // Native mode codes are mapped by value: 1 gives EASY, 2 gives ACCESSIBLE, and 0 or any
        // unknown code falls back to NORMAL.
        return when (getCurrentMode0(cppPathManager)) {
            1 -> PathFindingMode.EASY
            2 -> PathFindingMode.ACCESSIBLE
            else -> PathFindingMode.NORMAL
        }
    }

    override fun setCurrentMode(value: PathFindingMode) {
        notifySDKUse()
        // The enum's ordinal is sent as the mode code, so the order of the PathFindingMode
        // constants decides which number native code receives.
        setCurrentMode0(cppPathManager, value.ordinal)
    }

    override fun getApproximateDistance(first: LocationAware, second: LocationAware): Double {
        notifySDKUse()
        return getApproximateDistance0(cppPathManager, first, second)
    }

    override fun calculatePath(source: LocationAware, destinations: List<LocationAware>): Path {
        notifySDKUse()
        return calculatePath0(cppPathManager, source, destinations)
    }

    override fun startPathSession(destination: PoiContainer): PathSession? {
        notifySDKUse()
        // Delegating to the list overload means a container with no POIs takes the empty-list
        // branch and returns null.
        return startPathSession(destination.poiList)
    }

    override fun calculatePath(destinations: List<LocationAware>): Path {
        notifySDKUse()
        return calculatePathWithoutSource0(cppPathManager, destinations)
    }

    override fun startPathSession(destinations: List<LocationAware>): PathSession? {
        // The empty check runs before the native call and before notifySDKUse, so an empty list is
        // neither sent to native code nor recorded as SDK use.
        if (destinations.isEmpty()) {
            Plog.w("Please provide a non destination list to start PathSession")
            return null
        }

        val cppSharedPtr = startPathSession0(cppPathManager, destinations)
        notifySDKUse()
         // destinations.first() cannot throw here because the list was checked as non-empty above;
         // the location argument is null when there is no Pointr instance, position manager or
         // calculated location.
         if (cppSharedPtr == null) {
             notifyPathSessionFailedToInitialise(
                     PTRError.pathFailureReason.analyticsDescription,
                     Pointr.getPointr()?.positionManager?.currentCalculatedLocation,
                     destinations.first())
         }

        return cppSharedPtr

    }

    override fun startPathSession(path: Path): PathSession? {
        notifySDKUse()

        // The native call returns a raw pointer, which is wrapped in a PathSession. If it is null,
        // the failure is reported using the path's first node, when it has one, and null is returned.
        return startPathSession1(cppPathManager, path.cppSharedPtr)?.let {
            PathSession(it)
        } ?: run {
            path.nodes.firstOrNull()?.let { firstNode ->
                notifyPathSessionFailedToInitialise(
                        PTRError.pathFailureReason.analyticsDescription,
                        Pointr.getPointr()?.positionManager?.currentCalculatedLocation,
                        firstNode)
            }

            null
        }
    }

    override fun isReadyForSite(site: Site): Boolean {
        notifySDKUse()
        // Sites are identified to native code by their internal integer identifier.
        return isReadyForSite0(cppPathManager, site.internalIdentifier)
    }

    /**
     * Native implementations of listener hooks declared by the supertype: one builds a native
     * listener bound to a Kotlin PathManager.Listener and returns its pointer, the other removes a
     * listener by its pointer.
     */
    external override fun removeListener0(nativeRef: CppSharedPtr, ptrListener: CppSharedPtr)
    external override fun createNativeListener(
        nativeRef: CppSharedPtr,
        listener: PathManager.Listener
    ): CppSharedPtr

    private external fun getApproximateDistance0(
        ptrPathManager: CppSharedPtr,
        first: LocationAware,
        second: LocationAware
    ): Double

    private external fun calculatePath0(
            ptrPathManager: CppSharedPtr,
            source: LocationAware,
            destination: List<LocationAware>
    ): Path

    private external fun calculatePathWithoutSource0(
            ptrPathManager: CppSharedPtr,
            destinations: List<LocationAware>
    ): Path

    private external fun startPathSession0(ptrPathManager: CppSharedPtr, destinations: List<LocationAware>): PathSession?

    private external fun startPathSession1(ptrPathManager: CppSharedPtr, ptrPath: CppSharedPtr): CppSharedPtr?

    private external fun isReadyForSite0(ptrPathManager: CppSharedPtr, siteID: Int): Boolean

    private external fun getCurrentMode0(ptrPathManager: CppSharedPtr): Int

    private external fun setCurrentMode0(ptrPathManager: CppSharedPtr, mode: Int)

}
