/*
 * Groups a point of interest's open time slots under integer keys.
 */
package com.brabevel.core.map.models

import com.brabevel.core.util.JniAccess

@JniAccess(method = ["getOpenHours"], source = ["Poi.cpp"])
data class PTRPoiDaySchedule(
    val mapOfTimeSlots: Map<Int, List<PTRPoiTimeSlot>>,
)
