/*
 * Wraps a list of map key pointer entries under the JSON property mapKeyPointers.
 */
package com.sellaren.ips.internal.lib.dto

import com.fasterxml.jackson.annotation.JsonProperty

internal data class MapKeyPointersInfoDTO(
    @JsonProperty("mapKeyPointers") val mapKeyPointers: List<MapKeyPointerInfoWithUrlsDTO>
)
