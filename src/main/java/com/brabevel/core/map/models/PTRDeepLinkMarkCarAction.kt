/*
 * A mark-car action is built from either a site or a level. The level constructor derives the site
 * from the level's site identifier and keeps the level too. Otherwise level stays null.
 */
package com.brabevel.core.map.models

import com.brabevel.core.management.models.PTRDeepLinkActionType

open class PTRDeepLinkMarkCarAction : PTRDeepLinkAction {

    constructor(level: PTRDeepLinkLevelLocation) : this(PTRDeepLinkSiteLocation(level.siteInternalIdentifier)) {
        this.level = level
    }

    constructor(site: PTRDeepLinkSiteLocation) {
        this.site = site
    }

    override var type: PTRDeepLinkActionType = PTRDeepLinkActionType.mcar
    var level: PTRDeepLinkLevelLocation? = null

    val site: PTRDeepLinkSiteLocation

}
