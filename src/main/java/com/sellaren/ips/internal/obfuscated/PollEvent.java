package com.sellaren.ips.internal.obfuscated;

/**
 * A record the data logger takes from a poll of device state.
 */
public interface PollEvent {
}
