package com.sellaren.ips.internal.obfuscated;

/**
 * A record of what the SDK reported to the app (location, heading, source, availability), as the
 * data logger takes it.
 */
public interface SdkRecord extends Reading {
}
