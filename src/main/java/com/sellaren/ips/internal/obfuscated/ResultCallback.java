/*
 * A callback that receives a single NativeStepCount result.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ResultCallback {
	void onResult(NativeStepCount result);
}
