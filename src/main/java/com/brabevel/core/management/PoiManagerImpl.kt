/*
 * Answers point-of-interest queries by handing each call to native code through external
 * functions, passing the manager's nativeRef with the shared pointer of the site, building, level,
 * category or location being queried. Each public query that does not just delegate to an overload
 * first calls notifySDKUse and then its native counterpart. Native handles are wrapped in
 * PoiContainer or Poi, while list results come back already built. When a nullable handle is null,
 * orElse falls back to a companion helper that logs a warning through Plog and yields null. The
 * companion's init loads the native library when the class is initialized.
 */
package com.brabevel.core.management

import com.brabevel.BaseAdvertiser
import com.brabevel.core.analytics.notifySDKUse
import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Level
import com.brabevel.core.management.models.Site
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.poi.models.PoiCategory
import com.brabevel.core.poi.models.PoiContainer
import com.brabevel.core.positioning.model.LocationAware
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.core.util.internal.orElse

/**
 * The cppPoiManager pointer goes to BaseAdvertiser; nativeRef, used as the first argument of every
 * native call here, is not declared in this class and so is inherited.
 */
internal class PoiManagerImpl(cppPoiManager: CppSharedPtr) : BaseAdvertiser<PoiManager.Listener>(cppPoiManager),
    PoiManager {

    /**
     * Returns the native list as is, with no null handling and no logging.
     */
    override fun getCategories(): List<PoiCategory> {
        notifySDKUse()
        return getCategories0(nativeRef)
    }

    /**
     * Forwards an empty types list, so it shares the null check and the warning of getPois(site,
     * types).
     */
    override fun getPois(site: Site): PoiContainer? {
        return getPois(site, emptyList())
    }

    /**
     * A non-null handle becomes a PoiContainer; a null one reaches orElse, whose helper logs a
     * warning and returns null, so callers see null either way.
     */
    override fun getPoisWithName(site: Site, name: String): PoiContainer? {
        notifySDKUse()
        return getPoisForSiteWithName0(nativeRef, site.cppSharedPtr, name)
            ?.let { PoiContainer(it) }
            .orElse { logNullSitePoisWithName() }
    }

    /**
     * Delegates with an empty types list to the three-argument searchPois.
     */
    override fun searchPois(site: Site, searchString: String): PoiContainer? {
        return searchPois(site, searchString, emptyList())
    }

    override fun getPois(site: Site, types: List<String>): PoiContainer? {
        notifySDKUse()
        return getPoisForSite0(nativeRef, site.cppSharedPtr, types)
            ?.let { PoiContainer(it) }
            .orElse { logNullSitePois() }
    }

    /**
     * The native search is declared non-nullable and is wrapped directly, so this overload never
     * returns null and logs nothing, unlike the getPois family.
     */
    override fun searchPois(site: Site, searchString: String, types: List<String>): PoiContainer? {
        notifySDKUse()
        return PoiContainer(searchPoisInSite0(nativeRef, site.cppSharedPtr, searchString, types))
    }

    /**
     * Building-scoped counterpart of getCategories(), using the separate native entry
     * getCategories1.
     */
    override fun getCategories(building: Building): List<PoiCategory> {
        notifySDKUse()
        return getCategories1(nativeRef, building.cppSharedPtr)
    }

    override fun searchPois(building: Building, searchString: String): PoiContainer? {
        return searchPois(building, searchString, emptyList())
    }

    /**
     * Same shape as the site search: the result is wrapped without a null check, so the nullable
     * return type is never null here.
     */
    override fun searchPois(
        building: Building,
        searchString: String,
        types: List<String>
    ): PoiContainer? {
        notifySDKUse()
        return PoiContainer(
            searchPoisInBuilding0(
                nativeRef,
                building.cppSharedPtr,
                searchString,
                types
            )
        )
    }

    override fun getPoisWithName(building: Building, name: String): PoiContainer? {
        notifySDKUse()
        return getPoisForBuildingWithName0(nativeRef, building.cppSharedPtr, name)
            ?.let { PoiContainer(it) }
            .orElse { logNullBuildingPoisWithName() }
    }

    /**
     * The sort flag goes to native code unchanged; only a null handle is logged, through
     * logNullSitePoisSorted.
     */
    override fun getPois(
        site: Site,
        types: List<String>,
        shouldSortByProximity: Boolean
    ): PoiContainer? {
        notifySDKUse()
        return getPoisForSiteWithShouldSortByProximity0(
            nativeRef,
            site.cppSharedPtr,
            types,
            shouldSortByProximity
        )
            ?.let { PoiContainer(it) }
            .orElse { logNullSitePoisSorted() }
    }

    override fun getPoisWithName(level: Level, name: String): PoiContainer? {
        notifySDKUse()
        return getPoisForLevelWithName0(nativeRef, level.cppSharedPtr, name)
            ?.let { PoiContainer(it) }
            .orElse { logNullLevelPoisWithName() }
    }

    /**
     * A null buildingInFocus is sent to native code as a null pointer through the safe call; the
     * result is already a List<Poi>, so nothing is wrapped.
     */
    override fun getPois(site: Site, buildingInFocus: Building?, poiCategory: PoiCategory): List<Poi> {
        notifySDKUse()
        return getPoisForCategory0(nativeRef, site.cppSharedPtr, buildingInFocus?.cppSharedPtr, poiCategory.cppSharedPtr)
    }

    /**
     * Delegates with an empty types list to getPois(building, types).
     */
    override fun getPois(building: Building): PoiContainer? {
        return getPois(building, emptyList())
    }

    override fun getPois(building: Building, types: List<String>): PoiContainer? {
        notifySDKUse()
        return getPoisForBuilding0(nativeRef, building.cppSharedPtr, types)
            ?.let { PoiContainer(it) }
            .orElse { logNullBuildingPois() }
    }

    override fun getPois(
        building: Building,
        types: List<String>,
        shouldSortByProximity: Boolean
    ): PoiContainer? {
        notifySDKUse()
        return getPoisForBuildingWithShouldSortByProximity0(
            nativeRef,
            building.cppSharedPtr,
            types,
            shouldSortByProximity
        )
            ?.let { PoiContainer(it) }
            .orElse { logNullBuildingPoisSorted() }
    }

    /**
     * Delegates with an empty types list to getPois(level, types).
     */
    override fun getPois(level: Level): PoiContainer? {
        return getPois(level, emptyList())
    }

    override fun getPois(level: Level, types: List<String>): PoiContainer? {
        notifySDKUse()
        return getPoisForLevel0(nativeRef, level.cppSharedPtr, types)
            ?.let { PoiContainer(it) }
            .orElse { logNullLevelPois() }
    }

    override fun getPois(
        level: Level,
        types: List<String>,
        shouldSortByProximity: Boolean
    ): PoiContainer? {
        notifySDKUse()
        return getPoisForLevelWithShouldSortByProximity0(
            nativeRef,
            level.cppSharedPtr,
            types,
            shouldSortByProximity
        )
            ?.let { PoiContainer(it) }
            .orElse { logNullLevelPoisSorted() }
    }

    /**
     * Implemented natively; it returns the native handle created for the given listener.
     */
    override external fun createNativeListener(
        nativeRef: CppSharedPtr,
        listener: PoiManager.Listener
    ): CppSharedPtr

    /**
     * Returns the native list of type strings for the site as is.
     */
    override fun getAllPoiTypes(site: Site): List<String> {
        notifySDKUse()
        return getAllPoiTypes0(nativeRef, site.cppSharedPtr)
    }

    /**
     * A null result is returned without any warning, unlike the identifier lookups below.
     */
    override fun getFarthestPoi(locationAware: LocationAware): Poi? {
        notifySDKUse()

        return getFarthestPoi0(nativeRef, locationAware.cppSharedPtr)?.let { Poi(it) }
    }

    /**
     * On a miss the helper logs both the site and the identifier before returning null.
     */
    override fun getPoiByExternalIdentifier(site: Site, poiExternalIdentifier: String): Poi? {
        notifySDKUse()
        return getPoiWithExternalIdentifier0(nativeRef, site.cppSharedPtr, poiExternalIdentifier)
            ?.let { Poi(it) }
            .orElse { logMissingPoiByExternalIdentifier(site, poiExternalIdentifier) }
    }

    override fun getPoiByIdentifier(site: Site, poiIdentifier: String): Poi? {
        notifySDKUse()
        return getPoiWithIdentifier0(nativeRef, site.cppSharedPtr, poiIdentifier)
            ?.let { Poi(it) }
            .orElse { logMissingPoiByIdentifier(site, poiIdentifier) }
    }

    /**
     * Unlike the other queries, this passes the site's internalIdentifier Int rather than its
     * shared pointer.
     */
    override fun hasContentForSite(site: Site): Boolean {
        notifySDKUse()
        return hasContentForSite0(nativeRef, site.internalIdentifier)
    }

    /**
     * Implemented natively; it releases the native listener handle made by createNativeListener.
     */
    override external fun removeListener0(nativeRef: CppSharedPtr, nativeListener: CppSharedPtr)

    /**
     * The native side returns a ready-built Kotlin List of type strings.
     */
    private external fun getAllPoiTypes0(
        nativeRef: CppSharedPtr,
        siteCppSharedPtr: CppSharedPtr
    ): List<String>

    /**
     * Nullable handle; the caller wraps it in Poi only when it is present.
     */
    private external fun getFarthestPoi0(
        nativeRef: CppSharedPtr,
        locationAware: CppSharedPtr
    ): CppSharedPtr?

    private external fun hasContentForSite0(cppPoiManager: CppSharedPtr, siteId: Int): Boolean

    /**
     * getCategories0 serves the manager-wide query and getCategories1 the building-scoped one.
     */
    private external fun getCategories0(cppSharedPtr: CppSharedPtr): List<PoiCategory>

    private external fun getCategories1(
        cppSharedPtr: CppSharedPtr,
        buildingCppSharedPtr: CppSharedPtr
    ): List<PoiCategory>

    /**
     * The building pointer is nullable to match the optional buildingInFocus.
     */
    private external fun getPoisForCategory0(
        nativeRef: CppSharedPtr,
        siteCppSharedPtr: CppSharedPtr,
        buildingCppSharedPtr: CppSharedPtr?,
        poiCategoryCppSharedPtr: CppSharedPtr
    ): List<Poi>

    /**
     * Nullable handle; getPois(site, types) logs and returns null when it is absent.
     */
    private external fun getPoisForSite0(
        nativeRef: CppSharedPtr,
        siteCppSharedPtr: CppSharedPtr,
        types: List<String>
    ): CppSharedPtr?

    private external fun getPoisForSiteWithName0(
        nativeRef: CppSharedPtr,
        siteCppSharedPtr: CppSharedPtr,
        name: String
    ): CppSharedPtr?

    private external fun getPoisForBuildingWithName0(
        nativeRef: CppSharedPtr,
        buildingCppSharedPtr: CppSharedPtr,
        name: String
    ): CppSharedPtr?

    private external fun searchPoisInSite0(
        cppPoiManager: CppSharedPtr,
        siteCppSharedPtr: CppSharedPtr,
        searchString: String,
        types: List<String>
    ): CppSharedPtr

    /**
     * Level-scoped fetch; a null handle triggers logNullLevelPois.
     */
    private external fun getPoisForLevel0(
        nativeRef: CppSharedPtr,
        levelCppSharedPtr: CppSharedPtr,
        types: List<String>
    ): CppSharedPtr?

    private external fun getPoisForLevelWithShouldSortByProximity0(
        nativeRef: CppSharedPtr,
        levelCppSharedPtr: CppSharedPtr,
        types: List<String>,
        shouldSortByProximity: Boolean
    ): CppSharedPtr?

    private external fun getPoisForLevelWithName0(
        nativeRef: CppSharedPtr,
        levelCppSharedPtr: CppSharedPtr,
        name: String
    ): CppSharedPtr?

    private external fun getPoisForBuilding0(
        nativeRef: CppSharedPtr,
        buildingCppSharedPtr: CppSharedPtr,
        types: List<String>
    ): CppSharedPtr?

    private external fun searchPoisInBuilding0(
        cppPoiManager: CppSharedPtr,
        buildingCppSharedPtr: CppSharedPtr,
        searchString: String,
        types: List<String>
    ): CppSharedPtr

    /**
     * The site, building and level sorted variants differ only in the scope pointer they pass.
     */
    private external fun getPoisForSiteWithShouldSortByProximity0(
        nativeRef: CppSharedPtr,
        siteCppSharedPtr: CppSharedPtr,
        types: List<String>,
        shouldSortByProximity: Boolean
    ): CppSharedPtr?

    private external fun getPoisForBuildingWithShouldSortByProximity0(
        nativeRef: CppSharedPtr,
        buildingCppSharedPtr: CppSharedPtr,
        types: List<String>,
        shouldSortByProximity: Boolean
    ): CppSharedPtr?

    private external fun getPoiWithExternalIdentifier0(
        cppPoiManager: CppSharedPtr,
        siteCppSharedPtr: CppSharedPtr,
        externalIdentifier: String
    ): CppSharedPtr?

    private external fun getPoiWithIdentifier0(
        cppPoiManager: CppSharedPtr,
        siteCppSharedPtr: CppSharedPtr,
        searchString: String
    ): CppSharedPtr?

    companion object {

        // Builds the warning by concatenating the site's toString output with the identifier; it
        // returns Poi? null so it can serve as the orElse fallback.
        private fun logMissingPoiByExternalIdentifier(
            site: Site,
            poiExternalIdentifier: String
        ): Poi? {
            Plog.w(
                "Can't find poi for query[siteId = " + site + " and " +
                        "poiExternalIdentifier=" + poiExternalIdentifier + "]"
            )
            return null
        }

        // Same pattern as the external-identifier helper, for lookups by internal identifier.
        private fun logMissingPoiByIdentifier(site: Site, poiIdentifier: String): Poi? {
            Plog.w(
                "Can't find poi for query[siteId = "
                        + site
                        + " and poiIdentifier="
                        + poiIdentifier
                        + "]"
            )
            return null
        }

        // Loads the native library backing the external functions of this class
        init {
            // If the library cannot be found, System.loadLibrary throws UnsatisfiedLinkError, and
            // class initialization fails.
            System.loadLibrary("multiplatform")
        }

        // Each log helper is typed PoiContainer? and returns null so that it can end an orElse
        // chain.
        private fun logNullSitePoisSorted(): PoiContainer? {
            Plog.w("getPois(site, type, shouldSortByProximity) returned null")
            return null
        }

        // Fallback for getPois(level, types).
        private fun logNullLevelPois(): PoiContainer? {
            Plog.w("getSitesForSite(Level) returned null")
            return null
        }

        private fun logNullLevelPoisSorted(): PoiContainer? {
            Plog.w("getPois(level, type, shouldSortByProximity) returned null")
            return null
        }

        private fun logNullLevelPoisWithName(): PoiContainer? {
            Plog.w("getPoisWithName(Level) returned null")
            return null
        }

        private fun logNullBuildingPoisWithName(): PoiContainer? {
            Plog.w("getPoisWithName(Building) returned null")
            return null
        }

        private fun logNullBuildingPoisSorted(): PoiContainer? {
            Plog.w("getPois(building, type, shouldSortByProximity) returned null")
            return null
        }

        private fun logNullSitePoisWithName(): PoiContainer? {
            Plog.w("getPoisWithName(Site) returned null")
            return null
        }

        // Fallback for getPois(building, types).
        private fun logNullBuildingPois(): PoiContainer? {
            Plog.w("getSitesForSite(Building) returned null")
            return null
        }

        // Fallback for getPois(site, types).
        private fun logNullSitePois(): PoiContainer? {
            Plog.w("getSitesForSite(Site) returned null")
            return null
        }
    }
}
