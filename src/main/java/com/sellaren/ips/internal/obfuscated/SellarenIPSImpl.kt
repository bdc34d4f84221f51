/*
 * Implements the SellarenIPS entry point: at construction it builds positioning, zone detection,
 * wayfinding, analytics, logging and device monitors from a Configuration2, then start, stop and
 * shutdown drive them. Property initializers and both init blocks run top to bottom, so several
 * fields must be declared before the factories that read them. Positioning is a mock service when
 * a MockPositioningProvider is configured; otherwise it is a NavFilterController, or a
 * FallbackPositioningController when the configuration enables the Android fallback. Positioning
 * errors are posted on the main looper to registered status listeners, and application
 * foreground/background changes resume or pause positioning.
 */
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

/**
 * Construction throws InvalidApiKeyException when no customer id can be derived. It also throws
 * from UUID.fromString when the derived id is not in UUID form.
 */
class SellarenIPSImpl(
    private val context: Context,
    private val configuration: Configuration2
) : SellarenIPS {
    /**
     * Read and written only inside synchronized(this) in start and stop, so repeated start or stop
     * calls return early.
     */
    private var started = false
    /**
     * Kept outside the lock; start reads it to reapply the mode last chosen, even one chosen
     * before the first start.
     */
    private var highPerformance = false

    // Never assigned, so the no-op services below are used
    private val useAndroidFallback = false

    /**
     * An empty string marks a missing apiKey; the init block below rejects it before any later
     * initializer runs.
     */
    private val encodedApiKey = configuration.apiKey?.let { CustomerIdConverter.toCustomerId(it) } ?: ""

    init {
        if (encodedApiKey.isEmpty()) {
            throw InvalidApiKeyException()
        }
    }

    /**
     * Raw key string, distinct from encodedApiKey. It is passed to map downloads, the zone
     * ApiClient and the analytics session.
     */
    private val apiKeyValue = configuration.apiKey?.value ?: ""

    /**
     * Every executor.post in this class runs its block on the main looper.
     */
    private val executor = MainExecutor(Handler(Looper.getMainLooper()))
    /**
     * Notifications iterate over snapshot() instead of the live set.
     */
    private val statusListeners = ListenerSet<SellarenIPS.StatusListener>()

    /**
     * One shared instance, handed to the engine factory, the heading estimator and the positioning
     * session.
     */
    private val runtimeState = AllSettings()

    private val dataCollector = EngineFactory(context, runtimeState, RuntimeEventLogger.current()).createEngine()

    /**
     * Must be initialized before positioningApi, because createPositioningApi attaches it.
     * Declared later, it would still be null when addListener runs.
     */
    private val positioningListener: PositioningApi.Listener = createPositioningListener()
    /**
     * Must precede zoneDetectionApi, session and positioningApi, which all receive it.
     */
    private val sensorProvider = createDefaultPositionProvider()
    /**
     * The trailing lambda reports FailedToLoadZoneDetectionData to every status listener.
     */
    private val zoneDetectionApi: ZoneDetectionApi = ZoneDetectionService(
        executor, sensorProvider
    ) { notifyStatusListenersFailed() }

    /**
     * Must precede positioningApi, because createPositioningService reads session for both
     * controller types.
     */
    private val session: AnalyticsReporterManager = createRequestSession()

    private val positioningApi = createPositioningApi()

    /**
     * Maps each lifecycle change to handleApplicationState; EmptyResult.INSTANCE is only the
     * callback's return value.
     */
    private val applicationStateObserver = ApplicationStateObserverImpl {
        handleApplicationState(it)
        EmptyResult.INSTANCE
    }

    private val pathDataRepository = MapReader(
        LocationConfig.Builder(context).build(), RuntimeEventLogger.current()
    )

    /**
     * Built whether or not wayfinding is enabled; wayfinding() gates access to it.
     */
    private val wayfindingApi: WayfindingApi =
        DefaultWayfindingApi(positioningApi, configuration.mapKeys, pathDataRepository)

    private val subscriptions: MutableList<Subscription> = ArrayList()

    private val sensorService = BatteryMonitor(context)
    private val bluetoothService = ThermalStatusMonitor(context)
    private val fallbackService = if (useAndroidFallback) BluetoothConnectionMonitor(context, true) else NoOpLifecycle()
    private val locationService = if (useAndroidFallback) BluetoothStateReporter(context) else Executable {}

    /**
     * Assigned in the last init block. createCore reads fields declared above, so it must run
     * after them.
     */
    private val core: SdkRuntimeDependencies

    /**
     * Wraps positioning errors so they reach user listeners on the main looper, unlike the
     * zone-detection failure path.
     */
    private fun createPositioningApi(): PositioningApiInternal {
        val statusListener = object : SellarenIPS.StatusListener() {
            override fun onError(error: SellarenIPSError) {
                executor.post { statusListeners.snapshot().forEach { l -> l.onError(error) } }
            }
        }
        val provider = configuration.mockPositioningProvider
        val positioning = if (provider != null) createMockPositioning(provider, statusListener)
                 else createPositioningService(statusListener)
        positioning.addListener(positioningListener)
        return positioning
    }

    /**
     * Receives a freshly built map service, which is null when no map keys are configured.
     */
    private fun createMockPositioning(
        provider: MockPositioningProvider,
        listener: SellarenIPS.StatusListener
    ) = MockPositioningService(provider, listener, executor, sensorProvider, createMapService(), null)

    /**
     * positioningGetter is a lambda, so the positioning instance is looked up when called, not
     * captured here.
     */
    private fun createCore(): SdkRuntimeDependencies {
        val appContext = context
        val logSink = LogSink(appContext)
        val logDirectory = { DataLogger.getLogDirectory(context) }
        val dataLogger = DataLogger.getInstance() as DataLogger
        val positioningGetter = { getPositioningImpl() }
        val config = configuration
        val receiveTimeProvider = { ReceiveTime() }
        val deviceInfo = DeviceInfoProvider.INSTANCE.buildDeviceInfo(context)
        val eventLogger = RuntimeEventLogger.current()
        return SdkRuntimeDependencies(logSink,
            logDirectory, dataLogger, positioningGetter,
            config, dataCollector, receiveTimeProvider, deviceInfo, pathDataRepository, eventLogger,
            sensorService, bluetoothService, locationService
        )
    }

    /**
     * Only the first map key names the ZoneAwareMapService, while every key's value goes to
     * MapDataManager. Example: keys A and B give a service keyed on A and a manager list of A's
     * and B's values.
     */
    private fun createMapService(): MapService? {
        if (configuration.mapKeys.isNotEmpty()) {
            val key = configuration.mapKeys.first()
            val connectivityMonitor = ConnectivityMonitor(context)
            val apiKey = apiKeyValue
            val list = ArrayList<String>(configuration.mapKeys.size)
            for (key1 in configuration.mapKeys) {
                list.add(key1.value)
            }
            val locationConfig = LocationConfig.Builder(context).build()
            val waitTimer = RecurringWaitTimerImpl()
            val mapDataManager = MapDataManager(apiKey, list, connectivityMonitor, locationConfig, waitTimer)
            val mapLoader = MapLoader(RuntimeEventLogger.current())
            return ZoneAwareMapService(key, mapDataManager, mapLoader)
        }
        return null
    }

    /**
     * Logs the mode change with its receive time before applying it to the data collector.
     */
    private fun applyPowerMode(mode: PerformanceMode) {
        DataLogger.getInstance().log(ApplicationStateEvent(ReceiveTime(), mode))
        dataCollector.setPerformanceMode(mode)
    }

    /**
     * UNDEFINED is handled like FOREGROUND and resumes positioning; any other state only reaches
     * the data collector.
     */
    private fun handleApplicationState(state: ApplicationState) {
        dataCollector.setApplicationState(state)
        when (state) {
            ApplicationState.FOREGROUND,
            ApplicationState.UNDEFINED -> positioningApi.onResume()

            ApplicationState.BACKGROUND -> positioningApi.onPause()
            else -> {}
        }
    }

    private fun createPositioningEngine(headingEstimator: HeadingEstimator, listener: SellarenIPS.StatusListener): NavFilterPositioningEngine {
        return SessionFactory.INSTANCE.createSession(context, encodedApiKey, apiKeyValue, configuration.mapKeys, listener, dataCollector, headingEstimator, runtimeState, executor, RuntimeEventLogger.current())
    }

    /**
     * One heading estimator is created and shared by the nav-filter engine and, when fallback is
     * on, the Android engine.
     */
    private fun createPositioningService(listener: SellarenIPS.StatusListener): PositioningApiInternal {
        val headingEstimator = HeadingEstimatorProvider.create(runtimeState)
        val navFilterEngine = createPositioningEngine(headingEstimator, listener)
        val controller: PositioningNotifier = if (configuration.useAndroidFallback) {
            val androidEngine = createAndroidPositioningEngine(headingEstimator)
            val mainThreadHandler = executor
            val zoneDetectionManager = sensorProvider
            val dataLogger = DataLogger.getInstance()
            val analyticsReporterManager = session
            FallbackPositioningController(navFilterEngine, androidEngine, mainThreadHandler, zoneDetectionManager, dataLogger, analyticsReporterManager)

        } else {
            val mainThreadHandler = executor
            val zoneDetectionManager = sensorProvider
            val analyticsReporterManager = session
            NavFilterController(navFilterEngine, mainThreadHandler, zoneDetectionManager, analyticsReporterManager)
        }
        return controller
    }

    /**
     * The feature set mirrors the configuration flags. For example, zone detection and wayfinding
     * on with fallback off give {ZoneDetection, Wayfinding}.
     */
    private fun createRequestSession(): AnalyticsReporterManager {
        val coroutineScope = CoroutineScopeWrapper()
        val deviceInfo = DeviceInfoProvider.INSTANCE.buildDeviceInfo(context)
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
        // Throws IllegalArgumentException during construction if the customer id is not a UUID
        // string.
        val uuid = UUID.fromString(encodedApiKey)
        val osVersion = Build.VERSION.SDK_INT.toString()
        val mapKeys = configuration.mapKeys
        val featureSet = FeatureSet(list.toSet())
        val apiKey = apiKeyValue
        return FileLocator(coroutineScope, uuid, deviceInfo, featureSet, osVersion, mapKeys, apiKey)
    }

    private fun createAndroidPositioningEngine(headingEstimator: HeadingEstimator): AndroidPositioningEngineImpl {
        val appContext = context
        val fallbackIntervalMs = configuration.androidFallbackIntervalMs
        val mainThreadHandler = executor
        val dataLogger = DataLogger.getInstance()
        return AndroidPositioningEngineImpl(appContext, fallbackIntervalMs, mainThreadHandler, dataLogger, headingEstimator)
    }

    /**
     * One ApiClient, coroutine scope and connectivity monitor are shared by the zone provider and
     * the cached provider.
     */
    private fun createPositionProvider(): ZoneDetectionManager {
        val apiClient = ApiClient(apiKeyValue)
        val coroutineScope = CoroutineScopeWrapper()
        val connectivityMonitor = ConnectivityMonitor(context)
        val zoneProvider = ZoneProvider(ZoneRepository(apiClient), coroutineScope, connectivityMonitor)
        val cachedProvider = CachedPositionDataProvider(coroutineScope, connectivityMonitor, apiClient)
        return CompositePositionDataProvider(zoneProvider, cachedProvider)
    }

    private fun createPositioningListener(): LoggingPositioningListener {
        val dataLogger = DataLogger.getInstance()
        val receiveTimeSupplier = ValueSupplier { ReceiveTime() }
        return LoggingPositioningListener(dataLogger, receiveTimeSupplier)
    }

    private fun createDefaultPositionProvider(): ZoneDetectionManager {
        return createPositionProvider()
    }

    /**
     * Calls listeners on whichever thread invokes the callback, without posting to the executor.
     */
    private fun notifyStatusListenersFailed() {
        statusListeners.snapshot().forEach { l -> l.onError(SellarenIPSError.FailedToLoadZoneDetectionData) }
    }

    private fun releaseRuntime() {
        RuntimeEventLogger.release()
    }

    /**
     * Sends map key values, not MapKey objects, to the runtime event logger, along with the device
     * id and the SDK version.
     */
    private fun initializeRuntime() {
        val deviceId = DeviceInfoProvider.getDeviceId(context)
        val customerId = encodedApiKey
        val list = ArrayList<String>(configuration.mapKeys.size)
        for (key in configuration.mapKeys) {
            list.add(key.value)
        }
        RuntimeEventLogger.initialize(customerId, list, deviceId, VersionInfo.INSTANCE.version, EventLogWriter(context))
    }

    override fun addStatusListener(statusListener: SellarenIPS.StatusListener): Subscription {
        return SubscriptionsKt.asSubscription(statusListeners.subscribe(statusListener))
    }

    /**
     * Does nothing if already in high performance. The mode is applied at once, even before start.
     */
    fun enterHighPerformance() {
        if (highPerformance) return
        val log = IpsLog.INSTANCE
        val priority = log.priorities.info
        // A logLevel of 0 suppresses this message regardless of priority.
        if (priority >= log.logLevel && log.logLevel != 0) {
            log.printer.apply(priority, log.tag, "Entering High Performance mode")
        }
        applyPowerMode(PerformanceMode.HIGH_PERFORMANCE)
        highPerformance = true
    }

    /**
     * Does nothing unless in high performance; switches the collector to POWER_SAVE.
     */
    fun exitHighPerformance() {
        if (!highPerformance) return
        val log = IpsLog.INSTANCE
        val priority = log.priorities.info
        if (priority >= log.logLevel && log.logLevel != 0) {
            log.printer.apply(priority, log.tag, "Exiting High Performance mode")
        }
        applyPowerMode(PerformanceMode.POWER_SAVE)
        highPerformance = false
    }

    fun getPositioningImpl(): PositioningApiInternal {
        return positioningApi
    }

    /**
     * Not synchronized and does not pass through stop(). It terminates positioning, unsubscribes
     * each stored subscription, then releases the runtime logger.
     */
    fun shutdown() {
        val log = IpsLog.INSTANCE
        val priority = log.priorities.info
        if (priority >= log.logLevel && log.logLevel != 0) {
            log.printer.apply(priority, log.tag, "Terminating")
        }
        positioningApi.terminate()
        for (subscription in subscriptions) {
            subscription.unsubscribe()
        }
        releaseRuntime()
    }

    /**
     * Runs after every property initializer above. The version is set before the runtime and core
     * are created.
     */
    init {
        val log = IpsLog.INSTANCE
        val priority = log.priorities.info
        if (priority >= log.logLevel && log.logLevel != 0) {
            log.printer.apply(priority, log.tag, "Initializing")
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

    /**
     * The power mode is applied last, so the already started collector receives the current mode.
     */
    override fun start() {
        synchronized(this) {
            if (started) return
            val log = IpsLog.INSTANCE
            val priority = log.priorities.info
            if (priority >= log.logLevel && log.logLevel != 0) {
                log.printer.apply(priority, log.tag, "Starting")
            }
            started = true
            session.start()
            dataCollector.start()
            getPositioningImpl().start()
            applicationStateObserver.startObserving()
            sensorService.start()
            bluetoothService.start()
            fallbackService.start()
            applyPowerMode(if (highPerformance) PerformanceMode.HIGH_PERFORMANCE else PerformanceMode.POWER_SAVE)
        }
    }

    /**
     * Both foreground variants always throw here.
     */
    override fun startAsForegroundService() {
        throw UnsupportedOperationException("Only implemented in SellarenIPSProxy!")
    }

    override fun startInForeground() {
        throw UnsupportedOperationException("Only implemented in SellarenIPSProxy!")
    }

    /**
     * The observer is stopped first, so a late foreground event cannot resume positioning after it
     * is stopped. The analytics session is stopped last.
     */
    override fun stop() {
        synchronized(this) {
            if (!started) return
            val log = IpsLog.INSTANCE
            val priority = log.priorities.info
            if (priority >= log.logLevel && log.logLevel != 0) {
                log.printer.apply(priority, log.tag, "Stopping")
            }
            started = false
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
        // Throws even though the wayfinding instance already exists.
        if (!configuration.wayfindingEnabled) throw WayfindingNotEnabledException()
        return wayfindingApi
    }

    override fun zoneDetection(): ZoneDetectionApi {
        // Throws unless zone detection was enabled in the configuration.
        if (!configuration.zoneDetectionEnabled) throw ZoneDetectionNotEnabledException()
        return zoneDetectionApi
    }

    /**
     * Mutable settings read during construction. Map keys default to empty, which makes
     * createMapService return null, and the fallback interval defaults to 4000 ms.
     */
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
