/*
 * Wires up a positioning engine for one session. createSession checks every argument, then builds
 * a connectivity monitor, a map data manager and loading chain, a heading fusion filter and a
 * sensor logging chain. It passes these and the caller's objects to
 * DefaultNavFilterPositioningEngine. The two nested factories go to the engine so it can create
 * map controllers and session reporters later. The same connectivity monitor serves both the map
 * data manager and every session reporter.
 */
package com.sellaren.ips.internal.obfuscated;

import android.content.Context;

import com.sellaren.ips.MapKey;
import com.sellaren.ips.SellarenIPS;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SessionFactory {
    public static final SessionFactory INSTANCE = new SessionFactory();

    private SessionFactory() {
    }

    public final DefaultNavFilterPositioningEngine createSession(Context context, String customerId, String apiKey,
            List<? extends MapKey> mapKeys, SellarenIPS.StatusListener statusListener, SensorHub sensorManager,
            HeadingEstimator motionSensorHeadingEstimator, AllSettings settings, CallbackScheduler mainThreadHandler,
            BleScanListener grayLogger) {
        // Every parameter is required; the first null one throws before any object is built.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(customerId, "customerId");
        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        Intrinsics.checkNotNullParameter(mapKeys, "mapKeys");
        Intrinsics.checkNotNullParameter(statusListener, "statusListener");
        Intrinsics.checkNotNullParameter(sensorManager, "sensorManager");
        Intrinsics.checkNotNullParameter(motionSensorHeadingEstimator, "motionSensorHeadingEstimator");
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(mainThreadHandler, "mainThreadHandler");
        Intrinsics.checkNotNullParameter(grayLogger, "grayLogger");

        ConnectivityMonitor connectivityMonitor = new ConnectivityMonitor(context);
        MapManagerFactory mapManagerFactory = new MapManagerFactory(settings);
        // The loop keeps each key's string value in list order, duplicates included, for the map
        // data manager.
        int capacity = CollectionUtils.sizeOrDefault((Iterable) mapKeys, 10);
        ArrayList<String> mapKeyValues = new ArrayList<>(capacity);
        Iterator<? extends MapKey> iterator = mapKeys.iterator();
        while (iterator.hasNext()) {
            mapKeyValues.add(iterator.next().getValue());
        }
        LocationConfig recordingManager = new LocationConfig.Builder(context).build();
        RecurringTimer waitTimer = new RecurringWaitTimerImpl();
        MapDataManager mapDataManager = new MapDataManager(apiKey, mapKeyValues, connectivityMonitor,
                recordingManager, waitTimer);
        // Only the map loader receives the caller's grayLogger; the engine gets
        // RuntimeEventLogger.current() instead.
        MapLoader reporter = new MapLoader(grayLogger);
        PositioningMapDataRepository repository = new PositioningMapDataRepository(mapDataManager, reporter);
        DataLogger dataLogger = DataLogger.getInstance();
        Intrinsics.checkNotNullExpressionValue(dataLogger, "getInstance()");
        MapDataLoader loader = new MapDataLoader(repository, dataLogger, null, null, null, null, null, 124, null);
        HeadingFusionFilter headingFusionFilter = new HeadingFusionFilter(settings);
        DataLogger sensorDataLogger = DataLogger.getInstance();
        Intrinsics.checkNotNullExpressionValue(sensorDataLogger, "getInstance()");
        // The BiPool singleton supplies a fresh ReceiveTime per call to the sensor log writer.
        BiPool receiveTimeFactory = BiPool.INSTANCE;
        SensorLogWriter sensorLogger = new SensorLogWriter(sensorDataLogger, receiveTimeFactory);
        MotionOutputForwarder positioningVariableLogger = new MotionOutputForwarder(sensorLogger);
        DeviceInfo deviceInformation = DeviceInfoProvider.INSTANCE.buildDeviceInfo(context);
        BleScanListener defaultLogger = RuntimeEventLogger.current();
        // Session reporters share the connectivity monitor passed to the map data manager.
        PositionProviderFactory sessionReporterFactory = new PositionProviderFactory(deviceInformation, customerId,
                apiKey, connectivityMonitor);
        return new DefaultNavFilterPositioningEngine(statusListener,
                sensorManager,
                mapDataManager,
                sessionReporterFactory,
                loader,
                headingFusionFilter,
                motionSensorHeadingEstimator,
                defaultLogger,
                mapManagerFactory,
                positioningVariableLogger,
                mainThreadHandler);
    }

    /**
     * Creates one SingleMapNavFilterController per map, all sharing the same settings object.
     */
    public static final class MapManagerFactory implements SingleMapManagerFactory {
        private final AllSettings settings;

        public MapManagerFactory(AllSettings settings) {
            super();
            Intrinsics.checkNotNullParameter(settings, "settings");
            this.settings = settings;
        }

        @Override
        public PositioningController createMapManager(MapControllerListener listener, NavFilterConfig navFilterConfig,
                PositioningMapData mapData, boolean option, ReinitPrior reinitPrior) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            Intrinsics.checkNotNullParameter(navFilterConfig, "navFilterFactory");
            Intrinsics.checkNotNullParameter(mapData, "mapData");
            // resetAllSettings runs on the one settings object shared by all controllers before
            // each new controller is built, so its effect reaches controllers that already exist
            // too.
            settings.resetAllSettings();
            // The location source is always Unknown for controllers made here.
            return new SingleMapNavFilterController(listener,
                    navFilterConfig,
                    mapData,
                    option, settings,
                    LocationSourceType.Unknown,
                    reinitPrior);
        }
    }

    /**
     * Builds one SessionReporter per call, joining the device, customer and API key data fixed at
     * construction with the map usage info, status flags and controller given in the call.
     */
    public static final class PositionProviderFactory implements StageFactory {
        private final DeviceInfo deviceInfo;
        private final String customerId;
        private final String apiKey;
        private final MapFileStore networkStatusHelper;

        public PositionProviderFactory(DeviceInfo deviceInfo, String customerId, String apiKey,
                MapFileStore networkStatusHelper) {
            super();
            Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
            Intrinsics.checkNotNullParameter(customerId, "customerId");
            Intrinsics.checkNotNullParameter(apiKey, "apiKey");
            Intrinsics.checkNotNullParameter(networkStatusHelper, "networkStatusHelper");
            this.deviceInfo = deviceInfo;
            this.customerId = customerId;
            this.apiKey = apiKey;
            this.networkStatusHelper = networkStatusHelper;
        }

        @Override
        public Controller create(UsedMapInfo usedMapInfo, StatusFlags settings,
                                 PositioningController singleMapManager) {
            Intrinsics.checkNotNullParameter(usedMapInfo, "usedMapInfo");
            Intrinsics.checkNotNullParameter(settings, "settings");
            Intrinsics.checkNotNullParameter(singleMapManager, "singleMapManager");
            return new SessionReporter(this.apiKey,
                    new UsageInfo(this.deviceInfo, usedMapInfo, customerId),
                    settings,
                    networkStatusHelper,
                    singleMapManager);
        }
    }
}
