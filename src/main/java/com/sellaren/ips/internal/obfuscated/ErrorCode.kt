package com.sellaren.ips.internal.obfuscated

/**
 * Why zone data could not be loaded.
 */
enum class ErrorCode {
    FAILED_SERVER_COMMUNICATION,
    MISSING_INTERNET_CONNECTION,
}
