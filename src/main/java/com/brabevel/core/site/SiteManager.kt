package com.brabevel.core.site

import com.brabevel.core.management.PTRListener
import com.brabevel.core.management.interfaces.Advertiser
import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.MappedBeacon
import com.brabevel.core.management.models.Site

/**
 * Gives access to the sites, buildings and mapped beacons of the client's content.
 */
interface SiteManager : Advertiser<SiteManager.Listener> {

    interface Listener : PTRListener {
        /**
         * Called when the site and building data of the manager changes.
         */
        fun onSiteManagerDataChanged()
    }

    val sites: Set<Site>

    val clientTitle: String?

    fun getBuilding(buildingInternalIdentifier: Int): Building?

    fun getBuilding(buildingExternalIdentifier: String): Building?

    fun getMappedBeacons(siteId: Int, buildingId: Int, levelId: Int): Set<MappedBeacon>?

    fun getSite(siteInternalIdentifier: Int): Site?

    fun getSite(siteExternalIdentifier: String): Site?

    /**
     * The building that stands for the outdoor area, if the configuration names one.
     */
    fun getOutdoorBuilding(): Building?
}
