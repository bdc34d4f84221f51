/*
 * Holds map, customer and version id strings, each mutable and empty by default, so it can be
 * constructed without arguments.
 */
package com.sellaren.ips.internal.lib.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class SessionInfoDTO(
                          @JsonProperty("mapId") var mapId: String = "",
                          @JsonProperty("customerId") var customerId : String = "",
                          @JsonProperty("slnrVersionId") var slnrVersionId : String = "")
