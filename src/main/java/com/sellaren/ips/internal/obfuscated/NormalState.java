/*
 * A location state that reports CONFIRMED status and treats the navigation filter as reliable. For
 * each radio scan it asks the state machine's radio updater for a result and moves the machine to
 * an abnormal or reinit-performed state according to the result's reason. It then notifies the
 * machine of the update and returns the result unchanged. Reset moves to the abnormal state only
 * once the machine's retry limit is reached.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;

public final class NormalState implements LocationState {
    private final AbstractPositionStateMachine stateMachine;
    private final String stateName = NormalState.class.getSimpleName();
    private final LocationStatus status = LocationStatus.CONFIRMED;
    private final boolean navFilterReliable = true;

    @Override
    public LocationStatus getStatus() {
        return this.status;
    }

    @Override
    public StateResult process(RadioScanData radioScan) {
        Intrinsics.checkNotNullParameter(radioScan, "radioScan");
        StateResult result = this.stateMachine.getRadioUpdater().getPrimaryState(radioScan);
        switch (result.getReason()) {
            // A standard update counts as healthy, and resets the update counter, when scan-metric
            // checking is off or the machine deems the result relevant. Otherwise there is no
            // break, so control falls into the no-update cases below and the machine goes
            // abnormal.
            case STANDARD_UPDATE:
                if (!this.stateMachine.getSettings().isScanMetricsCheckEnabled() || this.stateMachine.isRelevantUpdate(result)) {
                    this.stateMachine.resetUpdateCounter();
                    break;
                }
            case NO_UPDATE:
            case NO_UPDATE_HEALTHSTATE:
            case NO_UPDATE_FEW_RADIO:
            case NO_UPDATE_FEW_RADIO_REINIT:
            case SCAN_NOT_INFORMATIVE_RELATIVE_GRID:
            case NO_UPDATE_NO_RADIO:
                this.stateMachine.enterAbnormalState();
                break;
            // Any of the three reinit reasons moves the machine to the reinit-performed state,
            // whatever the scan's quality.
            case LOCAL_REINIT:
            case FLOOR_REINIT:
            case GLOBAL_REINIT:
                this.stateMachine.enterReinitPerformedState();
                break;
        }
        // Runs for every reason, after any state change above, so listeners of the machine see the
        // new state along with the update.
        this.stateMachine.notifyUpdate(result.getReason(), radioScan);
        return result;
    }

    public NormalState(AbstractPositionStateMachine stateMachine) {
        Intrinsics.checkNotNullParameter(stateMachine, "stateMachine");
        this.stateMachine = stateMachine;
    }

    @Override
    public boolean isActive() {
        return this.navFilterReliable;
    }

    @Override
    public void reset() {
        // Below the retry limit, reset leaves the machine in this state.
        if (this.stateMachine.isRetryLimitReached()) {
            this.stateMachine.enterAbnormalState();
        }
    }

    @Override
    public String toString() {
        return "NormalState{ status=" + getStatus() + ", isNavFilterReliable=" + isActive() + " }";
    }
}
