package com.brabevel

import com.brabevel.core.management.DataManager
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.PositionManager
import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Level
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.models.PTRBaseError
import com.brabevel.core.map.models.error.ErrorCategory
import com.brabevel.core.map.models.error.ErrorCause
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.pathfinding.PathManager
import com.brabevel.core.pathfinding.session.PathSession
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.poi.models.PoiCategory
import com.brabevel.core.positioning.model.CalculatedLocation
import com.brabevel.core.positioning.model.LocationAware
import com.brabevel.core.positioning.model.PositioningTypes
import com.brabevel.core.site.SiteManager
import com.brabevel.core.util.PointrExecutor
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

class PointrDataLoader {
    /**
     * Every blocking wait in this class runs inside work posted to this executor, so callbacks
     * from those paths are delivered on the executor's background thread and not on the caller's
     * thread.
     */
    private val executor = PointrExecutor(PointrDataLoader::class.java.name)

    /**
     * Returns the current [Pointr] instance, or `null` if there is none.
     */
    private fun getPointr(): Pointr? = Pointr.getPointr()

    /**
     * Waits for a geo-valid calculated location that is not a transition location.
     *
     * Returns at once if such a location is already available; otherwise waits up to five seconds
     * for the next update from [PositionManager].
     *
     * **Threading:** Blocks the calling thread while waiting. Do not call on the main/UI thread.
     */
    fun awaitLocation() {
        val currentLocation = getPointr()?.positionManager?.currentCalculatedLocation
        // TRANSITION locations count as unusable even when geo-valid, both here and in the
        // listener below.
        if (currentLocation != null && currentLocation.isGeoValid() && currentLocation.type != CalculatedLocation.LocationType.TRANSITION) {
            return
        }

        val semaphore = Semaphore(0)
        val listener = object : PositionManager.Listener {
            override fun onPositionManagerCalculatedLocation(calculatedLocation: CalculatedLocation) {
                // A usable position update has been received, release the semaphore.
                if (calculatedLocation.isGeoValid() && calculatedLocation.type != CalculatedLocation.LocationType.TRANSITION) {
                    getPointr()?.positionManager?.removeListener(this)
                    semaphore.release()
                }
            }
        }

        // With no Pointr instance nothing is registered, so the wait below always runs the full
        // five seconds.
        getPointr()?.positionManager?.addListener(listener)

        // If we don't release the semaphore within a sensible duration
        // Then return the execution of this function.
        if(!semaphore.tryAcquire(5L, TimeUnit.SECONDS))
            // A timeout just returns. Callers get no signal whether a usable location arrived.
            getPointr()?.positionManager?.removeListener(listener)
    }

    /**
     * Waits until a non-empty site list is available from [SiteManager], or a configured timeout
     * (60 seconds by default) is reached.
     */
    private fun awaitSites() {
        // Returns at once when any site is known, even if it is not the one a caller wants. The
        // timeout applies only while the list is empty.
        if (getPointr()?.siteManager?.sites?.isNotEmpty() == true)
            return
        val semaphore = Semaphore(0)
        val listener = object : SiteManager.Listener {
            override fun onSiteManagerDataChanged() {
                // Sites have been received, release the semaphore.
                if (getPointr()?.siteManager?.sites?.isNotEmpty() == true) {
                    getPointr()?.siteManager?.removeListener(this)
                    semaphore.release()
                }
            }
        }

        getPointr()?.siteManager?.addListener(listener)

        // Defaults to 60 seconds. No error is raised here on timeout; the caller's getSite lookup
        // then misses and reports CouldntFetchSite.
        val siteDataTimeoutSec = getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.mapWidgetSiteDataTimeoutInSeconds?.toLong() ?: 60L

        // If we don't release the semaphore within a sensible duration
        // Then return the execution of this function.
        if(!semaphore.tryAcquire(siteDataTimeoutSec, TimeUnit.SECONDS))
            getPointr()?.siteManager?.removeListener(listener)

    }

    /**
     * Waits for a calculated location that is both geo-valid and associated with a [Site].
     *
     * @param fetchTimeStamp Maximum time to wait, in seconds.
     * @return `true` when a site-scoped geo-valid location is currently available.
     */
    fun waitForLocation(fetchTimeStamp: Long): Boolean {
        val currentLocation = getPointr()?.positionManager?.getCurrentCalculatedLocation()
        if (currentLocation != null && currentLocation.isGeoValid() && currentLocation.site != null) {
            return true
        }

        // One permit followed by acquire leaves zero permits, the same starting state as
        // Semaphore(0) in awaitLocation.
        val semaphore = Semaphore(1)
        semaphore.acquire()

        val listener = object : PositionManager.Listener {
            override fun onPositionManagerCalculatedLocation(calculatedLocation: CalculatedLocation) {
                if (calculatedLocation.isGeoValid() && calculatedLocation.site != null) {
                    // The listener removes itself on the first matching update so later updates
                    // cannot release again. On timeout the caller removes it instead.
                    getPointr()?.positionManager?.removeListener(this)
                    semaphore.release()
                }
            }
        }

        getPointr()?.positionManager?.addListener(listener)

        // With no Pointr instance the listener was never added, so this waits the full
        // fetchTimeStamp seconds and then returns false. A timeout of zero or less returns at
        // once.
        if(!semaphore.tryAcquire(fetchTimeStamp, TimeUnit.SECONDS))
            getPointr()?.positionManager?.removeListener(listener)

        semaphore.release()
        // The result comes from re-reading the location, not from tryAcquire. A location that
        // became valid just after the timeout still yields true, and false means the location is
        // still unusable right now.
        val updatedLocation = getPointr()?.positionManager?.getCurrentCalculatedLocation()
        return updatedLocation != null && updatedLocation.isGeoValid() && updatedLocation.site != null
    }

    /**
     * Fetches a site by id, resolves a POI category within that site, then invokes [onComplete].
     *
     * [onSiteIdResolvedForPoiCategory] is its internal callback.
     *
     * @param siteId The Pointr site identifier.
     * @param poiCategoryString The category name to search for inside the site (case-insensitive).
     * @param onComplete (site, poiCategory, error).
     */
    fun fetchPoiCategoryBySiteId(
        siteId: Int,
        poiCategoryString: String,
        onComplete: (Site?, PoiCategory?, PTRBaseError?) -> Unit
    ) {
        // With default timeouts, onComplete can arrive up to 110 seconds later: 60 for the site
        // list, 30 for site data, then 20 for location.
        fetchSiteById(siteId) { site, error ->
            onSiteIdResolvedForPoiCategory(poiCategoryString, onComplete, site, error)
        }
    }

    /**
     * Invoked when [fetchPoiCategoryBySiteId] resolves the [site] by id.
     * Forwards the context (site + [poiCategoryString] + [onComplete]) to [fetchPoiCategoryForSite]
     * so the POI category can be resolved, or `onComplete(null, null, error)` if the site lookup failed.
     */
    private fun onSiteIdResolvedForPoiCategory(
        poiCategoryString: String,
        onComplete: (Site?, PoiCategory?, PTRBaseError?) -> Unit,
        site: Site?,
        error: PTRBaseError?
    ) {
        if (error != null) {
            onComplete(null, null, error)
            return
        }
        // site!! relies on loadSiteById passing a non-null site whenever error is null, which both
        // of its branches do.
        fetchPoiCategoryForSite(site!!, poiCategoryString, onComplete)
    }

    /**
     * Fetches a site by external id, resolves a POI category within that site, then invokes [onComplete].
     *
     * @param siteExternalIdentifier The external site id.
     * @param poiCategoryString The category name to search for inside the site (case-insensitive).
     * @param onComplete (site, poiCategory, error).
     */
    fun fetchPoiCategoryByExternalId(
        siteExternalIdentifier: String,
        poiCategoryString: String,
        onComplete: (Site?, PoiCategory?, PTRBaseError?) -> Unit
    ) {
        fetchSiteByExternalId(siteExternalIdentifier) { site, error ->
            onSiteExternalIdResolvedForPoiCategory(poiCategoryString, onComplete, site, error)
        }
    }

    /**
     * Invoked when [fetchPoiCategoryByExternalId] resolves the [site] by external id.
     * Forwards the context to [fetchPoiCategoryForSite], or `onComplete(null, null, error)` if the
     * site lookup failed.
     */
    private fun onSiteExternalIdResolvedForPoiCategory(
        poiCategoryString: String,
        onComplete: (Site?, PoiCategory?, PTRBaseError?) -> Unit,
        site: Site?,
        error: PTRBaseError?
    ) {
        if (error != null) {
            onComplete(null, null, error)
            return
        }
        // site!! relies on loadSiteByExternalId passing a non-null site whenever error is null.
        fetchPoiCategoryForSite(site!!, poiCategoryString, onComplete)
    }

    /**
     * Resolves a POI category inside an already-known [site] without re-fetching that site.
     *
     * This is equivalent to the final stage of [fetchPoiCategoryBySiteId], but assumes that the site was already
     * obtained (e.g. via [fetchSiteById] or [fetchSiteByExternalId]).
     *
     * @param site The Pointr site object to search within.
     * @param poiCategoryString The category name to search for inside the site (case-insensitive).
     * @param onComplete (site, poiCategory, error). If the category is missing, `poiCategory` is null and error indicates failure.
     *
     * @see fetchPoiCategoryBySiteId
     */
    fun fetchPoiCategoryForSite(site: Site, poiCategoryString: String, onComplete: (Site?, PoiCategory?, PTRBaseError?) -> Unit) {
        // An empty category name fails on the caller's thread without loading site data or waiting
        // for location.
        if(poiCategoryString.isEmpty()) {
            Plog.e(ErrorCategory.DataLoadingErrors, ErrorCause.CouldntFetchCategory, null, poiCategoryString)
            onComplete(site, null, PTRBaseError(ErrorCause.CouldntFetchCategory))
            return
        }

        // The work is moved off the caller because loadPoiCategories can block for about 50
        // seconds by default, 30 for site data plus 20 for location.
        executor.runOnBackground {
            loadPoiCategories(site, poiCategoryString, onComplete)
        }
    }

    /**
     * Waits up to five seconds for a geo-valid calculated location that includes a [Level].
     *
     * @return `true` when such a location is currently available.
     */
    fun waitForLevelLocation(): Boolean {
        val currentLocation = getPointr()?.positionManager?.currentCalculatedLocation
        // A location without a level never satisfies this, even when it is geo-valid and has a
        // site.
        if (currentLocation != null && currentLocation.isGeoValid() && currentLocation.level != null)
            return true

        val semaphore = Semaphore(1)
        semaphore.acquire()

        val listener = object : PositionManager.Listener {
            override fun onPositionManagerCalculatedLocation(calculatedLocation: CalculatedLocation) {
                if (calculatedLocation.isGeoValid() && calculatedLocation.level != null) {
                    getPointr()?.positionManager?.removeListener(this)
                    semaphore.release()
                }
            }
        }

        getPointr()?.positionManager?.addListener(listener)

        // Give up waiting after five seconds.
        if (!semaphore.tryAcquire(5L, TimeUnit.SECONDS))
            getPointr()?.positionManager?.removeListener(listener)

        semaphore.release()
        val updatedLocation = getPointr()?.positionManager?.currentCalculatedLocation
        return updatedLocation != null && updatedLocation.isGeoValid() && updatedLocation.level != null
    }

    /**
     * Resolves a POI by internal identifier within [site] on a background thread, after waiting for
     * the site data, and invokes [onComplete] with (site, poi, error).
     */
    private fun fetchPoiByInternalIdentifier(
        site: Site?,
        poiInternalIdentifier: String,
        onComplete: (Site?, Poi?, PTRBaseError?) -> Unit
    ) {
        // The null-site and empty-id checks run on the caller's thread, so these errors are
        // delivered synchronously.
        if (site == null) {
            Plog.e(ErrorCategory.InternalError, ErrorCause.GivenSiteNull)
            onComplete(null, null, PTRBaseError(ErrorCause.GivenSiteNull))
            return
        }

        if (poiInternalIdentifier.isEmpty()) {
            Plog.e(ErrorCategory.InternalError, ErrorCause.CouldntFetchPoi, null, poiInternalIdentifier)
            onComplete(site, null, PTRBaseError(ErrorCause.CouldntFetchPoi))
            return
        }

        executor.runOnBackground {
            // Ensure site data is ready for POI lookup before querying SDK state.
            loadSiteData(site)

            val poiManager = getPointr()?.poiManager
            // A missing Pointr instance also falls through to CouldntFetchPoi rather than a
            // separate error.
            val resolvedPoi = poiManager?.getPoiByIdentifier(site, poiInternalIdentifier)
            if (resolvedPoi != null) {
                onComplete(site, resolvedPoi, null)
                return@runOnBackground
            }

            Plog.e(ErrorCategory.InternalError, ErrorCause.CouldntFetchPoi, null, poiInternalIdentifier)

            onComplete(site, null, PTRBaseError(ErrorCause.CouldntFetchPoi))
        }
    }

    /**
     * Fetches a POI by site and POI external ids, then invokes [onComplete] with (site, poi, error).
     */
    fun fetchPoiByExternalIdentifiers(
        siteExternalIdentifier: String,
        poiExternalIdentifier: String,
        onComplete: (Site?, Poi?, PTRBaseError?) -> Unit
    ) {
        fetchSiteByExternalId(siteExternalIdentifier) { site, error ->
            onSiteResolvedForPoiExternalId(poiExternalIdentifier, onComplete, site, error)
        }
    }

    /**
     * Invoked when [fetchPoiByExternalIdentifiers] resolves the [site] by external id.
     * Forwards the context (site + [poiExternalIdentifier] + [onComplete]) to the POI lookup,
     * or `onComplete(null, null, error)` if the site lookup failed.
     */
    private fun onSiteResolvedForPoiExternalId(
        poiExternalIdentifier: String,
        onComplete: (Site?, Poi?, PTRBaseError?) -> Unit,
        site: Site?,
        error: PTRBaseError?
    ) {
        if (error != null) {
            onComplete(null, null, error)
            return
        }
        // The site is non-null whenever error is null; the null check in
        // fetchPoiByExternalIdentifier still covers the other case.
        fetchPoiByExternalIdentifier(site, poiExternalIdentifier, onComplete)
    }

    /**
     * Waits until path calculation is ready for the specified site.
     *
     * @param levelIndex Maximum time to wait, in seconds.
     * @return `true` when path readiness is confirmed, otherwise `false` after timeout.
     */
    fun waitForPathReady(site: Site, levelIndex: Long): Boolean {
        if (getPointr()?.pathManager?.isReadyForSite(site) == true) {
            return true
        }

        val semaphore = Semaphore(1)

        val listener = object : PathManager.Listener {
            override fun onPathManagerReadyForSite(readySite: Site) {
                // readySite is ignored and readiness is rechecked for the awaited site, so another
                // site becoming ready does not end the wait.
                if (getPointr()?.pathManager?.isReadyForSite(site) == true) {
                    getPointr()?.pathManager?.removeListener(this)
                    semaphore.release()
                }
            }
        }

        semaphore.acquire()

        getPointr()?.pathManager?.addListener(listener)

        if(!semaphore.tryAcquire(levelIndex, TimeUnit.SECONDS))
            getPointr()?.pathManager?.removeListener(listener)

        semaphore.release()
        // As in waitForLocation, the answer is read from isReadyForSite after the wait rather than
        // from tryAcquire.
        return getPointr()?.pathManager?.isReadyForSite(site) == true
    }

    /**
     * Invoked when [fetchPoiSessionByExternalId] resolves the POI.
     * Forwards the context (poi + site + [onComplete]) to [startPathToLocation] to start a path
     * session to it, or `onComplete(null, poi, site, error)` if the lookup failed.
     */
    private fun onPoiResolvedForPath(
        onComplete: (PathSession?, Poi?, Site?, PTRBaseError?) -> Unit,
        site: Site?,
        poi: Poi?,
        error: PTRBaseError?
    ) {
        if (error != null) {
            onComplete(null, poi, site, error)
            return
        }
        // poi!! relies on the external-id POI lookup reporting a non-null POI whenever error is
        // null, which its success branch guarantees.
        startPathToLocation(poi!!) { session, pathError ->
            onPathSessionReady(onComplete, poi, site, session, pathError)
        }
    }

    /**
     * Invoked when the path session request for the resolved POI finishes.
     * Always emits final callback `onComplete(session, poi, site, error)` with an optional [error].
     */
    private fun onPathSessionReady(
        onComplete: (PathSession?, Poi?, Site?, PTRBaseError?) -> Unit,
        poi: Poi?,
        site: Site?,
        session: PathSession?,
        error: PTRBaseError?
    ) {
        // Every path-session result reaches the caller here, success or failure, with the POI and
        // site attached.
        onComplete(session, poi, site, error)
    }

    /**
     * Fetches a site by id and invokes [onComplete] with either the [Site] or an error.
     *
     * The lookup runs on an internal background thread: it waits until the site list is available
     * and then requests the site's content. The callback is delivered on that background thread.
     *
     * @param siteId The Pointr site identifier.
     * @param onComplete (site, error).
     */
    fun fetchSiteById(
        siteId: Int,
        onComplete: (Site?, PTRBaseError?) -> Unit
    ) {
        // The invalid-id check runs on the caller's thread, so in this case onComplete is called
        // before fetchSiteById returns, unlike the background success path.
        if (siteId == PositioningTypes.INVALID_INTEGER) {
            Plog.e(ErrorCategory.DataLoadingErrors, ErrorCause.InvalidSiteId, null, siteId)
            onComplete(null, PTRBaseError(ErrorCause.InvalidSiteId))
            return
        }
        executor.runOnBackground {
            loadSiteById(siteId, onComplete)
        }
    }

    /** Loads the site by id on a background thread and invokes [onComplete] with the result or error. */
    private fun loadSiteById(siteId: Int, onComplete: (Site?, PTRBaseError?) -> Unit) {
        // Always waits for a non-empty site list first (60 seconds by default), even if the
        // requested site is already loaded. loadSiteByExternalId waits only after a miss.
        awaitSites()

        val siteManager = getPointr()?.siteManager
        val site = siteManager?.getSite(siteId)

        if (site != null) {
            // Data loading is only requested here, not awaited, so onComplete runs before site
            // content is ready. The POI loaders wait for content separately through loadSiteData.
            getPointr()?.dataManager?.loadDataForSite(site)
            onComplete(site, null)
        } else {
            Plog.e(ErrorCategory.DataLoadingErrors, ErrorCause.CouldntFetchSite, null, siteId)
            onComplete(null, PTRBaseError(ErrorCause.CouldntFetchSite))
        }
    }

    /**
     * Analogous version of [fetchSiteById] which uses external id of the site as parameter.
     *
     * The lookup runs on an internal background thread and the callback is delivered on that thread.
     */
    fun fetchSiteByExternalId(siteExternalIdentifier: String, onComplete: (Site?, PTRBaseError?) -> Unit) {
        executor.runOnBackground {
            loadSiteByExternalId(siteExternalIdentifier, onComplete)
        }
    }

    /**
     * Resolves a site by external id on a background thread and invokes [onComplete].
     *
     * This method waits for site list availability if the requested site is not already loaded.
     * An error is reported only when the site is not resolvable after that wait.
     */
    private fun loadSiteByExternalId(siteExternalIdentifier: String, onComplete: (Site?, PTRBaseError?) -> Unit) {
        val siteManager = getPointr()?.siteManager
        var site = siteManager?.getSite(siteExternalIdentifier)

        // Only a failed first lookup pays the site-list wait; a hit skips it entirely.
        if (site == null) {
            // Sites may not be loaded yet; wait for them and look up again.
            awaitSites()
            site = getPointr()?.siteManager?.getSite(siteExternalIdentifier)
        }

        if (site != null) {
            val resolvedSite = site
            getPointr()?.dataManager?.loadDataForSite(resolvedSite)
            onComplete(resolvedSite, null)
        } else {
            Plog.e(ErrorCategory.DataLoadingErrors, ErrorCause.CouldntFetchSite, null, siteExternalIdentifier)
            onComplete(null, PTRBaseError(ErrorCause.CouldntFetchSite))
        }
    }

    /**
     * Fetches a building by external ids and invokes [onComplete] with either the [Building] or an error.
     *
     * @param siteExternalIdentifier The external site id.
     * @param buildingExternalIdentifier The external building id within the site.
     * @param onComplete (building, site, error).
     *
     * @see fetchSiteByExternalId
     */
    fun fetchBuilding(
        siteExternalIdentifier: String,
        buildingExternalIdentifier: String,
        onComplete: (Building?, Site?, PTRBaseError?) -> Unit
    ) {
        fetchSiteByExternalId(siteExternalIdentifier) { site, error ->
            onSiteForBuilding(buildingExternalIdentifier, onComplete, site, error)
        }
    }

    /**
     * Invoked when [fetchBuilding] resolves the [site] by external id.
     * Resolves the building with [buildingExternalIdentifier] within the site,
     * or calls `onComplete(null, site, error)` if the site lookup failed.
     */
    private fun onSiteForBuilding(
        buildingExternalIdentifier: String,
        onComplete: (Building?, Site?, PTRBaseError?) -> Unit,
        site: Site?,
        error: PTRBaseError?
    ) {
        if (error != null) {
            onComplete(null, site, error)
            return
        }
        // The first building with a matching external id wins. site?. only satisfies the nullable
        // type, since a null error always comes with a non-null site.
        val building = site?.buildings?.firstOrNull { it.externalIdentifier == buildingExternalIdentifier }
        if (building != null) {
            onComplete(building, site, null)
        } else {
            Plog.e(ErrorCategory.DataLoadingErrors, ErrorCause.CouldntFetchBuilding, null, buildingExternalIdentifier)
            onComplete(null, site, PTRBaseError(ErrorCause.CouldntFetchBuilding))
        }
    }

    // Generic Data Loader's

    /**
     * Fetches a building by internal ids and invokes [onComplete] with either the [Building] or an error.
     *
     * @param siteId The Pointr site id.
     * @param buildingId The internal building id within the site.
     * @param onComplete (building, site, error).
     *
     * @see fetchSiteById
     */
    fun fetchBuildingById(
        siteId: Int,
        buildingId: Int,
        onComplete: (Building?, Site?, PTRBaseError?) -> Unit
    ) {
        fetchSiteById(siteId) { site, error ->
            onSiteForBuildingById(buildingId, onComplete, site, error)
        }
    }

    /**
     * Invoked when [fetchBuildingById] resolves the [site] by id.
     * Resolves the building with [buildingId] within the site,
     * or calls `onComplete(null, site, error)` if the site lookup failed.
     */
    private fun onSiteForBuildingById(
        buildingId: Int,
        onComplete: (Building?, Site?, PTRBaseError?) -> Unit,
        site: Site?,
        error: PTRBaseError?
    ) {
        if (error != null) {
            onComplete(null, site, error)
            return
        }
        // The match is on the internal identifier. With duplicate ids, the first building in the
        // site's list is used.
        val building = site?.buildings?.firstOrNull { it.internalIdentifier == buildingId }
        if (building != null) {
            onComplete(building, site, null)
        } else {
            Plog.e(ErrorCategory.DataLoadingErrors, ErrorCause.CouldntFetchBuilding, null, buildingId)
            onComplete(null, site, PTRBaseError(ErrorCause.CouldntFetchBuilding))
        }
    }

    /**
     * Fetches a building and level and invokes [onComplete] with either the [Level] or an error.
     *
     * @param siteExternalIdentifier The external site id.
     * @param buildingExternalIdentifier The external building id within the site.
     * @param levelIndex The level index within the building.
     * @param onComplete (level, building, site, error).
     *
     * @see fetchBuilding
     */
    fun fetchLevel(
        siteExternalIdentifier: String,
        buildingExternalIdentifier: String,
        levelIndex: Int,
        onComplete: (Level?, Building?, Site?, PTRBaseError?) -> Unit
    ) {
        fetchBuilding(siteExternalIdentifier, buildingExternalIdentifier) { building, site, error ->
            onBuildingForLevel(levelIndex, onComplete, building, site, error)
        }
    }

    /**
     * Invoked when [fetchLevel] resolves the [building].
     * Resolves the level with [levelIndex] within the building,
     * or calls `onComplete(null, building, site, error)` if the building lookup failed.
     */
    private fun onBuildingForLevel(
        levelIndex: Int,
        onComplete: (Level?, Building?, Site?, PTRBaseError?) -> Unit,
        building: Building?,
        site: Site?,
        error: PTRBaseError?
    ) {
        if (error != null) {
            onComplete(null, building, site, error)
            return
        }
        // Levels are matched by getIndex, not by position in the list, so index 0 need not be the
        // first entry.
        val level = building?.levels?.firstOrNull { it.index == levelIndex }
        if (level != null) {
            onComplete(level, building, site, null)
        } else {
            // A missing level is reported as NoLevelForBuilding here but as CouldntFetchLevel in
            // fetchLevelById, so callers matching on the cause must handle both.
            Plog.e(ErrorCategory.ConfigurationErrors, ErrorCause.NoLevelForBuilding, null, levelIndex)
            onComplete(null, building, site, PTRBaseError(ErrorCause.NoLevelForBuilding))
        }
    }

    /**
     * Fetches a building and level by internal ids and invokes [onComplete] with either the [Level] or an error.
     *
     * @param siteId The Pointr site id.
     * @param buildingId The internal building id within the site.
     * @param levelIndex The level index within the building.
     * @param onComplete (level, building, site, error).
     *
     * @see fetchSiteById
     */
    fun fetchLevelById(
        siteId: Int,
        buildingId: Int,
        levelIndex: Int,
        onComplete: (Level?, Building?, Site?, PTRBaseError?) -> Unit
    ) {
        fetchSiteById(siteId) { site, error ->
            onSiteForLevelById(buildingId, onComplete, levelIndex, site, error)
        }
    }

    /**
     * Invoked when [fetchLevelById] resolves the [site] by id.
     * Resolves the building with [buildingId] and then the level with [levelIndex],
     * or calls `onComplete(null, null, null, error)` if the site lookup failed.
     */
    private fun onSiteForLevelById(
        buildingId: Int,
        onComplete: (Level?, Building?, Site?, PTRBaseError?) -> Unit,
        levelIndex: Int,
        site: Site?,
        error: PTRBaseError?
    ) {
        if (error != null) {
            onComplete(null, null, null, error)
            return
        }
        // site!! relies on loadSiteById passing a non-null site whenever error is null. A missing
        // building reports a null building alongside the resolved site.
        val building = site!!.buildings.firstOrNull { it.internalIdentifier == buildingId }
        if (building != null) {
            val level = building.levels.firstOrNull { it.index == levelIndex }
            if (level != null) {
                onComplete(level, building, site, null)
            } else {
                Plog.e(ErrorCategory.ConfigurationErrors, ErrorCause.CouldntFetchLevel, null, levelIndex)
                onComplete(null, building, site, PTRBaseError(ErrorCause.CouldntFetchLevel))
            }
        } else {
            Plog.e(ErrorCategory.DataLoadingErrors, ErrorCause.CouldntFetchBuilding, null, buildingId)
            onComplete(null, null, site, PTRBaseError(ErrorCause.CouldntFetchBuilding))
        }
    }

    // POI Data Loader's

    /**
     * Loads site data and location context, then resolves a POI category for an already-resolved [site].
     *
     * This is the shared implementation behind [fetchPoiCategoryBySiteId] and [fetchPoiCategoryForSite].
     * It waits for bounded site data load and a bounded wait for the user location.
     *
     * If location is not available, category resolution still proceeds.
     *
     * IMPORTANT: This method blocks via [loadSiteData] and [waitForLocation] and MUST be called
     * from a background thread. The callback is delivered on this background thread.
     *
     * @param site The resolved site object where the category is searched.
     * @param poiCategoryString The category name used for case-insensitive matching.
     * @param onComplete (site, poiCategory, error).
     */
    private fun loadPoiCategories(
        site: Site,
        poiCategoryString: String,
        onComplete: (Site?, PoiCategory?, PTRBaseError?) -> Unit
    ) {
        loadSiteData(site)

        val uiConfig = getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration
        val locationDataTimeoutSec = uiConfig?.mapWidgetLocationDataTimeoutInSeconds?.toLong() ?: 20L

        // The location outcome only changes logging. The category lookup runs either way.
        val didWaitSuccessfullyForLocation = waitForLocation(locationDataTimeoutSec)
        if (!didWaitSuccessfullyForLocation) {
            Plog.w("Could not get user location, will not sort the pois according to user location.")
        }

        val poiManager = getPointr()?.poiManager
        // The first category whose original title equals the string ignoring case wins, so "cafe"
        // matches "Cafe" or "CAFE" but not "Cafeteria".
        val category = poiManager?.getCategories()?.firstOrNull {
            it.originalTitle.equals(poiCategoryString, ignoreCase = true)
        }
        if (category != null) {
            onComplete(site, category, null)
        } else {
            Plog.e(ErrorCategory.DataLoadingErrors, ErrorCause.CouldntFetchCategory, null, poiCategoryString)
            onComplete(site, null, PTRBaseError(ErrorCause.CouldntFetchCategory))
        }
    }

    /**
     * Fetches a POI by site internal id + POI internal identifier and invokes [onComplete] with either the [Poi] or an error.
     *
     * @param siteId The Pointr site id.
     * @param poiInternalIdentifier The internal POI identifier.
     * @param onComplete (site, poi, error).
     *
     * @see fetchSiteById
     * @see fetchPoiByInternalIdentifier
     */
    fun fetchPoiByInternalId(
        siteId: Int,
        poiInternalIdentifier: String,
        onComplete: (Site?, Poi?, PTRBaseError?) -> Unit
    ) {
        fetchSiteById(siteId) { site, error ->
            onSiteForPoiByInternalId(poiInternalIdentifier, onComplete, site, error)
        }
    }

    /**
     * Invoked when [fetchPoiByInternalId] resolves the [site] by id.
     * Forwards the context (site + [poiInternalIdentifier] + [onComplete]) to [fetchPoiByInternalIdentifier]
     * so the POI can be resolved within the site, or `onComplete(null, null, error)` if the site
     * lookup failed.
     */
    private fun onSiteForPoiByInternalId(
        poiInternalIdentifier: String,
        onComplete: (Site?, Poi?, PTRBaseError?) -> Unit,
        site: Site?,
        error: PTRBaseError?
    ) {
        if (error != null) {
            onComplete(null, null, error)
            return
        }
        fetchPoiByInternalIdentifier(site, poiInternalIdentifier, onComplete)
    }

    /**
     * Fetches a POI using an external identifier + site object and invokes [onComplete] with either the [Poi] or an error.
     *
     * @param site The resolved site object where the POI is searched.
     * @param poiExternalIdentifier The external POI identifier.
     * @param onComplete (site, poi, error).
     *
     * @see fetchPoiByExternalIdentifiers
     */
    private fun fetchPoiByExternalIdentifier(
        site: Site?,
        poiExternalIdentifier: String,
        onComplete: (Site?, Poi?, PTRBaseError?) -> Unit
    ) {
        // As in fetchPoiByInternalIdentifier, these checks run on the caller's thread and report
        // synchronously.
        if (site == null) {
            Plog.e(ErrorCategory.InternalError, ErrorCause.GivenSiteNull)
            onComplete(null, null, PTRBaseError(ErrorCause.GivenSiteNull))
            return
        }

        if (poiExternalIdentifier.isEmpty()) {
            Plog.e(ErrorCategory.InternalError, ErrorCause.CouldntFetchPoi)
            onComplete(site, null, PTRBaseError(ErrorCause.CouldntFetchPoi))
            return
        }

        executor.runOnBackground {
            // The same site is passed both as the site whose data is loaded and as the site
            // searched.
            loadPoiByExternalIdentifier(site, site, poiExternalIdentifier, onComplete)
        }
    }

    /**
     * Loads site data and then resolves a POI by external identifier against [site].
     *
     * This method waits for bounded site data loading before querying POI manager.
     *
     * IMPORTANT: This method blocks via [loadSiteData] and MUST be called from a background thread.
     * The callback is delivered on this background thread.
     *
     * @param nonNullSite Site whose data is loaded before the lookup.
     * @param site Resolved site that owns the POI data set.
     * @param poiExternalIdentifier External POI identifier used for lookup.
     * @param onComplete (site, poi, error).
     */
    private fun loadPoiByExternalIdentifier(
        nonNullSite: Site,
        site: Site,
        poiExternalIdentifier: String,
        onComplete: (Site?, Poi?, PTRBaseError?) -> Unit
    ) {
        loadSiteData(nonNullSite)

        val poiManager = getPointr()?.poiManager
        val resolvedPoi = poiManager?.getPoiByExternalIdentifier(site, poiExternalIdentifier)
        if (resolvedPoi != null) {
            onComplete(site, resolvedPoi, null)
        } else {
            Plog.e(ErrorCategory.InternalError, ErrorCause.CouldntFetchPoi)
            onComplete(site, null, PTRBaseError(ErrorCause.CouldntFetchPoi))
        }
    }

    /**
     * End-to-end `POI internal id -> path session` convenience method which uses callback chaining with site id.
     *
     * @param siteId The Pointr site id.
     * @param poiInternalIdentifier The internal POI identifier.
     * @param onComplete (pathSession, poi, site, error).
     *
     * @see fetchPoiByInternalId
     * @see startPathToLocation
     */
    fun fetchPoiSessionByInternalId(
        siteId: Int,
        poiInternalIdentifier: String,
        onComplete: (PathSession?, Poi?, Site?, PTRBaseError?) -> Unit
    ) {
        // This lambda receives (site, poi, error). onPoiResolvedForInternalId takes poi before
        // site, while onPoiResolvedForPath takes site before poi, so argument order must match
        // each helper. With defaults the whole chain can block up to 140 seconds: 60 for the site
        // list, 30 for site data, 20 for location and 30 for path readiness.
        fetchPoiByInternalId(siteId, poiInternalIdentifier) { site, poi, error ->
            onPoiResolvedForInternalId(onComplete, poi, site, error)
        }
    }

    /**
     * Invoked when [fetchPoiSessionByInternalId] resolves the POI.
     * Forwards the context (poi + site + [onComplete]) to [startPathToLocation] to start a path
     * session, or `onComplete(null, null, site, error)` if the lookup failed.
     */
    private fun onPoiResolvedForInternalId(
        onComplete: (PathSession?, Poi?, Site?, PTRBaseError?) -> Unit,
        poi: Poi?,
        site: Site?,
        error: PTRBaseError?
    ) {
        // Here the error path passes null for the POI explicitly. onPoiResolvedForPath forwards
        // its poi argument, which is also null on every error path of its lookup.
        if (error != null) {
            onComplete(null, null, site, error)
            return
        }
        // This won't be null since we already checked the error.
        startPathToLocation(poi!!) { session, pathError ->
            onPathSessionReady(onComplete, poi, site, session, pathError)
        }
    }

    /**
     * Variant of [fetchPoiSessionByInternalId] which starts by resolving site from external identifier.
     *
     * @param siteExternalIdentifier The external site id.
     * @param poiExternalIdentifier The external POI identifier.
     * @param onComplete (pathSession, poi, site, error).
     *
     * @see fetchPoiByExternalIdentifiers
     * @see startPathToLocation
     */
    fun fetchPoiSessionByExternalId(
        siteExternalIdentifier: String,
        poiExternalIdentifier: String,
        onComplete: (PathSession?, Poi?, Site?, PTRBaseError?) -> Unit
    ) {
        fetchPoiByExternalIdentifiers(siteExternalIdentifier, poiExternalIdentifier) { site, poi, error ->
            onPoiResolvedForPath(onComplete, site, poi, error)
        }
    }

    // Path Data Loader's

    /**
     * Starts a path session to a [LocationAware] destination object.
     *
     * Use this method when you already have a destination object (zone, POI, etc.) implementing
     * [LocationAware].
     *
     * @param destLocation Any object implementing [LocationAware].
     * @param onComplete (pathSession, error).
     *
     * @see startPathSession
     */
    fun startPathToLocation(
        destLocation: LocationAware,
        onComplete: (PathSession?, PTRBaseError?) -> Unit
    ) {

        // A destination without a site fails on the caller's thread, before any background work or
        // waiting.
        val site = destLocation.location.site
        if (site == null) {
            Plog.e(ErrorCategory.ConfigurationErrors, ErrorCause.NoSiteForDestinationLocation)
            onComplete(null, PTRBaseError(ErrorCause.NoSiteForDestinationLocation))
            return
        }

        executor.runOnBackground {
            startPathSession(site, onComplete, destLocation)
        }
    }

    // General Data Loaders

    /**
     * Requests data load for [site] and waits bounded time for its content to become ready.
     *
     * Readiness events come from [DataManager]. If readiness is not confirmed within the timeout,
     * the listener is removed and execution continues.
     *
     * @param site Site whose content should be loaded.
     */
    internal fun loadSiteData(site: Site) {
        val semaphore = Semaphore(1)
        val listener = object : DataManager.Listener {
            override fun onDataManagerReadyForSite(readySite: Site) {
                // Data is available, exit wait state
                if (getPointr()?.dataManager?.isSiteContentReady(site) == true) {
                    getPointr()?.dataManager?.removeListener(this)
                    semaphore.release()
                }
            }
        }

        // Taking the single permit leaves zero, so the tryAcquire below blocks until the listener
        // releases or the timeout ends.
        semaphore.acquire()

        // The listener is registered before the readiness check below, so a ready event fired
        // between that check and loadDataForSite still releases the semaphore instead of being
        // lost.
        getPointr()?.dataManager?.addListener(listener)


        if(getPointr()?.dataManager?.isSiteContentReady(site) == true) {
            getPointr()?.dataManager?.removeListener(listener)
            return
        }

        getPointr()?.dataManager?.loadDataForSite(site)

        // Defaults to 30 seconds without configuration. A timeout returns silently, so callers
        // cannot tell it apart from success and go on to query POI data either way.
        val poiDataTimeoutSec = getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.mapWidgetPoiDataTimeoutInSeconds?.toLong()
            ?: 30L

        // If we don't release the semaphore within a sensible duration
        // Then return the execution of this function.

        if (!semaphore.tryAcquire(poiDataTimeoutSec, TimeUnit.SECONDS)) {
            getPointr()?.dataManager?.removeListener(listener)
            return
        }
    }

    /**
     * Starts a path session to destination location and invokes [onComplete].
     *
     * This helper first applies bounded location wait and path-manager readiness wait, then requests
     * route creation. If path-manager readiness fails, an error is returned immediately.
     *
     * IMPORTANT: This method blocks via [waitForLocation] and [waitForPathManager] and MUST be called
     * from a background thread. The callback is delivered on this background thread.
     *
     * @param site Site used for pathfinding request.
     * @param onComplete Callback receiving [PathSession] or [PTRBaseError].
     * @param destLocation Destination [LocationAware] to route toward.
     */
    private fun startPathSession(
        site: Site,
        onComplete: (PathSession?, PTRBaseError?) -> Unit,
        destLocation: LocationAware
    ) {
        val locationDataTimeoutSec = getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.mapWidgetLocationDataTimeoutInSeconds?.toLong() ?: 20L
        // A missing location is only logged. The path is still requested, so a session may start
        // without a current position.
        if (!waitForLocation(locationDataTimeoutSec)) {
            Plog.e(ErrorCategory.BlueDotFailure, ErrorCause.NoPosition)
        }

        // Path-manager readiness is the only wait here whose failure aborts the request.
        if (!waitForPathManager(site)) {
            Plog.e(ErrorCategory.DataLoadingErrors, ErrorCause.PathManagerNotReady)
            onComplete(null, PTRBaseError(ErrorCause.PathManagerNotReady))
            return
        }

        // A null session, including when there is no Pointr instance, is turned into an error
        // through getPathFailureReason.
        val pathSession = getPointr()?.pathManager?.startPathSession(listOf(destLocation))
        if (pathSession != null) {
            onComplete(pathSession, null)
        } else {
            val error = PTRBaseError.getPathFailureReason(site)
            // PathSessionFailed is reported to callers as CouldntCalculatePath. Any other cause
            // from getPathFailureReason passes through unchanged.
            val finalError = if (error.cause == ErrorCause.PathSessionFailed) {
                PTRBaseError(ErrorCause.CouldntCalculatePath)
            } else {
                error
            }
            Plog.e(finalError.message)
            onComplete(null, finalError)
        }
    }

    /**
     * Waits bounded time for path-manager readiness for the specified [site].
     */
    internal fun waitForPathManager(site: Site): Boolean {
        // Defaults to 30 seconds. Combined with the 20-second location wait, startPathSession can
        // block about 50 seconds before requesting a route.
        val pathDataTimeoutSec = getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.mapWidgetPathDataTimeoutInSeconds?.toLong() ?: 30L
        val didLoadSuccessfully = waitForPathReady(site, pathDataTimeoutSec)
        return didLoadSuccessfully
    }

}
