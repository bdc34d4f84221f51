/*
 * Builds a position state machine from parameters, a scan state provider and a position
 * calculator. It registers five state objects, each built with a reference back to this machine.
 * It then starts the machine in the initial location-not-available state.
 */
package com.sellaren.ips.internal.obfuscated;

public final class DefaultPositioningPipeline extends AbstractPositionStateMachine {

    public DefaultPositioningPipeline(Parameters para, ScanStateProvider radioUpdater,
                               PositionCalculator pointEstimator) {
        super(para, radioUpdater, pointEstimator);
        // Java needs super first, so the checks follow it.
        Preconditions.checkParameterNotNull(para, "para");
        Preconditions.checkParameterNotNull(radioUpdater, "radioUpdater");
        Preconditions.checkParameterNotNull(pointEstimator, "pointEstimator");

        setNormalState(new NormalState(this));
        setAbnormalState(new AbnormalState(this));
        setReinitPerformedState(new ReinitPerformedState(this));
        setLocationNotAvailableState(new LocationNotAvailableState(this));
        setInitLocationNotAvailableState(new InitLocationNotAvailableState(this));

        // The start state is chosen last, after every state is registered, so the getter returns
        // the instance created just above.
        setState(getInitLocationNotAvailableState());
    }

}
