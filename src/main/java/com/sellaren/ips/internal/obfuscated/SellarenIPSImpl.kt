package com.sellaren.ips.internal.obfuscated

import android.app.Notification
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.sellaren.ips.ApiKey
import com.sellaren.ips.MapKey
import com.sellaren.ips.PositioningApi
import com.sellaren.ips.SellarenIPS
import com.sellaren.ips.SellarenIPSError
import com.sellaren.ips.Subscription
import com.sellaren.ips.WayfindingApi
import com.sellaren.ips.ZoneDetectionApi
import com.sellaren.ips.exceptions.InvalidApiKeyException
import com.sellaren.ips.exceptions.WayfindingNotEnabledException
import com.sellaren.ips.exceptions.ZoneDetectionNotEnabledException
import com.sellaren.ips.internal.ApplicationStateObserverImpl
import com.sellaren.ips.mocking.MockPositioningProvider
import java.util.UUID

class SellarenIPSImpl(
    private val context: Context,
    private val configuration: Configuration2
) : SellarenIPS {
    private var started = false
    private var highPerformance = false

    // Never assigned, so the no-op services below are used
    private val useAndroidFallback = false

    private val encodedApiKey = configuration.apiKey?.let { CustomerIdConverter.toCustomerId(it) } ?: ""

    /**
     * Kotlin runs property initializers and init blocks top to bottom, so this check runs before
     * any service below is built. A null apiKey, or one that converts to an empty id, fails
     * construction here.
     */
    init {
        if (encodedApiKey.isEmpty()) {
            throw InvalidApiKeyException()
        }
    }

    private val apiKeyValue = configuration.apiKey?.value ?: ""

    private val executor = MainExecutor(Handler(Looper.getMainLooper()))
    private val statusListeners = ListenerSet<SellarenIPS.StatusListener>()

    private val runtimeState = AllSettings()

    private val dataCollector = EngineFactory(context, runtimeState, RuntimeEventLogger.current()).createEngine()

    /**
     * Must stay above positioningApi, because createPositioningApi registers this listener. Moving
     * it below would register null.
     */
    private val positioningListener: PositioningApi.Listener = createPositioningListener()
    private val sensorProvider = createDefaultPositionProvider()
    private val zoneDetectionApi: ZoneDetectionApi = ZoneDetectionService(
        executor, sensorProvider
    ) { notifyStatusListenersFailed() }

    /**
     * Must be initialized before positioningApi, because createPositioningService hands the
     * session to the controller.
     */
    private val session: AnalyticsReporterManager = createRequestSession()

    private val positioningApi = createPositioningApi()

    private val applicationStateObserver = ApplicationStateObserverImpl {
        handleApplicationState(it)
        EmptyResult.INSTANCE
    }

    private val pathDataRepository = MapReader(
        LocationConfig.Builder(context).build(), RuntimeEventLogger.current()
    )

    private val wayfindingApi: WayfindingApi =
        DefaultWayfindingApi(positioningApi, configuration.mapKeys, pathDataRepository)

    private val subscriptions: MutableList<Subscription> = ArrayList()

    private val sensorService = BatteryMonitor(context)
    private val bluetoothService = ThermalStatusMonitor(context)
    private val fallbackService = if (useAndroidFallback) BluetoothConnectionMonitor(context, true) else NoOpLifecycle()
    private val locationService = if (useAndroidFallback) BluetoothStateReporter(context) else Executable {}

    /**
     * Assigned in the second init block, which must stay below the sensor, bluetooth, location and
     * path data fields that createCore reads.
     */
    private val core: SdkRuntimeDependencies

    private fun createPositioningApi(): PositioningApiInternal {
        val g1 = object : SellarenIPS.StatusListener() {
            override fun onError(error: SellarenIPSError) {
                // Positioning errors are posted to the main-looper executor, so status listeners
                // receive them on the main thread.
                executor.post { statusListeners.snapshot().forEach { l -> l.onError(error) } }
            }
        }
        val provider = configuration.mockPositioningProvider
        // A mock provider takes precedence over the real engine and the fallback flag. Its map
        // service is null when no map keys are configured.
        val vn = if (provider != null) createMockPositioning(provider, g1)
                 else createPositioningService(g1)
        vn.addListener(positioningListener)
        return vn
    }

    private fun createMockPositioning(
        provider: MockPositioningProvider,
        listener: SellarenIPS.StatusListener
    ) = MockPositioningService(provider, listener, executor, sensorProvider, createMapService(), null)

    private fun createCore(): SdkRuntimeDependencies {
        val a1 = context
        val fi1 = LogSink(a1)
        val d1 = { DataLogger.getLogDirectory(context) }
        val z = DataLogger.getInstance() as DataLogger
        val e1 = { getPositioningImpl() }
        val b1 = configuration
        val f1 = { ReceiveTime() }
        val d9 = DeviceInfoProvider.INSTANCE.buildDeviceInfo(context)
        val w1 = RuntimeEventLogger.current()
        return SdkRuntimeDependencies(fi1,
            d1, z, e1,
            b1, dataCollector, f1, d9, pathDataRepository, w1,
            sensorService, bluetoothService, locationService
        )
    }

    /**
     * Returns null when mapKeys is empty. The first key selects the map for ZoneAwareMapService,
     * while MapDataManager receives the values of all keys.
     */
    private fun createMapService(): MapService? {
        if (configuration.mapKeys.isNotEmpty()) {
            val key = configuration.mapKeys.first()
            val fl = ConnectivityMonitor(context)
            val d1 = apiKeyValue
            val list = ArrayList<String>(configuration.mapKeys.size)
            for (key1 in configuration.mapKeys) {
                list.add(key1.value)
            }
            val fi1 = LocationConfig.Builder(context).build()
            val kr1 = RecurringWaitTimerImpl()
            val zn = MapDataManager(d1, list, fl, fi1, kr1)
            val bo1 = MapLoader(RuntimeEventLogger.current())
            return ZoneAwareMapService(key, zn, bo1)
        }
        return null
    }

    private fun applyPowerMode(gn: PerformanceMode) {
        DataLogger.getInstance().log(ApplicationStateEvent(ReceiveTime(), gn))
        dataCollector.setPerformanceMode(gn)
    }

    private fun handleApplicationState(state: ApplicationState) {
        dataCollector.setApplicationState(state)
        when (state) {
            // An undefined state is handled like foreground.
            ApplicationState.FOREGROUND,
            ApplicationState.UNDEFINED -> positioningApi.onResume()

            ApplicationState.BACKGROUND -> positioningApi.onPause()
            else -> {}
        }
    }

    private fun createPositioningEngine(sj: HeadingEstimator, listener: SellarenIPS.StatusListener): NavFilterPositioningEngine {
        return SessionFactory.INSTANCE.createSession(context, encodedApiKey, apiKeyValue, configuration.mapKeys, listener, dataCollector, sj, runtimeState, executor, RuntimeEventLogger.current())
    }

    private fun createPositioningService(listener: SellarenIPS.StatusListener): PositioningApiInternal {
        val sj = HeadingEstimatorProvider.create(runtimeState)
        val vk = createPositioningEngine(sj, listener)
        // This reads the configuration flag, not the private field above. Fallback positioning can
        // therefore run while the fallback and location services stay no-op.
        val c1: PositioningNotifier = if (configuration.useAndroidFallback) {
            val n1 = createAndroidPositioningEngine(sj)
            val e1 = executor
            val l = sensorProvider
            val z = DataLogger.getInstance()
            val n = session
            // The fallback controller takes the Android engine alongside the nav filter engine.
            // The plain controller takes only the nav filter engine.
            FallbackPositioningController(vk, n1, e1, l, z, n)

        } else {
            val e1 = executor
            val l = sensorProvider
            val n = session
            NavFilterController(vk, e1, l, n)
        }
        return c1
    }

    private fun createRequestSession(): AnalyticsReporterManager {
        val o = CoroutineScopeWrapper()
        val d9 = DeviceInfoProvider.INSTANCE.buildDeviceInfo(context)
        // The feature set holds only the features enabled in the configuration. For example, zone
        // detection plus wayfinding gives {ZoneDetection, Wayfinding}.
        val list = ArrayList<SdkFeature>()
        if (configuration.zoneDetectionEnabled) {
            list.add(SdkFeature.ZoneDetection)
        }
        if (configuration.useAndroidFallback) {
            list.add(SdkFeature.AndroidFallback)
        }
        if (configuration.wayfindingEnabled) {
            list.add(SdkFeature.Wayfinding)
        }
        val uuid = UUID.fromString(encodedApiKey)
        val s = Build.VERSION.SDK_INT.toString()
        val list1 = configuration.mapKeys
        val ba = FeatureSet(list.toSet())
        val d1 = apiKeyValue
        return FileLocator(o, uuid, d9, ba, s, list1, d1)
    }

    private fun createAndroidPositioningEngine(sj: HeadingEstimator): AndroidPositioningEngineImpl {
        val a1 = context
        val a2 = configuration.androidFallbackIntervalMs
        val e1 = executor
        val z = DataLogger.getInstance()
        return AndroidPositioningEngineImpl(a1, a2, e1, z, sj)
    }

    private fun createPositionProvider(): ZoneDetectionManager {
        val ca = ApiClient(apiKeyValue)
        val o = CoroutineScopeWrapper()
        val fl = ConnectivityMonitor(context)
        val ba = ZoneProvider(ZoneRepository(ca), o, fl)
        val fa = CachedPositionDataProvider(o, fl, ca)
        return CompositePositionDataProvider(ba, fa)
    }

    private fun createPositioningListener(): LoggingPositioningListener {
        val z = DataLogger.getInstance()
        val dr1 = ValueSupplier { ReceiveTime() }
        return LoggingPositioningListener(z, dr1)
    }

    private fun createDefaultPositionProvider(): ZoneDetectionManager {
        return createPositionProvider()
    }

    /**
     * Invoked by the zone detection failure callback and dispatched on the caller's thread, not
     * posted to the executor.
     */
    private fun notifyStatusListenersFailed() {
        statusListeners.snapshot().forEach { l -> l.onError(SellarenIPSError.FailedToLoadZoneDetectionData) }
    }

    private fun releaseRuntime() {
        RuntimeEventLogger.release()
    }

    private fun initializeRuntime() {
        val s = DeviceInfoProvider.getDeviceId(context)
        val c1 = encodedApiKey
        val list = ArrayList<String>(configuration.mapKeys.size)
        for (key in configuration.mapKeys) {
            list.add(key.value)
        }
        RuntimeEventLogger.initialize(c1, list, s, VersionInfo.INSTANCE.version, EventLogWriter(context))
    }

    override fun addStatusListener(statusListener: SellarenIPS.StatusListener): Subscription {
        return SubscriptionsKt.asSubscription(statusListeners.subscribe(statusListener))
    }

    /**
     * Repeated calls do nothing. Before start the mode is still pushed to the data collector, and
     * start applies it again.
     */
    fun enterHighPerformance() {
        if (highPerformance) return
        val a1 = IpsLog.INSTANCE
        val c1 = a1.priorities.info
        // A logLevel of 0 turns logging off. Otherwise a message is printed only when the current
        // priority is at least logLevel.
        if (c1 >= a1.logLevel && a1.logLevel != 0) {
            a1.printer.apply(c1, a1.tag, "Entering High Performance mode")
        }
        applyPowerMode(PerformanceMode.HIGH_PERFORMANCE)
        highPerformance = true
    }

    fun exitHighPerformance() {
        if (!highPerformance) return
        val a1 = IpsLog.INSTANCE
        val c1 = a1.priorities.info
        if (c1 >= a1.logLevel && a1.logLevel != 0) {
            a1.printer.apply(c1, a1.tag, "Exiting High Performance mode")
        }
        applyPowerMode(PerformanceMode.POWER_SAVE)
        highPerformance = false
    }

    fun getPositioningImpl(): PositioningApiInternal {
        return positioningApi
    }

    fun shutdown() {
        val a1 = IpsLog.INSTANCE
        val c1 = a1.priorities.info
        if (c1 >= a1.logLevel && a1.logLevel != 0) {
            a1.printer.apply(c1, a1.tag, "Terminating")
        }
        // The runtime registry is released last, after positioning and subscriptions have been
        // torn down.
        positioningApi.terminate()
        for (subscription in subscriptions) {
            subscription.unsubscribe()
        }
        releaseRuntime()
    }

    init {
        val a1 = IpsLog.INSTANCE
        val c1 = a1.priorities.info
        if (c1 >= a1.logLevel && a1.logLevel != 0) {
            a1.printer.apply(c1, a1.tag, "Initializing")
        }
        // The version and runtime are set up before createCore, which reads
        // RuntimeEventLogger.current().
        SdkEnvironment.version = VersionInfo.INSTANCE.version
        initializeRuntime()
        core = createCore()
    }

    override fun positioning(): PositioningApi {
        return positioningApi
    }

    override fun start() {
        synchronized(this) {
            if (started) return
            val a1 = IpsLog.INSTANCE
            val c1 = a1.priorities.info
            if (c1 >= a1.logLevel && a1.logLevel != 0) {
                a1.printer.apply(c1, a1.tag, "Starting")
            }
            // Set before the services start, so a repeated call returns early.
            started = true
            // The session starts first and, in stop, ends last.
            session.start()
            dataCollector.start()
            getPositioningImpl().start()
            applicationStateObserver.startObserving()
            sensorService.start()
            bluetoothService.start()
            fallbackService.start()
            // Applied last, so a mode chosen before start takes effect once the collector is
            // running.
            applyPowerMode(if (highPerformance) PerformanceMode.HIGH_PERFORMANCE else PerformanceMode.POWER_SAVE)
        }
    }

    override fun startAsForegroundService() {
        throw UnsupportedOperationException("Only implemented in SellarenIPSProxy!")
    }

    override fun startInForeground() {
        throw UnsupportedOperationException("Only implemented in SellarenIPSProxy!")
    }

    override fun stop() {
        synchronized(this) {
            if (!started) return
            val a1 = IpsLog.INSTANCE
            val c1 = a1.priorities.info
            if (c1 >= a1.logLevel && a1.logLevel != 0) {
                a1.printer.apply(c1, a1.tag, "Stopping")
            }
            started = false
            // State observation stops first, so foreground and background changes no longer reach
            // the stopped positioning service.
            applicationStateObserver.stopObserving()
            dataCollector.stop()
            getPositioningImpl().stop()
            sensorService.stop()
            bluetoothService.stop()
            fallbackService.stop()
            session.stop()
        }
    }

    override fun wayfinding(): WayfindingApi {
        // The service is built regardless of the flag. It is only handed out when wayfinding is
        // enabled.
        if (!configuration.wayfindingEnabled) throw WayfindingNotEnabledException()
        return wayfindingApi
    }

    override fun zoneDetection(): ZoneDetectionApi {
        // The zone detection service always exists, but access throws unless the feature is
        // enabled.
        if (!configuration.zoneDetectionEnabled) throw ZoneDetectionNotEnabledException()
        return zoneDetectionApi
    }

    data class Configuration2(
        var apiKey: ApiKey? = null,
        var zoneDetectionEnabled: Boolean = false,
        var mockPositioningProvider: MockPositioningProvider? = null,
        var mapKeys: List<MapKey> = emptyList(),
        var logLevel: Int = 6,
        @get:JvmName("isUseAndroidFallback")
        var useAndroidFallback: Boolean = false,
        var androidFallbackIntervalMs: Long = 4000L,
        var foregroundNotification: Notification? = null,
        var foregroundNotificationId: Int? = null,
        var wayfindingEnabled: Boolean = false
    )
}
