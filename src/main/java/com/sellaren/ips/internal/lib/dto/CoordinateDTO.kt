/*
 * Pairs a required latitude and longitude under JSON keys of the same names.
 */
package com.sellaren.ips.internal.lib.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class CoordinateDTO(
    @JsonProperty("latitude")
    var latitude: Double,

    @JsonProperty("longitude")
    var longitude: Double
)
