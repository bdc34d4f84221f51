package com.sellaren.ips.internal.obfuscated

import com.sellaren.ips.Subscription
import com.sellaren.ips.Zone
import com.sellaren.ips.ZoneDetectionApi

/**
 * The zone detection API: listeners are told of zones entered and exited on the main thread, and
 * zone data that fails to load is reported through onFailure.
 */
internal class ZoneDetectionService(
    private val executor: MainExecutor,
    private val zoneDetectionManager: ZoneDetectionManager,
    private val onFailure: () -> Unit,
) : ZoneDetectionApi {
    private val listeners = ListenerSet<ZoneDetectionApi.Listener>()

    init {
        zoneDetectionManager.addListener(object : ZoneDetectionManager.ZoneListener {
            override fun onZoneEntered(zone: Zone) {
                executor.post { listeners.snapshot().forEach { it.onZoneEntered(zone) } }
            }

            override fun onZoneExited(zone: Zone) {
                executor.post { listeners.snapshot().forEach { it.onZoneExited(zone) } }
            }

            override fun onZoneDataFailed(errorCode: ErrorCode) {
                onFailure()
            }
        })
    }

    override fun addListener(listener: ZoneDetectionApi.Listener): Subscription =
        SubscriptionsKt.asSubscription(listeners.subscribe(listener))

    override fun getCurrentZones(): List<Zone> = zoneDetectionManager.getCurrentZones()
}
