/*
 * Read-only contract for anything that reports a planar location as X and Y coordinates.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Estimate {
	public double getLocationX();

	public double getLocationY();


}
