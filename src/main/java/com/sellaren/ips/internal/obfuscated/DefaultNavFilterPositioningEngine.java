/*
 * Runs BLE positioning on top of the shared navigation-filter engine. It keeps one active
 * Controller built from the current single-map context and rebuilds it each time new map data is
 * applied. Every BLE scan is forwarded to that controller with the context's sensor data. Map-load
 * and selector failures arrive through Rx subscriptions and are reported to the status listener as
 * SellarenIPSError values. start() resets retries, starts the controller and checks BLE; stop()
 * and terminate() stop the controller, and terminate() also stops the map cache.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.LocationAvailability;
import com.sellaren.ips.SellarenIPS;
import com.sellaren.ips.SellarenIPSError;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import rx.Subscription;
import rx.functions.Action1;

public final class DefaultNavFilterPositioningEngine extends AbstractNavFilterPositioningEngine {
    private final SellarenIPS.StatusListener statusListener;
    private final SampleListener bleScanListener;
    /**
     * The same SensorHub is passed to super; this copy is used for BLE availability checks and for
     * the application state sent with each scan.
     */
    private final SensorHub sensorManager2;
    private final PositioningMapDataCache positioningMapDataCacheLoader;
    /**
     * Builds a Controller from a context's status, its measurement and the context itself.
     */
    private final StageFactory beaconObservationReporterFactory;
    private final BleScanListener grayLogger;
    /**
     * Null while there is no single-map context. applyMapData replaces it by stopping the old
     * controller and starting the new one.
     */
    private Controller activeEngine;

    public DefaultNavFilterPositioningEngine(SellarenIPS.StatusListener statusListener,
                              SensorHub sensorManager,
                              PositioningMapDataCache positioningMapDataCacheLoader,
                              StageFactory beaconObservationReporterFactory,
                              KeyedStore<String> positioningMapDataSelector,
                              HeadingSwitcher headingSwitcher,
                              HeadingEstimator motionSensorHeadingEstimator,
                              BleScanListener grayLogger,
                              SingleMapManagerFactory singleMapManagerFactory,
                              DataLoggerWriter dataLoggerWriter,
                              CallbackScheduler mainThreadHandler) {
        super(sensorManager,
                singleMapManagerFactory,
                positioningMapDataSelector,
                headingSwitcher,
                motionSensorHeadingEstimator,
                mainThreadHandler,
                true,
                true,
                null,
                256,
                null);

        this.statusListener = statusListener;
        this.sensorManager2 = sensorManager;
        this.positioningMapDataCacheLoader = positioningMapDataCacheLoader;
        this.beaconObservationReporterFactory = beaconObservationReporterFactory;
        this.grayLogger = grayLogger;
        // Built before any map is applied. createPositioningEngine returns null if super has no
        // context yet, so every later use null-checks this field.
        activeEngine = createPositioningEngine();

        // Supplies the BLE scan listener lazily, since it is only assigned at the end of construction.
        final class BleScanListenerProvider extends Lambda<SampleListener> implements Initializer<SampleListener> {
            BleScanListenerProvider() {
                super(0);
            }

            @Override
            public final SampleListener invoke() {
                return getBleScanListener(DefaultNavFilterPositioningEngine.this);
            }
        }

        // This is registered before bleScanListener is assigned below, so an invoke() call made
        // during construction would get null.
        this.getBleScanListeners().addAll(CollectionUtils.listOf(new BleScanListenerProvider()));
        // The same writer goes into three listener lists, each through its own supplier typed for
        // that list.
        this.getNavFilterListeners().addAll(CollectionUtils.listOf(new DataLoggerWriterProviderB(dataLoggerWriter)));
        this.getSpeedListeners().addAll(CollectionUtils.listOf(new DataLoggerWriterProviderC(dataLoggerWriter)));
        this.getHeadingEstimateListeners().addAll(CollectionUtils.listOf(new DataLoggerWriterProviderD(dataLoggerWriter)));

        // Subscribing before the loader starts means results it emits once started reach the
        // failure handlers.
        subscribeToMapLoading();
        positioningMapDataCacheLoader.start();

        // A scan is dropped unless a context and an active controller exist, the measurement is
        // active, and either the context or its measurement is ready.
        bleScanListener = new SampleListener() {
            @Override
            public void onSample(BleScan bleScan) {
                PositioningController context = getSingleMapManager();
                if (context == null || getActiveEngine() == null) {
                    return;
                }
                if (!context.getMeasurement().isActive()
                        || (!context.isReady() && !context.getMeasurement().isReady())) {
                    return;
                }
                {
                    Controller engine = getActiveEngine();
                    Controller bleScanListener = engine;

                    if (bleScanListener == null) {
                        return;
                    }
                    // A context without sensor data also drops the scan, because the controller
                    // needs it alongside the scan.
                    LocationFix sensorData = context.getSensorData();
                    if (sensorData == null) {
                        return;
                    }
                    // The context's logger and the hub's current application state travel with
                    // each scan.
                    bleScanListener.update(bleScan, sensorData, context.getLogger(), sensorManager2.getApplicationState());
                }
            }
        };
    }

    /**
     * Reports BLENotAvailable when the hub has no BLE, and BLENotEnabled only when BLE exists but
     * is off. Nothing is reported when BLE is on.
     */
    private void checkBleState() {
        if (sensorManager2.isBleAvailable()) {
            if (!sensorManager2.isBleEnabled()) {
                statusListener.onError(SellarenIPSError.BLENotEnabled);
            }
        } else {
            statusListener.onError(SellarenIPSError.BLENotAvailable);
        }
    }

    /**
     * Returns null with no single-map context; otherwise a fresh controller that the caller must
     * start.
     */
    private Controller createPositioningEngine() {
        PositioningController context = getSingleMapManager();
        if (context == null) {
            return null;
        }
        return beaconObservationReporterFactory.create(
                context.getStatus(),
                context.getMeasurement(),
                context
        );
    }

    /**
     * The first subscription routes every map-load result to onMapLoadFailure, which filters for
     * failures. The second routes failed map keys from the selector to onBuildingMapFailed. Both
     * are handed to addSubscription.
     */
    private void subscribeToMapLoading() {
        DefaultNavFilterPositioningEngine engine = this;
        Subscription mapLoadSubscription = positioningMapDataCacheLoader.observeMapLoads().subscribe(
                (Action1<PositioningMapDataCache.MapLoadResult>) result -> handleMapLoadResult(engine, result));
        Intrinsics.checkNotNullExpressionValue(mapLoadSubscription, "positioningMapDataCacheL\u2026LoadFailure(it)\n        }");
        addSubscription(mapLoadSubscription);

        Subscription selectorSubscription = getMapDataSelector().observeLoadFailures().subscribe(
                (Action1<String>) mapKey -> handleBuildingMapFailed(engine, mapKey));
        Intrinsics.checkNotNullExpressionValue(selectorSubscription, "positioningMapDataSelect\u2026ildingMapLoadFailed(it) }");
        addSubscription(selectorSubscription);
    }

    /**
     * The key is not used; every selector failure becomes FailedToLoadMapData.
     */
    private void onBuildingMapFailed(String buildingKey) {
        statusListener.onError(SellarenIPSError.FailedToLoadMapData);
    }

    /**
     * Any result that is neither of these two subtypes is ignored.
     */
    private void onMapLoadFailure(PositioningMapDataCache.MapLoadResult mapLoadResult) {
        if (mapLoadResult instanceof PositioningMapDataCache.MapLoadResult.NoInternetLoadResult) {
            statusListener.onError(SellarenIPSError.FailedToLoadMapDataDueToNoInternetConnection);
        } else if (mapLoadResult instanceof PositioningMapDataCache.MapLoadResult.FailedLoadResult) {
            statusListener.onError(SellarenIPSError.FailedToLoadMapData);
        }
    }

    @Override
    public void onResume() {
    }

    /**
     * super runs first so that createPositioningEngine sees the new context. The old controller is
     * stopped before its replacement starts. If super throws, the old controller keeps running,
     * and the failure is logged and reported as FailedToLoadMapData.
     */
    @Override
    protected void applyMapData(KeyedStore.KeyAndData<String> keyAndPositioningMapData) {
        try {
            super.applyMapData(keyAndPositioningMapData);

            Controller engine = activeEngine;
            if (engine != null) {
                engine.stop();
            }

            activeEngine = createPositioningEngine();

            engine = activeEngine;
            if (engine != null) {
                engine.start();
            }

            String message = "Positioning started on map for map key: " + String.valueOf(keyAndPositioningMapData.getKey()) + ".";
            IpsLog log = IpsLog.INSTANCE;
            int level = log.getPriorities().getInfo();
            // Logs only when the configured level is not 0 and the info priority is at or above
            // that level.
            if (level >= log.getLogLevel() && log.getLogLevel() != 0) {
                log.getPrinter().apply(level, log.getTag(), message);
            }
        } catch (Exception e) {
            // Every exception from the steps above ends here, including one thrown while starting
            // or stopping a controller.
            grayLogger.log(
                    LogEventCode.NAV_FILTER_POSITIONING_ENGINE__FAILED_TO_INITIALIZE_BUILDING_MAP,
                    e
            );
            statusListener.onError(SellarenIPSError.FailedToLoadMapData);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void start() {
        // super.start() runs before anything else here.
        super.start();
        IpsLog log = IpsLog.INSTANCE;
        int level = log.getPriorities().getInfo();
        if (level >= log.getLogLevel() && log.getLogLevel() != 0) {
            log.getPrinter().apply(level, log.getTag(), "Starting the Sellaren positioning engine.");
        }
        // Availability is reset to NotAvailable; mask 2 leaves the second argument at its default.
        BaseLocationNotifier.setLocationAvailability$default(this, LocationAvailability.NotAvailable, null, 2, null);
        // Turns map-load retrying off through the default-argument bridge, where mask 1 forces
        // false.
        PositioningMapDataCache.PositioningMapDataCacheDefaults.resetActiveRetries(positioningMapDataCacheLoader, false, 1, null);
        Controller engine = activeEngine;
        if (engine != null) {
            engine.start();
        }

        // Runs last, so a BLE error is reported even though the controller has already been
        // started.
        checkBleState();
    }

    @Override
    public void stop() {
        IpsLog log = IpsLog.INSTANCE;
        int level = log.getPriorities().getInfo();
        if (level >= log.getLogLevel() && log.getLogLevel() != 0) {
            log.getPrinter().apply(level, log.getTag(), "Stopping the Sellaren positioning engine.");
        }
        // The controller is stopped before super.stop(), the reverse of the order in start().
        Controller engine = activeEngine;
        if (engine != null) {
            engine.stop();
        }

        super.stop();
    }

    /**
     * Cleans up and shuts down the engine
     */
    @Override
    public void terminate() {
        // activeEngine is not cleared after it is stopped, so a later start() would start the same
        // controller again.
        super.terminate();
        positioningMapDataCacheLoader.stop();
        Controller engine = activeEngine;
        if (engine != null) {
            engine.stop();
        }
    }

    public final Controller getActiveEngine() {
        return activeEngine;
    }

    /**
     * Static target of the selector subscription; it null-checks its arguments and forwards to the
     * instance handler.
     */
    private static final void handleBuildingMapFailed(DefaultNavFilterPositioningEngine engine, String it) {
        Intrinsics.checkNotNullParameter(engine, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        engine.onBuildingMapFailed(it);
    }

    /**
     * Forwards every load result, successful or not, to onMapLoadFailure, which decides whether to
     * report it.
     */
    private static final void handleMapLoadResult(DefaultNavFilterPositioningEngine engine, PositioningMapDataCache.MapLoadResult it) {
        Intrinsics.checkNotNullParameter(engine, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        engine.onMapLoadFailure(it);
    }

    public static final PositioningController getPositioningContext(DefaultNavFilterPositioningEngine engine) {
        return engine.getSingleMapManager();
    }

    public static final SensorHub getSensorManager(DefaultNavFilterPositioningEngine engine) {
        return engine.sensorManager2;
    }

    /**
     * Used by BleScanListenerProvider; returns null until the constructor has assigned the
     * listener.
     */
    public static final SampleListener getBleScanListener(DefaultNavFilterPositioningEngine engine) {
        return engine.bleScanListener;
    }
}
