/*
 * Site location for deep links, keyed by an integer site identifier; its location type is site
 * unless a subclass overrides it.
 */
package com.brabevel.core.map.models

import com.brabevel.core.management.models.PTRDeepLinkLocationType

open class PTRDeepLinkSiteLocation(val siteInternalIdentifier: Int)

    : PTRDeepLinkLocation() {

    override var type = PTRDeepLinkLocationType.site
}
