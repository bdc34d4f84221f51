package com.sellaren.ips.internal.obfuscated

/**
 * Holds, between initialize and release, the event logger of the running SDK: it tags every event
 * with the customer id, map keys, device id and SDK version, and hands it to the worker.
 */
object RuntimeRegistry {
    private var logger: SdkEventLogger? = null

    @JvmStatic
    fun initialize(customerId: String, mapKeys: List<String>, deviceId: String, sdkVersion: String, worker: MessageListener) {
        logger = SdkEventLogger(ClientInfo(mapKeys, customerId, deviceId, sdkVersion), object : Initializer<MessageListener> {
            override fun invoke(): MessageListener = worker
        })
    }

    /** Throws when the runtime is not initialized. */
    @JvmStatic
    fun current(): SdkEventLogger = logger ?: throw IllegalStateException("The SDK runtime is not initialized.")

    @JvmStatic
    fun release() {
        logger = null
    }
}
