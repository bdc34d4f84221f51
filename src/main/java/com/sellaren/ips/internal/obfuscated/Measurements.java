package com.sellaren.ips.internal.obfuscated;

/**
 * Read access to a set of measurement values.
 */
public interface Measurements {
	
	/**
	 * This interface fixes no units or ranges for any value.
	 */
	double getElevation();

	double getBearing();

	double getCompass();

	double getCompassOffset();

	double getUncertainty();

	double getStepRateSmoothing();

	double getJitter();

	boolean isActivityDetectionEnabled();
}
