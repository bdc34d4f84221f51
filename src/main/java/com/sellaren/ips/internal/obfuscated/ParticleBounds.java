package com.sellaren.ips.internal.obfuscated;

/**
 * Mean and spread of the particles' heading bias, in radians, as a particle set reports them
 * (ParticleSetApi.getBounds); a set whose particles carry no bias reports zero for both.
 */
public interface ParticleBounds {
    double getMean();

    double getSpread();
}
