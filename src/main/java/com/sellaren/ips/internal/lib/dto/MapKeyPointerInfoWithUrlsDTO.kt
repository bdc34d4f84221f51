package com.sellaren.ips.internal.lib.dto

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * What a map key points at: the map and its version, and the URLs its data is downloaded from
 * (by file name). Every field has a default, so a no-argument constructor also exists.
 */
data class MapKeyPointerInfoWithUrlsDTO(
    @JsonProperty("mapKey") var mapKey: String = "",
    @JsonProperty("mapId") var mapId: String = "",
    @JsonProperty("mapVersionId") var mapVersionId: String = "",
    @JsonProperty("urls") var urls: Map<String, String> = emptyMap(),
)
