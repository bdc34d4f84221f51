/*
 * Lifecycle interface with start, stop and an update that receives a BLE scan, location fix,
 * location status and app state.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Controller {
	void start();

	void update(BleScan bleScan, LocationFix location, LocationStatus status, ApplicationState appState);

	void stop();
}
