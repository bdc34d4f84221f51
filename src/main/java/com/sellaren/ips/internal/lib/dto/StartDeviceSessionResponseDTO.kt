/*
 * Maps the deviceSessionId key of a start-session response to a UUID.
 */
package com.sellaren.ips.internal.lib.dto

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID

internal data class StartDeviceSessionResponseDTO(
    @JsonProperty("deviceSessionId")
    val deviceSessionId: UUID
)
