package com.sellaren.ips.internal.obfuscated

/**
 * The process's event logger. It tags every event with the customer id, map keys, device id and SDK
 * version of the running SDK, set by initialize, and hands it to the worker initialize gives; before
 * initialize and after release there is no worker and events are dropped.
 */
object RuntimeEventLogger {
    private val clientInfo = ClientInfo(emptyList(), "", "", "")

    @Volatile
    private var worker: MessageListener? = null

    private val logger = SdkEventLogger(clientInfo, object : Initializer<MessageListener?> {
        override fun invoke(): MessageListener? = worker
    })

    @JvmStatic
    fun initialize(customerId: String, mapKeys: List<String>, deviceId: String, sdkVersion: String, worker: MessageListener) {
        clientInfo.customerId = customerId
        clientInfo.mapKeys = mapKeys
        clientInfo.deviceId = deviceId
        clientInfo.sdkVersion = sdkVersion
        this.worker = worker
    }

    @JvmStatic
    fun current(): SdkEventLogger = logger

    @JvmStatic
    fun release() {
        worker = null
    }
}
