/*
 * Wraps a zone list; zones stays null when the JSON omits it.
 */
package com.sellaren.ips.internal.lib.dto

import com.fasterxml.jackson.annotation.JsonProperty

internal data class ZoneListDTO(
    @JsonProperty
    var zones : List<ZoneDTO>? = null
)
