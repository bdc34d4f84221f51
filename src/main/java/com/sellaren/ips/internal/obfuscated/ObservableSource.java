/*
 * Supplies a snapshot and accepts observer and callback registrations.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ObservableSource {
    PositionFilterFactory getSnapshot();

    void addObserver(ParticleSetApi p0);

    void addCallback(CategorizedRadioScan p0);
}
