/*
 * Location listener that passes settings and two location-state values on to a SensorHub. Motion
 * type, filter reset, heading estimate and speed callbacks go to the static helpers in
 * LocationListenerDefaults, with this dispatcher as the listener.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SensorDispatcher implements LocationListenerExt {
  private final SensorHub sensorManager;

    @Override
    public void onMotionType(MovementType motionType) {
        LocationListenerExt.LocationListenerDefaults.applyMotionType(this, motionType);
    }

    @Override
    public void onNavFilterReset() {
        LocationListenerExt.LocationListenerDefaults.applyDefaults(this);
    }

    @Override
    public void onNavFilterHeadingEstimate(NavFilterHeadingEstimate navFilterHeadingEstimate) {
        LocationListenerExt.LocationListenerDefaults.applyHeadingEstimate(this, navFilterHeadingEstimate);
    }

    @Override
    public void onSpeed(double heading) {
        LocationListenerExt.LocationListenerDefaults.applyDefaults(this, heading);
    }

    public SensorDispatcher(SensorHub sensorManager) {
    super();
    NullChecks.checkParameter(sensorManager, "sensorManager");

    this.sensorManager = sensorManager;
  }

  @Override
  public void onSettings(AllSettings settings) {
    NullChecks.checkParameter(settings, "settings");
    // Settings are handed over as received, after the null check.
    sensorManager.updateSettings(settings);
  }

  @Override
  public void onLocation(LocationFix locationFix, double positionOffset, LocationStatus status, SourceType navFilterStatus, AvailabilityState locationAvailability, double noiseLevel, MovementType motionType, LocationSourceType locationSource, SteadyState positionVariabilityState) {
    // Every object argument is checked, even though only availability and variability are
    // forwarded, so a null in any of them fails the call before the hub is updated.
    NullChecks.checkParameter(locationFix, "location");
    NullChecks.checkParameter(status, "status");
    NullChecks.checkParameter(navFilterStatus, "navFilterStatus");
    NullChecks.checkParameter(locationAvailability, "locationAvailability");
    NullChecks.checkParameter(motionType, "motionType");
    NullChecks.checkParameter(locationSource, "locationSource");
    NullChecks.checkParameter(positionVariabilityState, "positionVariabilityState");

    // Location fix, offset, noise level and the other statuses are not passed to the hub.
    sensorManager.updateLocationState(locationAvailability, positionVariabilityState);
  }
}
