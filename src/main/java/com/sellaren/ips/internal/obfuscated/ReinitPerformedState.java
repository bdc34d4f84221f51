/*
 * A location state that forwards each radio scan to the state machine's radio updater and moves
 * the machine on according to the returned reason. Throughout, it reports status UNDECIDED and an
 * active navigation filter. A standard update may reset the update counter and enters the normal
 * state when the machine agrees, while an absent or uninformative scan leads to the
 * location-not-available state. Every scan is then checked for too long unavailability and
 * reported through notifyUpdate.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ReinitPerformedState implements LocationState {

    private final AbstractPositionStateMachine kernel;
    private final String name;
    private final boolean navFilterReliable;
    private final LocationStatus status;

    public ReinitPerformedState(AbstractPositionStateMachine stateMachine) {
        Checks.checkParameterNotNull(stateMachine, "stateMachine");
        this.kernel = stateMachine;
        String simpleName = ReinitPerformedState.class.getSimpleName();
        Checks.checkExpressionNotNull((Object) simpleName, "this.javaClass.simpleName");
        this.name = simpleName;
        this.navFilterReliable = true;
        this.status = LocationStatus.UNDECIDED;
    }

    @Override
    public LocationStatus getStatus() {
        return this.status;
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isActive() {
        return this.navFilterReliable;
    }

    @Override
    public StateResult process(RadioScanData data) {
        Checks.checkParameterNotNull(data, "radioScan");
        StateResult result = this.kernel.getRadioUpdater().getPrimaryState(data);
        ReinitReason reason = result.getReason();
        switch (reason) {
            case STANDARD_UPDATE:
                // Unless the settings keep the counter, it is reset before shouldUpdate is asked,
                // so shouldUpdate runs after the reset.
                if (!this.kernel.getSettings().isUpdateCounterKeptOnReinit()) {
                    this.kernel.resetUpdateCounter();
                }
                if (this.kernel.shouldUpdate(result)) {
                    this.kernel.enterNormalState();
                }
                break;
            case NO_UPDATE_NO_RADIO:
            case SCAN_NOT_INFORMATIVE_RELATIVE_GRID:
                this.kernel.enterLocationNotAvailableState();
                break;
            default:
                break;
        }
        // Runs after the switch for every reason, including after a transition made above.
        if (this.kernel.isUnavailableTooLong()) {
            this.kernel.enterInitLocationNotAvailableState();
        }
        this.kernel.notifyUpdate(result.getReason(), data);
        return result;
    }

    @Override
    public String toString() {
        LocationStatus status = this.getStatus();
        boolean isNavFilterReliable = this.isActive();
        return "ReinitPerformedState{ status=" + status + ", isNavFilterReliable=" + isNavFilterReliable + "}";
    }
}
