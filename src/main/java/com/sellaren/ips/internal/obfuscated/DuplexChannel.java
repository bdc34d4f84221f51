/*
 * Exposes an input and an output ParticleUpdater, plus close to end the channel.
 */
package com.sellaren.ips.internal.obfuscated;

public interface DuplexChannel {
    ParticleUpdater getInput();

    ParticleUpdater getOutput();

    void close();
}
