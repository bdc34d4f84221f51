package com.sellaren.ips.internal.obfuscated;

/**
 * Builds particle sets (routes) over network positions.
 */
public interface RouteBuilder extends ParticleSetFactoryApi {
}
