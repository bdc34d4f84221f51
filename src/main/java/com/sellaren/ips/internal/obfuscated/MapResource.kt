package com.sellaren.ips.internal.obfuscated

/**
 * A map resource of a map key, by format: SLNR is the positioning map archive.
 */
object MapResource {
    enum class Format { SLNR }
}
