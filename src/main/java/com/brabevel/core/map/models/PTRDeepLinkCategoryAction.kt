/*
 * This action pairs a site location with a category name, and its type is category.
 */
package com.brabevel.core.map.models

import com.brabevel.core.management.models.PTRDeepLinkActionType

open class PTRDeepLinkCategoryAction(val site: PTRDeepLinkSiteLocation, val categoryName: String) : PTRDeepLinkAction() {

    override var type: PTRDeepLinkActionType = PTRDeepLinkActionType.category
}
