/*
 * Exposes DoubleBase's double-to-int conversion as a static call on this subclass.
 */
package com.sellaren.ips.internal.obfuscated;

public final class DoubleHelper extends DoubleBase {
	public static int toInt(double n) {
		return DoubleBase.toInt(n);
	}
}
