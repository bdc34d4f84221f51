/*
 * Holds one building detection with its share of the screen and of its bounds, and grades it into
 * a strength computed once on first access and then reused.
 */
package com.brabevel.core.map.models

import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Site

data class PTRDetection (
    val building: Building,
    val screenPercentage: Float,
    val boundsPercentage: Float
) {
    /**
     * Forces the building's site to be non-null, so the first read throws if the building has no
     * site.
     */
    val site: Site by lazy { building.site!! }

    val strength: PTRDetectionStrength by lazy {
        when {
            // Branches are checked in order: screen 0.5 with bounds 0.8 gives High; screen 0.1
            // with bounds 0.8 gives Low, because the High branch needs screen above 0.15; screen
            // 0.3 with bounds 0.3 gives Medium.
            screenPercentage > 0.7 ||
                    (boundsPercentage > 0.7 && screenPercentage > 0.15) -> PTRDetectionStrength.High

            screenPercentage < 0.15 || boundsPercentage < 0.15 -> PTRDetectionStrength.Low
            else -> PTRDetectionStrength.Medium
        }
    }

    override fun toString(): String =
        building.displayableTitle + " " +
                screenPercentage + " " +
                boundsPercentage + " " +
                strength
}
