package com.sellaren.ips.internal.obfuscated;

/**
 * Moves a particle through the network map: the particle filter's measurement model, handing each
 * sample to the Simulator callbacks.
 */
public interface GeometryListener extends Simulator {
}
