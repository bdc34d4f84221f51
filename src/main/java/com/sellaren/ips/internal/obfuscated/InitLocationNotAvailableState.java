/*
 * Location state that reports NO_LOCATION_AVAILABLE and passes each radio scan to the state
 * machine's radio updater. When the resulting reason is one of the three reinit reasons, the state
 * first switches the machine into its reinit-performed state and then reports the reason and scan
 * through notifyUpdate. Any other reason leaves the machine where it is. isActive returns
 * navFilterReliable, which this class never assigns, so it reads false.
 */
package com.sellaren.ips.internal.obfuscated;

public final class InitLocationNotAvailableState implements LocationState
{

    private final AbstractPositionStateMachine stateMachine;

    private final String name;

    private final LocationStatus status;

    private boolean navFilterReliable;

    @Override
    public LocationStatus getStatus()
    {
        return this.status;
    }

    @Override
    public StateResult process(RadioScanData radioScan)
    {
        Preconditions.checkNotNullParameter(radioScan, "radioScan");
        // The reason carried by this result decides the transition below and is also the reason
        // that gets reported.
        StateResult reloductionResult = stateMachine.getRadioUpdater().getSecondaryState(radioScan);
        switch(reloductionResult.getReason())
        {
            case LOCAL_REINIT:
            case FLOOR_REINIT:
            case GLOBAL_REINIT:
                // Runs before notifyUpdate, so the machine is already in the reinit state when the
                // update is reported.
                stateMachine.enterReinitPerformedState();
                break;
            default:
                break;
        }
        stateMachine.notifyUpdate(reloductionResult.getReason(), radioScan);
        return reloductionResult;

    }

    public InitLocationNotAvailableState(AbstractPositionStateMachine stateMachine)
    {
        Preconditions.checkNotNullParameter(stateMachine, "stateMachine");
        this.stateMachine = stateMachine;
        String simpleName = InitLocationNotAvailableState.class.getSimpleName();
        Preconditions.checkNotNullExpressionValue(simpleName, "this.javaClass.simpleName");
        // Holds the simple class name; toString prints a fixed prefix instead of this field.
        this.name = simpleName;
        this.status = LocationStatus.NO_LOCATION_AVAILABLE;
    }

    @Override
    public void reset()
    {
    }

    @Override
    public boolean isActive()
    {
        return this.navFilterReliable;
    }

    @Override
    public String toString()
    {
        LocationStatus status = this.getStatus();
        boolean reliable = this.isActive();
        return "InitLocationNotAvailableState{ status=" + status + ", isNavFilterReliable=" + reliable + "}";
    }
}
