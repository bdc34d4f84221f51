package com.sellaren.ips.internal.obfuscated;

/**
 * Base of the beacon ids that stand for themselves as local radio ids (BeaconName).
 */
public abstract class BeaconIdentifier extends LocalRadioId {
}
