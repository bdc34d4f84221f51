package com.sellaren.ips.internal.obfuscated;

/**
 * A radio id given out for the positioning network: the SL beacon names (BeaconName2, through
 * BeaconNameBase), all under the network's BEACON_UUID.
 */
public abstract class NetworkRadioId extends RadioId {
	/** Reads the "minor.major.suffix" form that BeaconName2 writes; null when id is not in it. */
	public static RadioId parse(String id) {
		return BeaconName2.parse(id);
	}
}
