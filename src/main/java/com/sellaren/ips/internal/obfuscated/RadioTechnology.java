/*
 * Enumerates the radio kinds, with UNDEFINED for none of the others.
 */
package com.sellaren.ips.internal.obfuscated;

public enum RadioTechnology {
	WIFI,
	BLE,
	IBEACON_IOS,
	UNDEFINED;

}
