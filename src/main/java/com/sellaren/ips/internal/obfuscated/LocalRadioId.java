package com.sellaren.ips.internal.obfuscated;

/**
 * A radio id that the beacon itself sends: an iBeacon's uuid/major/minor (BeaconId) or a beacon's
 * name (BeaconName, through BeaconIdentifier).
 */
public abstract class LocalRadioId extends RadioId {
	/** Reads the "minor_major_uuid" form that BeaconId writes; null when id is not in it. */
	public static RadioId parse(String id) {
		return BeaconId.tryParse(id);
	}
}
