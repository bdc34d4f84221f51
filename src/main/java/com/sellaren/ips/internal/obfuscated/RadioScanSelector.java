package com.sellaren.ips.internal.obfuscated;

import java.util.List;

/**
 * Accepts a list of any RadioScan subtype plus a device id, and returns plain RadioScan elements.
 */
public interface RadioScanSelector {
	public List<RadioScan> resample(List<? extends RadioScan> scans, long deviceId);
}
