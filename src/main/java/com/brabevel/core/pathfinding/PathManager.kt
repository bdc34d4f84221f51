package com.brabevel.core.pathfinding

import com.brabevel.core.management.PTRListener
import com.brabevel.core.management.interfaces.Advertiser
import com.brabevel.core.management.models.Site
import com.brabevel.core.pathfinding.model.Path
import com.brabevel.core.pathfinding.session.PathSession
import com.brabevel.core.poi.models.PoiContainer
import com.brabevel.core.positioning.model.LocationAware

/**
 * This class manages the paths within the application.
 * Through this class paths can be calculated, sessions can be started or the current [PathFindingMode]
 * for the SDK can be changed.
 */
interface PathManager : Advertiser<PathManager.Listener> {

    /**
     * Provides the [PathFindingMode] used for the paths.
     */
    fun getCurrentMode(): PathFindingMode

    /**
     * Sets the [PathFindingMode] to be used for finding paths
     */
    fun setCurrentMode(mode: PathFindingMode)

    /**
     * Returns the approximate distance between the provided [LocationAware] instances.
     * Note that the distances provided by this method DO NOT mean that there is a PATH which connects these two.
     * These distances make sense only in an `as the crow flies` manner.
     *
     * @param first The [LocationAware] that is supposed to serve as the FROM point
     * @param second The [LocationAware] that is supposed to serve as the TO point
     *
     * @return the approximate distance between the two [LocationAware] instances
     */
    fun getApproximateDistance(first: LocationAware, second: LocationAware): Double

    /**
     * Returns the calculated [Path] from the provided source through the provided destinations.
     *
     * @param source The [LocationAware] that is supposed to serve as the FROM point
     * @param destinations The [LocationAware] list that is supposed to serve as the TO points
     *
     * @return the calculated [Path]
     */
    fun calculatePath(source: LocationAware, destinations: List<LocationAware>): Path

    /**
     * Returns the calculated [Path] between the current known location and the provided destinations
     *
     * @param destinations The [LocationAware] list that is supposed to serve as the TO points
     *
     * @return the calculated [Path]
     */
    fun calculatePath(destinations: List<LocationAware>): Path

    /**
     * Starts a path session with the provided [LocationAware] list. The starting point of the path session is substituted with the current location, in some instances
     * this will be the blue dot, of the user and the rest of the elements of the provided list will serve as decisive points for the [PathSession]. The list of destinations
     * should be passed as so: the first element of the list will be your first destination and so on, till the last element of the list which will serve as your final destination.
     * In the case that the provided list is empty the function will return `null`
     *
     * @param destinations The List of [LocationAware] to be used for navigation on
     * @return A [PathSession] if one could be initialised, `null` otherwise
     */
    fun startPathSession(destinations: List<LocationAware>): PathSession?

    /**
     * Starts a path session with the provided [Path]
     *
     * @param path The [Path] to be used for navigation on
     * @return A [PathSession] if one could be initialised, `null` otherwise
     */
    fun startPathSession(path: Path): PathSession?

    /**
     * Starts a path session with the POIs of the provided [PoiContainer] as destinations.
     * In the case that the provided [PoiContainer] holds no POIs the function will return `null`
     *
     * @param destination The [PoiContainer] to be used for navigation on
     * @return A [PathSession] if one could be initialised, `null` otherwise
     */
    fun startPathSession(destination: PoiContainer): PathSession?

    /**
     * Checks if the path management is ready for the provided [Site]
     *
     * @param site The [Site] to check if it's graph has been loaded into memory
     */
    fun isReadyForSite(site: Site): Boolean

    /**
     * Only onPathManagerReadyForSite must be implemented. onPathManagerStartedPathSession has an
     * empty default body, so listeners that don't care about session starts can ignore it.
     */
    interface Listener: PTRListener {

        /**
         * Notifies the Listener that the PathManager has been initialised for the provided [Site].
         *
         * @param site The [Site] for which the PathManager is ready
         * @see [Site]
         */
        fun onPathManagerReadyForSite(site: Site)

        /**
         * Notifies the Listener that a [PathSession], for calculating the user's path, has started
         *
         * @param pathSession This is the [PathSession] that started
         */
        fun onPathManagerStartedPathSession(pathSession: PathSession) {}
    }
}
