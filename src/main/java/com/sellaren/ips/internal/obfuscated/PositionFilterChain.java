/*
 * Applies the chosen smoothing method to a raw map position estimate. LAMBDA_FILTER runs the
 * estimate through one PositionSmoother, which keeps its state between calls, and NONE passes the
 * estimate through unchanged.
 */
package com.sellaren.ips.internal.obfuscated;

public final class PositionFilterChain {
    public final MapPosEstimate apply(MapPosEstimate rawMapPosEst, MovementType motionType, PositionSmootherMethod method) {
        Preconditions.checkParameterNotNull(rawMapPosEst, "rawMapPosEst");
        Preconditions.checkParameterNotNull(motionType, "motionType");
        Preconditions.checkParameterNotNull(method, "method");
        switch (method) {
            case LAMBDA_FILTER:
                rawMapPosEst = this.gate.update(rawMapPosEst, motionType);
                break;
            // Resetting under NONE means a later switch back to LAMBDA_FILTER starts from a fresh
            // smoother state.
            case NONE:
                this.reset();
                break;
            default:
                // Any other method value is rejected with InternalRuntimeException.
                throw new InternalRuntimeException();
        }

        return rawMapPosEst;
    }

    public final void reset() {
        this.gate.reset();
    }
    private final PositionSmoother gate;


    public PositionFilterChain(Parameters settings) {
        Preconditions.checkParameterNotNull(settings, "settings");
        this.gate = new PositionSmoother(settings);
    }
}
