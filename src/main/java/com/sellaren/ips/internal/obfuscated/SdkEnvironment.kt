package com.sellaren.ips.internal.obfuscated

/**
 * The version of the SDK running in this process, set when a runtime is initialized.
 */
object SdkEnvironment {
    @JvmStatic
    var version: String? = null
}
