package com.sellaren.ips.internal.obfuscated;

/**
 * Base of the SL beacon names (BeaconName2), whose local radio id is the BeaconId they stand for.
 */
public abstract class BeaconNameBase extends NetworkRadioId {
}
