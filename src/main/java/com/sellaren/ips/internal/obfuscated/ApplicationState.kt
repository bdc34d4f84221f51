package com.sellaren.ips.internal.obfuscated

/**
 * Whether the app is in the foreground or the background; UNDEFINED before the first lifecycle
 * event.
 */
enum class ApplicationState {
    UNDEFINED,
    FOREGROUND,
    BACKGROUND,
}
