package com.sellaren.ips.internal.obfuscated;

/**
 * A radio id given out for the positioning network: the SL beacon names (SLBeaconName, through
 * BeaconNameBase), all under the network's BEACON_UUID.
 */
public abstract class NetworkRadioId extends RadioId {
	/** Reads the "minor.major.suffix" form that SLBeaconName writes; null when id is not in it. */
	public static RadioId parse(String id) {
		return SLBeaconName.parse(id);
	}
}
