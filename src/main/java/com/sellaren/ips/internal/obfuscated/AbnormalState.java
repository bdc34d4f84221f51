package com.sellaren.ips.internal.obfuscated;

/**
 * State with UNCONFIRMED status, entered from the normal state when radio updates stop or too many
 * steps pass without one. The nav filter still counts as reliable. A standard update that passes
 * shouldUpdate returns to the normal state, a reinit goes to the reinit-performed state, and a scan
 * with no usable radios, or too many steps without an update, leaves the location unavailable.
 */
public final class AbnormalState implements LocationState {
    private final AbstractPositionStateMachine stateMachine;
    private final LocationStatus status = LocationStatus.UNCONFIRMED;
    private final boolean navFilterReliable = true;

    public AbnormalState(AbstractPositionStateMachine stateMachine) {
        Preconditions.checkNotNullParameter(stateMachine, "stateMachine");
        this.stateMachine = stateMachine;
    }

    @Override
    public LocationStatus getStatus() {
        return this.status;
    }

    @Override
    public StateResult process(RadioScanData radioScan) {
        Preconditions.checkNotNullParameter(radioScan, "radioScan");
        StateResult result = this.stateMachine.getRadioUpdater().getPrimaryState(radioScan);
        switch (result.getReason()) {
            case STANDARD_UPDATE:
                this.stateMachine.resetUpdateCounter();
                if (this.stateMachine.shouldUpdate(result)) {
                    this.stateMachine.enterNormalState();
                }
                break;
            case LOCAL_REINIT:
            case FLOOR_REINIT:
            case GLOBAL_REINIT:
                this.stateMachine.enterReinitPerformedState();
                break;
            case NO_UPDATE_NO_RADIO:
            case SCAN_NOT_INFORMATIVE_RELATIVE_GRID:
                this.stateMachine.enterLocationNotAvailableState();
                break;
            default:
                break;
        }
        this.stateMachine.notifyUpdate(result.getReason(), radioScan);
        return result;
    }

    /** Called on every step tick: too many steps without an update leave the location unavailable. */
    @Override
    public void reset() {
        if (this.stateMachine.isMaxRetriesReached()) {
            this.stateMachine.enterLocationNotAvailableState();
        }
    }

    @Override
    public boolean isActive() {
        return this.navFilterReliable;
    }

    @Override
    public String toString() {
        return "AbnormalState{ status=" + getStatus() + ", isNavFilterReliable=" + isActive() + " }";
    }
}
