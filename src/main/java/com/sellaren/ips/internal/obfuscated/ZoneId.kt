package com.sellaren.ips.internal.obfuscated

/**
 * Id of a zone, the backend's zone id as text.
 */
data class ZoneId(val value: String)
