/*
 * Carries the map key UUIDs to look up; the list defaults to null.
 */
package com.sellaren.ips.internal.lib.dto

import java.util.UUID

internal data class GetMapKeyPointerInfosV2DTO(
    var mapKeys: List<UUID>? = null
)
