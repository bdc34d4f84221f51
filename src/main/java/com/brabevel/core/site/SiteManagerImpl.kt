/*
 * Exposes site, building and mapped-beacon lookups by passing each query to native functions and
 * wrapping the returned shared pointers in Site, Building or MappedBeacon objects. Each public
 * lookup first calls notifySDKUse, then rejects sentinel input (INVALID_INTEGER ids or blank
 * strings) before reaching native code. When native code returns null, the lookup logs a warning
 * and returns null or an empty set. Mapped beacons are the exception: a null result passes
 * straight through.
 */
package com.brabevel.core.site

import androidx.annotation.Keep
import com.brabevel.BaseAdvertiser
import com.brabevel.core.analytics.notifySDKUse
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.MappedBeacon
import com.brabevel.core.management.models.Site
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.positioning.model.PositioningTypes
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.core.util.internal.orElse

@Keep
class SiteManagerImpl
internal constructor(
    private val cppPtr: CppSharedPtr
) : SiteManager, BaseAdvertiser<SiteManager.Listener>(cppPtr) {

    @Keep
    external fun getBuildingFromInternalIdentifier0(cppSharedPtr: CppSharedPtr, buildingInternalIdentifier: Int): CppSharedPtr?

    @Keep
    external fun getClientTitle0(cppSharedPtr: CppSharedPtr): String

    @Keep
    external fun getMappedBeacons0(
        cppSharedPtr: CppSharedPtr,
        siteId: Int,
        facilityId: Int,
        level: Int
    ): Array<CppSharedPtr>?

    @Keep
    external fun getSites0(cppSharedPtr: CppSharedPtr): Array<CppSharedPtr>?

    @Keep
    external fun getSiteFromExternalIdentifier0(cppSharedPtr: CppSharedPtr, siteInternalIdentifier: String): CppSharedPtr?

    @Keep
    external fun getBuildingFromExternalIdentifier0(cppSharedPtr: CppSharedPtr, buildingExternalIdentifier: String): CppSharedPtr?

    @Keep
    external fun getSiteFromInternalIdentifier0(cppSharedPtr: CppSharedPtr, siteInternalIdentifier: Int): CppSharedPtr?

    companion object {
        // Runs when the class is initialised, so the multiplatform library is loaded before any
        // external function here can be called.
        init {
            System.loadLibrary("multiplatform")
        }
    }

    @get:Keep
    override val sites: Set<Site>
        get() {
            notifySDKUse()
            // Each pointer becomes a Site, and toSet merges any that are equal under Site's
            // equality. A null array falls to the orElse block, which logs and supplies an empty
            // set, so the !! only asserts that a value came back.
            return getSites0(nativeRef)?.map { Site(it) }?.toSet().orElse {
                Plog.w("No sites available. Returning empty set")
                emptySet()
            }!!
        }

    @get:Keep
    override val clientTitle: String?
        get() {
            return getClientTitle0(cppPtr)
        }

    @Keep
    override fun getBuilding(buildingInternalIdentifier: Int): Building? {
        notifySDKUse()

        // INVALID_INTEGER marks an unset id, so it returns null at once, with no native lookup and
        // no warning.
        if (buildingInternalIdentifier == PositioningTypes.INVALID_INTEGER) return null

        return getBuildingFromInternalIdentifier0(nativeRef, buildingInternalIdentifier)?.let {
            Building(it)
        }.orElse {
            Plog.w("No building associated with internal identifier: $buildingInternalIdentifier was found. Returning null")
            null
        }
    }

    @Keep
    override fun getBuilding(buildingExternalIdentifier: String): Building? {
        notifySDKUse()

        // Empty or whitespace-only identifiers return null without a native call or a warning.
        if (buildingExternalIdentifier.isBlank()) return null

        return getBuildingFromExternalIdentifier0(nativeRef, buildingExternalIdentifier)?.let {
            Building(it)
        }.orElse {
            Plog.w("No building associated with external identifier: $buildingExternalIdentifier was found. Returning null.")
            null
        }
    }

    @Keep
    override fun getMappedBeacons(siteId: Int, buildingId: Int, levelId: Int): Set<MappedBeacon>? {
        notifySDKUse()

        // buildingId and levelId go to the native facilityId and level parameters. A null array
        // from native code is returned as null, not as an empty set.
        return getMappedBeacons0(nativeRef, siteId, buildingId, levelId)?.map {
            MappedBeacon(it)
        }?.toSet()
    }

    @Keep
    override fun getSite(siteInternalIdentifier: Int): Site? {
        notifySDKUse()

        if (siteInternalIdentifier == PositioningTypes.INVALID_INTEGER) return null

        return getSiteFromInternalIdentifier0(nativeRef, siteInternalIdentifier)?.let {
            Site(it)
        }.orElse {
            Plog.w("No site associated with internal identifier: $siteInternalIdentifier was found. Returning null.")
            null
        }
    }

    @Keep
    override fun getSite(siteExternalIdentifier: String): Site? {
        notifySDKUse()

        if (siteExternalIdentifier.isBlank()) return null

        return getSiteFromExternalIdentifier0(nativeRef, siteExternalIdentifier)?.let {
            Site(it)
        }.orElse {
            Plog.w("No site associated with external identifier: $siteExternalIdentifier was found. Returning null")
            null
        }
    }

    @Keep
    override fun getOutdoorBuilding(): Building? {
        notifySDKUse()

        // A missing link anywhere in this chain, from no Pointr instance to no position-manager
        // configuration, leaves the id null, so the method returns null.
        val internalFacilityId = Pointr.getPointr()?.configurationManager
            ?.globalConfiguration?.positionManagerConfiguration?.outdoorFacilityInternalIdentifier

        // Only a present, valid id reaches getBuilding(Int), which notifies SDK use again and logs
        // its own warning when nothing matches.
        if (internalFacilityId != null && PositioningTypes.INVALID_INTEGER != internalFacilityId) {
            getBuilding(internalFacilityId)?.let {
                return it
            }
        }

        return null
    }

    // Native overrides of BaseAdvertiser members: one builds a native listener for a
    // SiteManager.Listener and returns its pointer, the other takes that pointer to remove it.
    @Keep
    override external fun createNativeListener(cppSharedPtr: CppSharedPtr, listener: SiteManager.Listener): CppSharedPtr

    @Keep
    override external fun removeListener0(cppSharedPtr: CppSharedPtr, listenerPtr: CppSharedPtr)
}
