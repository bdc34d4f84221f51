/*
 * A Measurement that also exposes a single double value.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ScalarSource extends Measurement {
	double getValue();
}
