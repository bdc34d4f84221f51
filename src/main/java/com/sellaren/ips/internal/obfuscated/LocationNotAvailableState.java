/*
 * A position state for when no location is available. Each radio scan is handed to the state
 * machine's radio updater, and the result picks the next state. It always reports
 * NO_LOCATION_AVAILABLE and a reliable nav filter, and it holds no data of its own to reset.
 */
package com.sellaren.ips.internal.obfuscated;

public final class LocationNotAvailableState implements LocationState {
  @Override public LocationStatus getStatus() {
    return locationStatus;
  }

  @Override public StateResult process(RadioScanData radioScan) {
    Preconditions.checkNotNull(radioScan, "radioScan");
    StateResult result = stateMachine.getRadioUpdater().getPrimaryState(radioScan);
    // Reinit reasons always move to the reinit-performed state. A standard update resets the
    // counter unless that is disabled, and moves to the normal state only if shouldUpdate agrees.
    // Other reasons leave the state unchanged here.
    switch (result.getReason()) {
      case FLOOR_REINIT:
      case GLOBAL_REINIT:
      case LOCAL_REINIT:
        stateMachine.enterReinitPerformedState();
        break;
      case STANDARD_UPDATE:
        if (!stateMachine.getSettings().isCounterResetDisabled()) {
          stateMachine.resetUpdateCounter();
        }
        if (stateMachine.shouldUpdate(result)) {
          stateMachine.enterNormalState();
        }
        break;
    }
    // This check runs after the switch, so its transition can follow one made above in the same
    // call.
    if (stateMachine.isUnavailableTooLong()) {
      stateMachine.enterInitLocationNotAvailableState();
    }
    // Listeners are notified for every scan, whatever transition took place.
    stateMachine.notifyUpdate(result.getReason(), radioScan);
    return result;
  }

  @Override public void reset() {
  }

  @Override public boolean isActive() {
    return navFilterReliable;
  }

  public LocationNotAvailableState(AbstractPositionStateMachine stateMachine) {
    Preconditions.checkNotNull(stateMachine, "stateMachine");
    this.stateMachine = stateMachine;
    String simpleName = LocationNotAvailableState.class.getSimpleName();
    Preconditions.checkValueNotNull((Object) simpleName, "this.javaClass.simpleName");
    this.name = simpleName;
    this.navFilterReliable = true;
    this.locationStatus = LocationStatus.NO_LOCATION_AVAILABLE;
  }

  @Override public String toString() {
    LocationStatus locationStatus = getStatus();
    boolean navFilterReliable = isActive();
    StringBuilder sb = new StringBuilder();
    sb.append(
        "LocationNotAvailableState{ status=" + locationStatus + ", isNavFilterReliable=" + navFilterReliable + "}");
    return sb.toString();
  }

  private final LocationStatus locationStatus;
  private final String name;
  private final boolean navFilterReliable;
  private final AbstractPositionStateMachine stateMachine;
}
