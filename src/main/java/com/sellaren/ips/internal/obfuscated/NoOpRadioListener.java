/*
 * ObservableSource whose snapshot is always null and whose add methods only check their argument
 * for null, registering nothing.
 */
package com.sellaren.ips.internal.obfuscated;

public final class NoOpRadioListener implements ObservableSource {
    @Override
    public PositionFilterFactory getSnapshot() {
        return null;
    }

    @Override
    public void addObserver(ParticleSetApi partiples) {
        Preconditions.requireParameterNotNull(partiples, "particleSet0");
    }

    @Override
    public void addCallback(CategorizedRadioScan radioMeasurements) {
        Preconditions.requireParameterNotNull(radioMeasurements, "radioScan");
    }
}
