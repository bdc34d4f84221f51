/*
 * Connects one positioning controller per map to a fixed set of sensor and filter consumers, and
 * reports the results through the base notifier. start() subscribes to the keyed map-data store
 * and registers seven composite listeners with the SensorHub, the HeadingEstimator and the
 * HeadingSwitcher. Each composite listener passes an event to a list of Initializer suppliers and
 * skips any supplier that returns null. Each map-data entry goes through applyMapData, which
 * replaces the controller, sets the heading estimator's base location and publishes a new location
 * source. stop() cancels the subscriptions and removes the same listeners that start() added.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.Heading;
import com.sellaren.ips.Location;
import com.sellaren.ips.LocationAvailability;
import com.sellaren.ips.LocationSource;
import com.sellaren.ips.MapKey;
import com.sellaren.ips.SellarenLocationSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Subclasses reach the listener lists, the map-data store and the current controller through
 * protected getters. Because the lists are live, an Initializer a subclass adds receives events
 * together with the built-in consumers.
 */
public abstract class AbstractNavFilterPositioningEngine extends BaseLocationNotifier implements NavFilterPositioningEngine {
    private final boolean logEnabled;
    private final SensorHub sensorManager;
    private final BleScanForwarder positioningDataStore;
    private final SensorDispatcher sensorDispatcher;
    private final LocationEventReporter navigationFilter;
    private final NavFilterConfig navFilterConfig;
    private final MapSensorForwarder sensorFusion;
    private final HeadingSensorAdapter headingFilter;
    /**
     * Its now() supplies the creation time for every controller built in applyMapData. It is also
     * one of the consumers of navigation filter events.
     */
    private final ReinitPriorSource timeSource;
    /**
     * Besides backing mapManagerSource, this object provides three more consumers: its radio store
     * receives BLE scans, its beacon source receives filter events and its tracking source
     * receives sensor state.
     */
    private final MapDataProvider clock;
    private final Marker9 mapManagerSource;
    private final SampleListener bleScanListener;
    private final SingleMapManagerFactory singleMapManagerFactory;
    private final KeyedStore<String> positioningMapDataSelector;
    private final HeadingSwitcher headingSwitcher;
    private final HeadingEstimator motionSensorHeadingEstimator;
    /**
     * Decides in start() whether map-data entries are observed on the Android main thread. The
     * same flag also goes into NavFilterConfig.
     */
    private final boolean mainThreadSubscribe;
    /**
     * Holds every active Rx subscription, including those passed to addSubscription. stop()
     * unsubscribes all of them and empties the list.
     */
    private final List<Subscription> subscriptions;
    private final SensorStateListener sensorStateListener;
    private final MapControllerListener navFilterListener;
    private final ResultCallback stepCountListener;
    /**
     * Each of these lists feeds exactly one composite listener below. Events are delivered in list
     * order, and a supplier that returns null is skipped for that event only.
     */
    private final List<Initializer<SampleListener>> bleScanListeners;
    private final List<Initializer<MapControllerListener>> navFilterListeners;
    private final List<Initializer<SensorStateListener>> sensorListeners;
    private final List<Initializer<ResultCallback>> stepCountListeners;
    private final List<Initializer<DoubleValueListener>> speedListeners;
    /**
     * Null before the first applyMapData, and also null while applyMapData is building its
     * replacement.
     */
    private PositioningController singleMapManager;
    /**
     * Set together with currentMapKey by applyMapData, and null until the first map-data entry
     * arrives.
     */
    private LocationSource locationSource;
    private String currentMapKey;
    private final DoubleValueListener speedListener;
    private final HeadingEstimateListener headingEstimateListener;
    private final List<Initializer<HeadingEstimateListener>> headingEstimateListeners;
    private final ApplicationStateListener applicationStateListener;
    private final List<Initializer<ApplicationStateListener>> applicationStateListeners;

    public AbstractNavFilterPositioningEngine(SensorHub sensorManager, SingleMapManagerFactory singleMapManagerFactory, KeyedStore<String> positioningMapDataSelector,
                              HeadingSwitcher headingSwitcher, HeadingEstimator motionSensorHeadingEstimator, CallbackScheduler mainThreadHandler,
                              boolean mainThreadSubscribe, boolean logEnabled, TimeProvider timeProvider) {
        super(mainThreadHandler);
        this.bleScanListeners = new ArrayList<>();
        this.navFilterListeners = new ArrayList<>();
        this.sensorListeners = new ArrayList<>();
        this.speedListeners = new ArrayList<>();
        this.headingEstimateListeners = new ArrayList<>();
        this.applicationStateListeners = new ArrayList<>();
        this.stepCountListeners = new ArrayList<>();
        this.currentMapKey = "";
        this.subscriptions = new ArrayList<>();
        NullChecks.checkParameterNotNull(sensorManager, "sensorManager");
        NullChecks.checkParameterNotNull(singleMapManagerFactory, "singleMapManagerFactory");
        NullChecks.checkParameterNotNull(positioningMapDataSelector, "positioningMapDataSelector");
        NullChecks.checkParameterNotNull(headingSwitcher, "headingSwitcher");
        NullChecks.checkParameterNotNull(motionSensorHeadingEstimator, "motionSensorHeadingEstimator");
        NullChecks.checkParameterNotNull(mainThreadHandler, "mainThreadHandler");
        NullChecks.checkParameterNotNull(timeProvider, "timeProvider");
        this.sensorManager = sensorManager;
        this.singleMapManagerFactory = singleMapManagerFactory;
        this.positioningMapDataSelector = positioningMapDataSelector;
        this.headingSwitcher = headingSwitcher;
        this.motionSensorHeadingEstimator = motionSensorHeadingEstimator;
        this.mainThreadSubscribe = mainThreadSubscribe;
        this.logEnabled = logEnabled;
        // Built once here and passed unchanged to every controller the factory creates, so sensor
        // info is read only at construction.
        this.navFilterConfig = new NavFilterConfig(mainThreadSubscribe, sensorManager.getSensorInfo());
        // Wraps the same store that start() subscribes to, so scan forwarding and map switching
        // use one source of map data.
        this.positioningDataStore = new BleScanForwarder(positioningMapDataSelector);
        this.sensorDispatcher = new SensorDispatcher(sensorManager);
        // These suppliers read the fields on every call instead of capturing their values.
        // LocationEventReporter, MapSensorForwarder and MapManagerSource therefore always see the
        // controller and source from the latest applyMapData, and see null before the first one.
        this.navigationFilter = new LocationEventReporter(() -> {
            return this.singleMapManager;
        }, () -> {
            return this.locationSource;
        }, new NavigationFilterCallbacks(), timeProvider);
        this.sensorFusion = new MapSensorForwarder(() -> {
            return this.singleMapManager;
        });
        // Combines the HeadingSwitcher and the HeadingEstimator. It appears in the filter, sensor
        // and speed lists, so it sees all three event kinds.
        this.headingFilter = new HeadingSensorAdapter(headingSwitcher, motionSensorHeadingEstimator);
        this.timeSource = new ClockTimeSource(timeProvider);
        this.clock = new Clock(timeProvider);
        this.mapManagerSource = new MapManagerSource(() -> {
            return this.singleMapManager;
        }, this.clock);
        // BLE scans go to positioningDataStore, then sensorFusion, then the clock's radio store.
        // getRadioStore() runs again on every dispatch because it sits inside the supplier.
        this.bleScanListeners.addAll((List) CollectionUtils.listOf(new Initializer[]{() -> {
            return this.positioningDataStore;
        }, () -> {
            return this.sensorFusion;
        }, () -> {
            return this.clock.getRadioStore();
        }}));
        // Controller output is delivered in this order: heading filter, navigationFilter,
        // sensorDispatcher, timeSource, and finally the clock's beacon source.
        this.navFilterListeners.addAll((List) CollectionUtils.listOf(new Initializer[]{() -> {
            return this.headingFilter;
        }, () -> {
            return this.navigationFilter;
        }, () -> {
            return this.sensorDispatcher;
        }, () -> {
            return this.timeSource;
        }, () -> {
            return this.clock.getBeaconSource();
        }}));
        // Raw sensor events go to three consumers. The clock's tracking source is looked up anew
        // on each event.
        this.sensorListeners.addAll((List) CollectionUtils.listOf(new Initializer[]{() -> {
            return this.headingFilter;
        }, () -> {
            return this.sensorFusion;
        }, () -> {
            return this.clock.getTrackingSource();
        }}));
        // Only these two consumers see the estimator's speed and heading values. navigationFilter
        // does not receive them.
        this.speedListeners.addAll((List) CollectionUtils.listOf(new Initializer[]{() -> {
            return this.headingFilter;
        }, () -> {
            return this.sensorFusion;
        }}));
        // The only built-in consumer of HeadingSwitcher estimates is navigationFilter. The next
        // two lists each have sensorFusion as their only consumer.
        this.headingEstimateListeners.addAll(CollectionUtils.singletonList((Initializer<HeadingEstimateListener>) () -> {
            return this.navigationFilter;
        }));
        this.applicationStateListeners.addAll(CollectionUtils.singletonList((Initializer<ApplicationStateListener>) () -> {
            return this.sensorFusion;
        }));
        this.stepCountListeners.addAll(CollectionUtils.singletonList((Initializer<ResultCallback>) () -> {
            return this.sensorFusion;
        }));
        // Registered with the SensorHub by registerSensorCallbacks. Every scan is rejected if null
        // and otherwise passed to each supplier in bleScanListeners.
        this.bleScanListener = new SampleListener() {
            @Override
            public void onSample(BleScan bleScan) {
                NullChecks.checkParameterNotNull(bleScan, "bleScan");
                // The list is fetched through the getter on each scan, so Initializers added after
                // construction take effect from the next event.
                Iterator iterator = AbstractNavFilterPositioningEngine.this.getBleScanListeners().iterator();
                while (iterator.hasNext()) {
                    SampleListener sampleListener = (SampleListener) ((Initializer)iterator.next()).get();
                    if (sampleListener != null) {
                        sampleListener.onSample(bleScan);
                    }
                }
            }
        };
        // Registered with the SensorHub. Each of its six callbacks passes its argument to the
        // sensorListeners suppliers. All except onSensorReset first reject a null argument.
        this.sensorStateListener = new SensorStateListener() {
            @Override
            public void onGyro(GyroMeasurement gyro) {
                NullChecks.checkParameterNotNull(gyro, "gyro");
                Iterator iterator = AbstractNavFilterPositioningEngine.this.getSensorListeners().iterator();
                while (iterator.hasNext()) {
                    SensorStateListener sensorStateListener = (SensorStateListener) ((Initializer)iterator.next()).get();
                    if (sensorStateListener != null) {
                        sensorStateListener.onGyro(gyro);
                    }
                }
            }

            @Override
            public void onAcceleration(AccelerometerData acc) {
                NullChecks.checkParameterNotNull(acc, "acc");
                Iterator iterator = AbstractNavFilterPositioningEngine.this.getSensorListeners().iterator();
                while (iterator.hasNext()) {
                    SensorStateListener sensorStateListener = (SensorStateListener) ((Initializer)iterator.next()).get();
                    if (sensorStateListener != null) {
                        sensorStateListener.onAcceleration(acc);
                    }
                }
            }

            @Override
            public void onMotionSensorState(MotionSensorState motionSensorState) {
                NullChecks.checkParameterNotNull(motionSensorState, "motionSensorState");
                Iterator iterator = AbstractNavFilterPositioningEngine.this.getSensorListeners().iterator();
                while (iterator.hasNext()) {
                    SensorStateListener sensorStateListener = (SensorStateListener) ((Initializer)iterator.next()).get();
                    if (sensorStateListener != null) {
                        sensorStateListener.onMotionSensorState(motionSensorState);
                    }
                }
            }

            @Override
            public void onMagnetometer(SharedRegistry mag) {
                NullChecks.checkParameterNotNull(mag, "mag");
                Iterator iterator = AbstractNavFilterPositioningEngine.this.getSensorListeners().iterator();
                while (iterator.hasNext()) {
                    SensorStateListener sensorStateListener = (SensorStateListener) ((Initializer)iterator.next()).get();
                    if (sensorStateListener != null) {
                        sensorStateListener.onMagnetometer(mag);
                    }
                }
            }

            @Override
            public void onPressure(TimedMotionSample pressure) {
                NullChecks.checkParameterNotNull(pressure, "pressure");
                Iterator iterator = AbstractNavFilterPositioningEngine.this.getSensorListeners().iterator();
                while (iterator.hasNext()) {
                    SensorStateListener sensorStateListener = (SensorStateListener) ((Initializer)iterator.next()).get();
                    if (sensorStateListener != null) {
                        sensorStateListener.onPressure(pressure);
                    }
                }
            }

            // Takes no argument, so there is nothing to null-check before forwarding.
            @Override
            public void onSensorReset() {
                Iterator iterator = AbstractNavFilterPositioningEngine.this.getSensorListeners().iterator();
                while (iterator.hasNext()) {
                    SensorStateListener sensorStateListener = (SensorStateListener) ((Initializer)iterator.next()).get();
                    if (sensorStateListener != null) {
                        sensorStateListener.onSensorReset();
                    }
                }
            }
        };
        // Given to every controller the factory creates in applyMapData, so this is the only route
        // by which controller output reaches the engine's consumers.
        this.navFilterListener = new MapControllerListener() {
            @Override
            public void onMotionType(MovementType motionType) {
                NullChecks.checkParameterNotNull(motionType, "motionType");
                Iterator iterator = AbstractNavFilterPositioningEngine.this.getNavFilterListeners().iterator();
                while (iterator.hasNext()) {
                    MapControllerListener navFilterListener3 = (MapControllerListener) ((Initializer)iterator.next()).get();
                    if (navFilterListener3 != null) {
                        navFilterListener3.onMotionType(motionType);
                    }
                }
            }

            @Override
            public void onNavFilterReset() {
                Iterator iterator = AbstractNavFilterPositioningEngine.this.getNavFilterListeners().iterator();
                while (iterator.hasNext()) {
                    MapControllerListener navFilterListener3 = (MapControllerListener) ((Initializer)iterator.next()).get();
                    if (navFilterListener3 != null) {
                        navFilterListener3.onNavFilterReset();
                    }
                }
            }

            @Override
            public void onNavFilterHeadingEstimate(NavFilterHeadingEstimate navFilterHeadingEstimate) {
                NullChecks.checkParameterNotNull(navFilterHeadingEstimate, "navFilterHeadingEstimate");
                Iterator iterator = AbstractNavFilterPositioningEngine.this.getNavFilterListeners().iterator();
                while (iterator.hasNext()) {
                    MapControllerListener navFilterListener3 = (MapControllerListener) ((Initializer)iterator.next()).get();
                    if (navFilterListener3 != null) {
                        navFilterListener3.onNavFilterHeadingEstimate(navFilterHeadingEstimate);
                    }
                }
            }

            // The speed is a primitive double, so it needs no null check and is passed on
            // unchanged.
            @Override
            public void onSpeed(double spd) {
                Iterator iterator = AbstractNavFilterPositioningEngine.this.getNavFilterListeners().iterator();
                while (iterator.hasNext()) {
                    MapControllerListener navFilterListener3 = (MapControllerListener) ((Initializer)iterator.next()).get();
                    if (navFilterListener3 != null) {
                        navFilterListener3.onSpeed(spd);
                    }
                }
            }

            @Override
            public void onSettings(AllSettings settings) {
                NullChecks.checkParameterNotNull(settings, "settings");
                Iterator iterator = AbstractNavFilterPositioningEngine.this.getNavFilterListeners().iterator();
                while (iterator.hasNext()) {
                    MapControllerListener navFilterListener3 = (MapControllerListener) ((Initializer)iterator.next()).get();
                    if (navFilterListener3 != null) {
                        navFilterListener3.onSettings(settings);
                    }
                }
            }

            @Override
            public void onLocation(LocationFix location, double posStdDev, LocationStatus status, SourceType navFilterStatus,
                           AvailabilityState locationAvailability, double heading, MovementType motionType,
                           LocationSourceType locationSource, SteadyState positionVariabilityState) {
                // Every object argument is checked before any consumer runs. The doubles posStdDev
                // and heading are passed through as received.
                NullChecks.checkParameterNotNull(location, "location");
                NullChecks.checkParameterNotNull(status, "status");
                NullChecks.checkParameterNotNull(navFilterStatus, "navFilterStatus");
                NullChecks.checkParameterNotNull(locationAvailability, "locationAvailability");
                NullChecks.checkParameterNotNull(motionType, "motionType");
                NullChecks.checkParameterNotNull(locationSource, "locationSource");
                NullChecks.checkParameterNotNull(positionVariabilityState, "positionVariabilityState");
                Iterator iterator = AbstractNavFilterPositioningEngine.this.getNavFilterListeners().iterator();

                while(iterator.hasNext()) {
                    MapControllerListener navFilterListener3 = (MapControllerListener) ((Initializer)iterator.next()).get();
                    if (navFilterListener3 != null) {
                        navFilterListener3.onLocation(location, posStdDev, status, navFilterStatus, locationAvailability, heading, motionType, locationSource, positionVariabilityState);
                    }
                }
            }
        };
        // Registered on motionSensorHeadingEstimator. Both onValue overloads, the single value and
        // the timestamp-heading-accuracy form, go to speedListeners.
        this.speedListener = new DoubleValueListener() {
            @Override
            public void onValue(double value) {
                Iterator iterator = AbstractNavFilterPositioningEngine.this.getSpeedListeners().iterator();
                while (iterator.hasNext()) {
                    DoubleValueListener doubleValueListener = (DoubleValueListener) ((Initializer)iterator.next()).get();
                    if (doubleValueListener != null) {
                        doubleValueListener.onValue(value);
                    }
                }
            }

            @Override
            public void onValue(long timestamp, double heading, double accuracy) {
                Iterator iterator = AbstractNavFilterPositioningEngine.this.getSpeedListeners().iterator();
                while (iterator.hasNext()) {
                    DoubleValueListener doubleValueListener = (DoubleValueListener) ((Initializer)iterator.next()).get();
                    if (doubleValueListener != null) {
                        doubleValueListener.onValue(timestamp, heading, accuracy);
                    }
                }
            }
        };

        // Registered on the HeadingSwitcher, and rejects a null estimate before dispatch.
        this.headingEstimateListener = new HeadingEstimateListener() {
            @Override
            public void onEvent(HeadingSwitcherEstimate headingEstimate) {
                NullChecks.checkParameterNotNull(headingEstimate, "headingEstimate");
                Iterator iterator = AbstractNavFilterPositioningEngine.this.getHeadingEstimateListeners().iterator();
                while (iterator.hasNext()) {
                    HeadingEstimateListener listener3 = (HeadingEstimateListener) ((Initializer)iterator.next()).get();
                    if (listener3 != null) {
                        listener3.onEvent(headingEstimate);
                    }
                }
            }
        };

        // Registered with the SensorHub. Application state changes reach only sensorFusion unless
        // a subclass adds more.
        this.applicationStateListener = new ApplicationStateListener() {
            @Override
            public void onApplicationStateChanged(ApplicationState applicationState) {
                NullChecks.checkParameterNotNull(applicationState, "applicationState");
                Iterator iterator = AbstractNavFilterPositioningEngine.this.getApplicationStateListeners().iterator();
                while (iterator.hasNext()) {
                    ApplicationStateListener applicationStateListener = (ApplicationStateListener) ((Initializer)iterator.next()).get();
                    if (applicationStateListener != null) {
                        applicationStateListener.onApplicationStateChanged(applicationState);
                    }
                }
            }
        };

        // Registered with the SensorHub. Native step counts are null-checked and then passed to
        // stepCountListeners.
        this.stepCountListener = new ResultCallback() {
            @Override
            public void onResult(NativeStepCount nativeStepCount) {
                NullChecks.checkParameterNotNull(nativeStepCount, "nativeStepCount");
                Iterator iterator = AbstractNavFilterPositioningEngine.this.getStepCountListeners().iterator();
                while (iterator.hasNext()) {
                    ResultCallback resultCallback = (ResultCallback) ((Initializer)iterator.next()).get();
                    if (resultCallback != null) {
                        resultCallback.onResult(nativeStepCount);
                    }
                }
            }
        };
    }

    /**
     * These static accessors return a given engine's private consumers directly, without any
     * checks.
     */
    public static final HeadingSensorAdapter access$getHeadingFilter$p(AbstractNavFilterPositioningEngine positioningEngine2) {
        return positioningEngine2.headingFilter;
    }

    public static final MapDataProvider access$getClock$p(AbstractNavFilterPositioningEngine positioningEngine2) {
        return positioningEngine2.clock;
    }

    public static final SensorDispatcher access$getSensorDispatcher$p(AbstractNavFilterPositioningEngine positioningEngine2) {
        return positioningEngine2.sensorDispatcher;
    }

    public static final LocationEventReporter access$getNavigationFilter$p(AbstractNavFilterPositioningEngine positioningEngine2) {
        return positioningEngine2.navigationFilter;
    }

    public static final MapSensorForwarder access$getSensorFusion$p(AbstractNavFilterPositioningEngine positioningEngine2) {
        return positioningEngine2.sensorFusion;
    }

    public static final ReinitPriorSource access$getTimeSource$p(AbstractNavFilterPositioningEngine positioningEngine2) {
        return positioningEngine2.timeSource;
    }

    /**
     * Routes LocationEventReporter output into the notifier state of the base class.
     */
    public final class NavigationFilterCallbacks implements LocationCallbacks {
        @Override
        public void onHeading(Heading heading) {
            NullChecks.checkParameterNotNull(heading, "heading");
            // Stores the heading in the base notifier, which handles delivery through the
            // CallbackScheduler passed to the constructor.
            AbstractNavFilterPositioningEngine.this.setHeading(heading);
        }

        @Override
        public void onLocation(Location location) {
            NullChecks.checkParameterNotNull(location, "location");
            AbstractNavFilterPositioningEngine.this.setLocation(location);
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            NullChecks.checkParameterNotNull(locationAvailability, "locationAvailability");
            // Availability is passed to the base notifier's default-argument variant, so only the
            // availability value is supplied here.
            BaseLocationNotifier.setLocationAvailability$default(AbstractNavFilterPositioningEngine.this, locationAvailability, null, 2, null);
        }

        @Override
        public void onZoneDetection(ZoneDetectionData zoneDetectionData) {
            NullChecks.checkParameterNotNull(zoneDetectionData, "zoneDetectionData");
            AbstractNavFilterPositioningEngine.this.setZoneDetectionData(zoneDetectionData);
        }

        @Override
        public void onLocationSource(LocationSource locationSource) {
            // Only the null check runs here. The location source that the base notifier publishes
            // is set in applyMapData instead.
            NullChecks.checkParameterNotNull(locationSource, "locationSource");
        }
    }

    /**
     * These getters return the live lists, not copies, so additions made through them change
     * dispatch at once.
     */
    protected final List<Initializer<MapControllerListener>> getNavFilterListeners() {
        return this.navFilterListeners;
    }

    protected final List<Initializer<SampleListener>> getBleScanListeners() {
        return this.bleScanListeners;
    }

    protected final List<Initializer<SensorStateListener>> getSensorListeners() {
        return this.sensorListeners;
    }

    protected final List<Initializer<DoubleValueListener>> getSpeedListeners() {
        return this.speedListeners;
    }

    protected final List<Initializer<HeadingEstimateListener>> getHeadingEstimateListeners() {
        return this.headingEstimateListeners;
    }

    protected final List<Initializer<ApplicationStateListener>> getApplicationStateListeners() {
        return this.applicationStateListeners;
    }

    protected final List<Initializer<ResultCallback>> getStepCountListeners() {
        return this.stepCountListeners;
    }

    protected final KeyedStore<String> getMapDataSelector() {
        return this.positioningMapDataSelector;
    }

    protected final BleScanForwarder getPositioningDataStore() {
        return this.positioningDataStore;
    }

    /**
     * Can return null before the first map data arrives or while applyMapData is running.
     */
    protected final PositioningController getSingleMapManager() {
        return this.singleMapManager;
    }

    protected final LocationSource getLocationSource() {
        return this.locationSource;
    }

    /**
     * Removes exactly the six listeners that registerSensorCallbacks adds, from the same three
     * sources.
     */
    private final void unregisterSensorCallbacks() {
        this.sensorManager.removeBleScanListener(this.bleScanListener);
        this.sensorManager.removeSensorStateListener(this.sensorStateListener);
        this.sensorManager.removeApplicationStateListener(this.applicationStateListener);
        this.sensorManager.removeStepCountListener(this.stepCountListener);
        this.motionSensorHeadingEstimator.removeListener(this.speedListener);
        this.headingSwitcher.removeListener(this.headingEstimateListener);
    }

    @Override
    public void start() {
        Subscription subscription;
        // With the flag set, applyMapData runs on the Android main thread. Otherwise it runs on
        // the thread that delivers the entry.
        if (this.mainThreadSubscribe) {
            subscription = (this.positioningMapDataSelector.entries().observeOn(AndroidSchedulers.mainThread())).subscribe((Action1<KeyedStore.KeyAndData<String>>) (KeyedStore.KeyAndData<String> it) -> onMapDataChangedOnMain(AbstractNavFilterPositioningEngine.this, it));
            NullChecks.checkExpressionNotNull(subscription, "positioningMapDataSelect\u2026oningMapDataChanged(it) }");
            this.subscriptions.add(subscription);
        } else {
            subscription = (this.positioningMapDataSelector.entries()).subscribe((Action1<KeyedStore.KeyAndData<String>>) (KeyedStore.KeyAndData<String> it) -> onMapDataChanged(AbstractNavFilterPositioningEngine.this, it));
            NullChecks.checkExpressionNotNull(subscription, "positioningMapDataSelect\u2026oningMapDataChanged(it) }");
            this.subscriptions.add(subscription);
        }

        // Sensor listeners are registered only after the map-data subscription exists. Events that
        // arrive before the first entry find a null controller.
        this.registerSensorCallbacks();
    }

    /**
     * Mirrors unregisterSensorCallbacks. The same listener instances are used, so removal in
     * stop() matches these additions.
     */
    private final void registerSensorCallbacks() {
        this.sensorManager.addBleScanListener(this.bleScanListener);
        this.sensorManager.addSensorStateListener(this.sensorStateListener);
        this.sensorManager.addApplicationStateListener(this.applicationStateListener);
        this.sensorManager.addStepCountListener(this.stepCountListener);
        this.motionSensorHeadingEstimator.addListener(this.speedListener);
        this.headingSwitcher.addListener(this.headingEstimateListener);
    }

    @Override
    public void stop() {
        // Subscriptions are cancelled before the listeners are removed, so no further map data is
        // applied once teardown has begun.
        Iterator iterator = this.subscriptions.iterator();
        while(iterator.hasNext()) {
            Subscription subscription = (Subscription)iterator.next();
            subscription.unsubscribe();
        }

        this.subscriptions.clear();
        // The controller and location source are kept, so a later start() keeps using them until a
        // new entry arrives.
        this.unregisterSensorCallbacks();
    }

    /**
     * Replaces the active map. It builds a controller for the entry's data, updates the heading
     * estimator and publishes a location source keyed by the entry's key.
     */
    protected void applyMapData(KeyedStore.KeyAndData<String> keyAndPositioningMapData) {
        NullChecks.checkParameterNotNull(keyAndPositioningMapData, "keyAndPositioningMapData");
        String key = keyAndPositioningMapData.getKey();
        PositioningMapData positioningMapData = keyAndPositioningMapData.getData();
        BuildingMap buildingMap = positioningMapData.getBuildingMap();

        // Clearing the field first makes the suppliers in navigationFilter, sensorFusion and
        // mapManagerSource return null while the factory runs, so the old controller gets no more
        // events. If createMapManager throws, the field stays null.
        this.singleMapManager = null;
        // The controller reports back through navFilterListener and is stamped with the current
        // timeSource time.
        PositioningController singleMapManager = this.singleMapManagerFactory.createMapManager(this.navFilterListener, this.navFilterConfig, positioningMapData, this.logEnabled, this.timeSource.now());
        this.singleMapManager = singleMapManager;
        HeadingEstimator headingEstimator = this.motionSensorHeadingEstimator;
        SLCoordinate2D baseLocation = buildingMap.getBaseLocation();
        // A null base location fails here, after the new controller has already been installed but
        // before the location source changes.
        NullChecks.checkExpressionNotNull(baseLocation, "buildingMap.baseLocation");
        headingEstimator.setBaseLocation(baseLocation);
        // The source combines the entry key with the building map's two debug entries.
        SellarenLocationSource source = new SellarenLocationSource(new MapKey(key), new SellarenLocationSource.DebugInformation(buildingMap.getDebugData().getFirstDebugEntry(), buildingMap.getDebugData().getSecondDebugEntry()));
        this.locationSource = source;
        this.currentMapKey = key;
        NullChecks.checkNotNull(source);

        // Publishes the new source through the base notifier's default-argument variant. This is
        // the last step, so listeners see it only after the controller is in place.
        BaseLocationNotifier.setLocationSource$default(this, source, null, 2, null);
    }

    /**
     * Used when main-thread delivery is off. It has the same body as onMapDataChangedOnMain, and
     * only the subscribing path differs.
     */
    private static final void onMapDataChanged(AbstractNavFilterPositioningEngine this$0, KeyedStore.KeyAndData<String> it) {
        NullChecks.checkParameterNotNull(this$0, "this$0");
        NullChecks.checkExpressionNotNull(it, "it");
        this$0.applyMapData(it);
    }

    private static final void onMapDataChangedOnMain(AbstractNavFilterPositioningEngine this$0, KeyedStore.KeyAndData<String> it) {
        NullChecks.checkParameterNotNull(this$0, "this$0");
        NullChecks.checkExpressionNotNull(it, "it");
        this$0.applyMapData(it);
    }

    @Override
    public void terminate() {
        // Termination is the same as stop(), so the engine can be started again afterwards.
        this.stop();
    }

    public final void addSubscription(Subscription subscription) {
        // Subscriptions added here are cancelled by the next stop(), along with the map-data
        // subscription.
        NullChecks.checkParameterNotNull(subscription, "subscription");
        this.subscriptions.add(subscription);
    }

    // When bit 256 of the mask is set, a SystemClockProvider replaces the given time provider.
    public AbstractNavFilterPositioningEngine(SensorHub sensorManager, SingleMapManagerFactory singleMapManagerFactory, KeyedStore positioningMapDataSelector, HeadingSwitcher headingSwitcher, HeadingEstimator motionSensorHeadingEstimator, CallbackScheduler mainThreadHandler, boolean mainThreadSubscribe, boolean logEnabled, TimeProvider timeProvider, int defaultsMask, DefaultConstructorMarker marker) {
        this(sensorManager, singleMapManagerFactory, positioningMapDataSelector, headingSwitcher, motionSensorHeadingEstimator, mainThreadHandler, mainThreadSubscribe, logEnabled, (defaultsMask & 256) != 0 ? new SystemClockProvider() : timeProvider);
    }
}
