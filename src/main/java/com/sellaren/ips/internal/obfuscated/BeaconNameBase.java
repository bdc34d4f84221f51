package com.sellaren.ips.internal.obfuscated;

/**
 * Base of the SL beacon names (SLBeaconName), whose local radio id is the BeaconId they stand for.
 */
public abstract class BeaconNameBase extends NetworkRadioId {
}
