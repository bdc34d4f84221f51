/*
 * Declares an advertiser of obstacle-change events for sites that can also say whether a site has
 * obstacle content.
 */
package com.brabevel.core.obstacle

import com.brabevel.core.management.PTRListener
import com.brabevel.core.management.interfaces.Advertiser
import com.brabevel.core.management.models.Site

interface ObstacleManager : Advertiser<ObstacleManager.Listener> {

    fun hasContentForSite(site: Site): Boolean

    interface Listener : PTRListener {

        fun onObstacleManagerChangedObstaclesForSite(site: Site) {}

    }

}
