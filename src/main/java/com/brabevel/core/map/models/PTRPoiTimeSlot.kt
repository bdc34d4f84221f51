package com.brabevel.core.map.models

import com.brabevel.core.util.JniAccess

/**
 * One opening period of a POI on a day, from startTime to endTime.
 */
@JniAccess(method = ["getOpenHours"], source = ["Poi.cpp"])
data class PTRPoiTimeSlot(
    val startTime: PTRPoiScheduleTime,
    val endTime: PTRPoiScheduleTime
)
