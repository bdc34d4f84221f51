package com.sellaren.ips.internal.obfuscated

import com.sellaren.ips.LocationAvailability
import com.sellaren.ips.Zone

/**
 * Zone detection: the zones of the building a location is in are fetched by the zone fetcher; each
 * location is checked against them, a zone counting as entered when the detector puts the location
 * inside it and as exited when it puts it outside (undecided keeps the last state). An entered zone
 * gets a zone session until it is exited or detection stops.
 */
internal class CompositePositionDataProvider(
    private val zoneFetcher: ZoneProvider,
    private val sessions: CachedPositionDataProvider,
) : ZoneDetectionManager, MapUpdateListener {
    private val detector = UncertaintyZoneDetector(MAX_UNCERTAINTY_RADIUS)
    private val listeners = ListenerSet<ZoneDetectionManager.ZoneListener>()
    private var fetcherSubscription: Disposable? = null
    private var zones: Map<ZoneId, ZoneInternal> = emptyMap()
    private var availability: LocationAvailability? = null
    private val inside = LinkedHashMap<ZoneId, Pair<ZoneInternal, ZoneSession>>()

    override fun start() {
        synchronized(this) {
            if (fetcherSubscription == null) fetcherSubscription = zoneFetcher.subscribe(this)
        }
    }

    override fun stop() {
        val exited = synchronized(this) {
            fetcherSubscription?.unsubscribe()
            fetcherSubscription = null
            zoneFetcher.cancel()
            val left = inside.values.toList()
            inside.clear()
            left
        }
        for ((zone, session) in exited) {
            session.sessionEnded()
            notify { it.onZoneExited(zone.toZone()) }
        }
    }

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        availability = locationAvailability
    }

    override fun onZoneDetectionData(zoneDetectionData: ZoneDetectionData) {
        zoneDetectionData.buildingId?.let { zoneFetcher.startFetching(it) }
        val entered = ArrayList<ZoneInternal>()
        val exited = ArrayList<ZoneInternal>()
        synchronized(this) {
            for (zone in zones.values) {
                when (detector.calculate(zoneDetectionData, availability, zone)) {
                    ZoneState.INSIDE -> if (!inside.containsKey(zone.zoneId)) {
                        val session = sessions.openSession(zone.zoneId, zone.buildingId)
                        inside[zone.zoneId] = zone to session
                        session.sessionStarted()
                        entered.add(zone)
                    }
                    ZoneState.OUTSIDE -> inside.remove(zone.zoneId)?.let { (_, session) ->
                        session.sessionEnded()
                        exited.add(zone)
                    }
                    else -> {}
                }
            }
        }
        exited.forEach { zone -> notify { it.onZoneExited(zone.toZone()) } }
        entered.forEach { zone -> notify { it.onZoneEntered(zone.toZone()) } }
    }

    override fun addListener(listener: ZoneDetectionManager.ZoneListener): Disposable = listeners.subscribe(listener)

    override fun getCurrentZones(): List<Zone> = synchronized(this) { inside.values.map { it.first.toZone() } }

    override fun acceptUpdate(currentMaps: Map<ZoneId, ZoneInternal>) {
        synchronized(this) { zones = currentMaps }
    }

    override fun acceptUpdate(errorCode: ErrorCode) {
        notify { it.onZoneDataFailed(errorCode) }
    }

    private fun notify(action: (ZoneDetectionManager.ZoneListener) -> Unit) {
        listeners.snapshot().forEach(action)
    }

    private fun ZoneInternal.toZone() = Zone(zoneId.value, externalId)

    private companion object {
        /** Locations less certain than this (in metres) leave the zone state undecided. */
        const val MAX_UNCERTAINTY_RADIUS = 10.0
    }
}
