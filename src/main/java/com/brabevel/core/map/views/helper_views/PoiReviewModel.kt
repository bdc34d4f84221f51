/*
 * Input for PoiReviewView: the review total plus the achieved and maximum star values, whose ratio
 * picks the score color.
 */
package com.brabevel.core.map.views.helper_views

internal data class PoiReviewModel(
    val reviewCount: Long,
    val maxStarCount: Float,
    val starCount: Float
)
