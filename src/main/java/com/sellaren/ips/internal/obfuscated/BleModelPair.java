/*
 * Abstract pairing of two particle updaters, a generic BLE model and an iBeacon BLE model, exposed
 * as a duplex channel. getOutput returns the generic model and getInput the iBeacon one. Closing
 * the pair resets both through those getters, generic first.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BleModelPair implements DuplexChannel {

    private final ParticleUpdater genericBleModel;
    private final ParticleUpdater iBeaconBleModel;

    private BleModelPair(ParticleUpdater genericBleModel, ParticleUpdater iBeaconBleModel) {
        this.genericBleModel = genericBleModel;
        this.iBeaconBleModel = iBeaconBleModel;
    }

    /**
     * Public entry for subclasses, because the two-argument constructor is private; the marker
     * argument is ignored.
     */
    public BleModelPair(ParticleUpdater genericBleModel, ParticleUpdater iBeaconBleModel, DefaultConstructorMarker marker) {
        this(genericBleModel, iBeaconBleModel);
    }


    @Override
    public void close() {
        // Resets the generic model first, then the iBeacon model. If the first reset throws, the
        // second is not closed.
        getOutput().reset();
        getInput().reset();
    }

    @Override
    public ParticleUpdater getOutput() {
        return genericBleModel;
    }

    @Override
    public ParticleUpdater getInput() {
        return iBeaconBleModel;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(genericBleModel=" + getOutput() + ", iBeaconBleModel=" + getInput() + ")";
    }
}
