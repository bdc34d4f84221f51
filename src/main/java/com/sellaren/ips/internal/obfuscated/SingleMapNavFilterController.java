/*
 * Runs one navigation filter over the first submap of a building map and relays its output to a
 * MapControllerListener. The constructor settles the settings, optionally applying those bundled
 * with the map, resolves the submap's network map, creates the filter through the given config and
 * attaches an inner callback. Sensor, scan and location setters then hand their samples straight
 * to that filter. The callback writes motion type, heading estimate, location, status and
 * availability back into the controller and forwards each event to the listener, so the getters
 * and isReady reflect the latest filter output.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SingleMapNavFilterController implements PositioningController {
  private final MapControllerListener listener;
  private final NavFilterSettings navFilterSettings;
  private final AllSettings settings;
  private final LocationSourceType locationSource;
  /**
   * Written only by the filter callback, so it stays null until the first position event.
   */
  private LocationFix locationData;
  /**
   * The constructor starts these at NO_LOCATION_AVAILABLE, NOT_AVAILABLE and UNKNOWN, and only the
   * callback replaces them.
   */
  private LocationStatus locationStatus;
  private MovementType motionType;
  private AvailabilityState locationAvailability;
  /**
   * The latest estimate, whose NED heading in radians is sent with every location event.
   */
  private NavFilterHeadingEstimate headingEstimate;
  private final NavFilterCallback navFilterListener;
  private final StringId subMapId;
  private final NetworkMap subMap;
  private final BuildingMap positionSource;
  private final RadioMapSource quantityHolder;
  private final NavFilter navFilter;
  public static final SingleMapNavFilterController.Companion companion = new SingleMapNavFilterController.Companion((DefaultConstructorMarker)null);

  @Override
  public StatusFlags getMeasurement() {
    // getMeasurement and getTracker return the same settings object, including any values applied
    // from the map during construction.
    return this.settings;
  }

  @Override
  public BuildingMap getCurrentState() {
    return this.positionSource;
  }

  @Override
  public UsedMapInfo getStatus() {
    // Map info and the id, type and name all come from the submap fixed at construction.
    return new UsedMapInfo(this.getSubMap().getMapInfo(), this.getSubMap().getSettings().getId(), this.getSubMap().getSettings().getType(), this.getSubMap().getSettings().getName());
  }

  @Override
  public boolean isReady() {
    // True only when the last position event reported AVAILABLE; before any event the state is
    // NOT_AVAILABLE, so the result is false.
    if (this.locationAvailability == AvailabilityState.AVAILABLE) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void setHeading(double heading) {
    // The heading goes to the filter's onDistance unchanged.
    this.getEstimator().onDistance(heading);
  }

  @Override
  public void setLocation(long timestamp, double latitude, double longitude) {
    // The timestamp, latitude and longitude go to onSensorSample in the same order.
    this.getEstimator().onSensorSample(timestamp, latitude, longitude);
  }

  @Override
  public void setConfig(BleScan bleScan) {
    // This setter and the ones below each null-check one input and forward it to the matching
    // filter method without touching controller fields.
    Preconditions.checkParameterIsNotNull(bleScan, "bleScan");
    this.getEstimator().onBleScan(bleScan);
  }

  @Override
  public void setSensorSource(NativeStepCount nativeStepCount) {
    Preconditions.checkParameterIsNotNull(nativeStepCount, "nativeStepCount");
    this.getEstimator().onStepCount(nativeStepCount);
  }

  @Override
  public void setFilter(AccelerometerData acc) {
    Preconditions.checkParameterIsNotNull(acc, "acc");
    this.getEstimator().onAccelerometer(acc);
  }

  @Override
  public void setCallback(MotionSensorState motionSensorState) {
    Preconditions.checkParameterIsNotNull(motionSensorState, "motionSensorState");
    this.getEstimator().onMotionState(motionSensorState);
  }

  @Override
  public void setRegion(ApplicationState applicationState) {
    Preconditions.checkParameterIsNotNull(applicationState, "applicationState");
    this.getEstimator().onAppState(applicationState);
  }

  @Override
  public void setOptions(TimedMotionSample pressure) {
    Preconditions.checkParameterIsNotNull(pressure, "pressure");
    this.getEstimator().onPressure(pressure);
  }

  @Override
  public boolean applyUpdate(RadioId quantityId) {
    Preconditions.checkParameterIsNotNull(quantityId, "quantityId");
    // Map data without a radio map gives a null holder, so every radio id answers false instead of
    // failing.
    RadioMapSource quantityHolder = this.quantityHolder;
    return quantityHolder != null && quantityHolder.containsRadio(quantityId);
  }

  @Override
  public SensorReadings getTracker() {
    return this.settings;
  }

  @Override
  public NavFilterSettings getSnapshot() {
    return this.navFilterSettings;
  }

  @Override
  public NavFilter getEstimator() {
    return this.navFilter;
  }

  @Override
  public LocationFix getSensorData() {
    return this.locationData;
  }

  @Override
  public LocationStatus getLogger() {
    return this.locationStatus;
  }

  public NetworkMap getSubMap() {
    return this.subMap;
  }

  public SingleMapNavFilterController(MapControllerListener listener,
                              NavFilterConfig navFilterFactory,
                              PositioningMapData mapData,
                              boolean useMapSettings,
                              AllSettings settings,
                              LocationSourceType locationSource,
                              ReinitPrior reinitPrior) {
    // Any throwable raised during construction, checked or not, is rethrown unchanged through
    // sneakyThrow, so no throws clause is needed.
    try {
      Preconditions.checkParameterIsNotNull(listener, "listener");
      Preconditions.checkParameterIsNotNull(navFilterFactory, "navFilterFactory");
      Preconditions.checkParameterIsNotNull(mapData, "mapData");
      Preconditions.checkParameterIsNotNull(settings, "settings");
      Preconditions.checkParameterIsNotNull(locationSource, "locationSource");
      this.listener = listener;
      this.settings = settings;
      this.locationSource = locationSource;
      this.locationStatus = LocationStatus.NO_LOCATION_AVAILABLE;
      this.locationAvailability = AvailabilityState.NOT_AVAILABLE;
      this.motionType = MovementType.UNKNOWN;
      this.headingEstimate = new NavFilterHeadingEstimate();
      // getCurrentState returns positionSource, so this assignment has to come before the uses of
      // getCurrentState below.
      this.positionSource = mapData.getBuildingMap();
      this.quantityHolder = mapData.getRadioMap();
      // With useMapSettings, the map's bundled settings are applied to the caller's settings
      // object through copyFrom, before the listener or the filter sees it.
      if (useMapSettings) {
        AllSettings includedSettings = this.getCurrentState().getIncludedSettings();
        Preconditions.checkNotNullExpressionValue(includedSettings, "buildingMap.mapIncludedSettings");
        settings.copyFrom(includedSettings);
      }

      // The listener receives the same settings object that is later passed to the filter factory.
      listener.onSettings(settings);
      // Only the first submap is used; an empty collection, or a first submap with a null id, ends
      // construction with an SdkException.
      SubMapInfo firstSubmap = (SubMapInfo)CollectionUtils.first(this.getCurrentState().getSubMaps().values());
      StringId firstSubmapId;
      if (firstSubmap == null) {
        firstSubmapId = null;
      } else {
        firstSubmapId = firstSubmap.getId();
      }

      if (firstSubmapId == null) {
        throw new SdkException("ERROR: only maps with single submaps are supported!");
      } else {
        this.subMapId = firstSubmapId;
        // An id without a network map also ends construction with an SdkException.
        NetworkMap networkMap = this.getCurrentState().getNetworkMap(this.subMapId);
        if (networkMap == null) {
          throw new SdkException("ERROR: Unknown subMapId cannot be loaded. (subMapId = " + this.subMapId + ')');
        } else {
          this.subMap = networkMap;
          // The filter is created with the settings' step updater method, the submap, the radio
          // map, the settings and the reinit prior; the callback is attached before the listener
          // hears onNavFilterReset and before the filter is stored.
          this.navFilterListener = new NavFilterListenerImpl();
          NavFilter filter = navFilterFactory.create(settings.getStepUpdaterMethod_android2(), this.getSubMap(), this.quantityHolder, settings, reinitPrior);
          filter.setListener(this.navFilterListener);
          listener.onNavFilterReset();
          this.navFilter = filter;
          // Wraps the same settings object for getSnapshot.
          this.navFilterSettings = new NavFilterSettingsImpl(settings);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable is thrown as it is; the return type only
    // lets call sites write throw sneakyThrow(...).
    throw (T) thrown;
  }

  /**
   * These static accessors let the inner callback read and write the controller's private fields,
   * and each one touches a single field.
   */
  public static final void access$setMotionType$p(SingleMapNavFilterController $this, MovementType motionType) {
    $this.motionType = motionType;
  }

  public static final MovementType access$getMotionType$p(SingleMapNavFilterController $this) {
    return $this.motionType;
  }

  public static final void access$setLocationAvailability$p(SingleMapNavFilterController $this, AvailabilityState locationAvailability) {
    $this.locationAvailability = locationAvailability;
  }

  public static final void access$setHeadingEstimate$p(SingleMapNavFilterController $this, NavFilterHeadingEstimate headingEstimate) {
    $this.headingEstimate = headingEstimate;
  }

  public static final NavFilterHeadingEstimate access$getHeadingEstimate$p(SingleMapNavFilterController $this) {
    return $this.headingEstimate;
  }

  public static final void access$setLocationData$p(SingleMapNavFilterController $this, LocationFix locationData) {
    $this.locationData = locationData;
  }

  public static final void access$setLocationStatus$p(SingleMapNavFilterController $this, LocationStatus locationStatus) {
    $this.locationStatus = locationStatus;
  }

  public static final MapControllerListener access$getListener$p(SingleMapNavFilterController $this) {
    return $this.listener;
  }

  public static final LocationSourceType access$getLocationSource$p(SingleMapNavFilterController $this) {
    return $this.locationSource;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }

  /**
   * Serves as the filter's callback; events that carry state store it in the controller before
   * notifying the listener, so the getters already reflect the event when the listener runs.
   */
  public final class NavFilterListenerImpl implements NavFilterCallback {
    @Override
    public void onDistance(double heading) {
      // The value from onDistance reaches the listener as onSpeed and is not stored.
      SingleMapNavFilterController.access$getListener$p(SingleMapNavFilterController.this).onSpeed(heading);
    }

    @Override
    public void onMotionType(MovementType motionType) {
      Preconditions.checkParameterIsNotNull(motionType, "motionType");
      SingleMapNavFilterController.access$setMotionType$p(SingleMapNavFilterController.this, motionType);
      SingleMapNavFilterController.access$getListener$p(SingleMapNavFilterController.this).onMotionType(SingleMapNavFilterController.access$getMotionType$p(SingleMapNavFilterController.this));
    }

    @Override
    public void onHeadingEstimate(NavFilterHeadingEstimate navFilterHeadingEstimate) {
      Preconditions.checkParameterIsNotNull(navFilterHeadingEstimate, "navFilterHeadingEstimate");
      SingleMapNavFilterController.access$setHeadingEstimate$p(SingleMapNavFilterController.this, navFilterHeadingEstimate);
      SingleMapNavFilterController.access$getListener$p(SingleMapNavFilterController.this).onNavFilterHeadingEstimate(navFilterHeadingEstimate);
    }

    @Override
    public void onPosition(LocationFix location, double centralAngle, LocationStatus locationStatus, SourceType navFilterStatus, AvailabilityState locationAvailability, SteadyState positionVariabilityState) {
      Preconditions.checkParameterIsNotNull(location, "location");
      Preconditions.checkParameterIsNotNull(locationStatus, "locationStatus");
      Preconditions.checkParameterIsNotNull(navFilterStatus, "navFilterStatus");
      Preconditions.checkParameterIsNotNull(locationAvailability, "locationAvailability");
      Preconditions.checkParameterIsNotNull(positionVariabilityState, "positionVariabilityState");
      // Availability, location and status are stored first, and the listener call adds the last
      // stored heading estimate, the motion type and the location source fixed at construction.
      SingleMapNavFilterController.access$setLocationAvailability$p(SingleMapNavFilterController.this, locationAvailability);
      SingleMapNavFilterController.access$setLocationData$p(SingleMapNavFilterController.this, location);
      SingleMapNavFilterController.access$setLocationStatus$p(SingleMapNavFilterController.this, locationStatus);
      SingleMapNavFilterController.access$getListener$p(SingleMapNavFilterController.this).onLocation(location, centralAngle, locationStatus, navFilterStatus, locationAvailability, SingleMapNavFilterController.access$getHeadingEstimate$p(SingleMapNavFilterController.this).getHeadingNedInRad(), SingleMapNavFilterController.access$getMotionType$p(SingleMapNavFilterController.this), SingleMapNavFilterController.access$getLocationSource$p(SingleMapNavFilterController.this), positionVariabilityState);
    }
  }
}
