package com.sellaren.ips.internal.obfuscated;

/**
 * {@link DistanceFunction} that returns 1 regardless of the particle set and network map.
 */
public final class UnitParticleWeight implements DistanceFunction {
    @Override
    public double distance(ParticleSetApi part, RecordFactory xy) {
        Preconditions.checkNotNull(part, "particleSet"); //$NON-NLS-1$
        Preconditions.checkNotNull(xy, "networkMap"); //$NON-NLS-1$
        // Every particle set gets the same weight, but both arguments are still null-checked
        // first.
        return 1;
    }
}
