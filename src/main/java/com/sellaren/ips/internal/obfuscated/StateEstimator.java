/*
 * Tracks a three-component vector with one AxisEstimator per axis, each created with the same
 * process noise and seeded from the matching component of the initial state. predict feeds each
 * measured component and the time step to its estimator, then stores and returns the combined
 * result as the new state.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

public final class StateEstimator {
    public final Vector3 getState() {
        return this.state;
    }

    public final Vector3 predict(Vector3 vector3, double deltaTimeSeconds) {
        NullChecks.checkParameter(vector3, "measurement");
        // Indices 0, 1 and 2 are x, y and z, in the same order as the estimators were created at
        // 1159.
        Vector3 vector32 = new Vector3Impl(this.models.get(0).update(vector3.getX(), deltaTimeSeconds), this.models.get(1).update(vector3.getY(), deltaTimeSeconds), this.models.get(2).update(vector3.getZ(), deltaTimeSeconds));
        this.state = vector32;
        return vector32;
    }

    public StateEstimator(double processNoise, Vector3 initState) {
        NullChecks.checkParameter(initState, "initState");
        this.processNoise = processNoise;
        this.state = initState;
        // The list always holds exactly three estimators, one for each component in x, y, z order.
        this.models = IterableUtils.listOf(new AxisEstimator[]{new AxisEstimator(this.processNoise, initState.getX()), new AxisEstimator(this.processNoise, initState.getY()), new AxisEstimator(this.processNoise, initState.getZ())});
    }

    private final double processNoise;
    private Vector3 state;
    private final List<AxisEstimator> models;
}
