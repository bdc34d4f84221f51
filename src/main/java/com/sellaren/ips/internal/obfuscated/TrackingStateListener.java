/*
 * Callbacks for samples added or removed and for start and stop, with queries for four state
 * flags.
 */
package com.sellaren.ips.internal.obfuscated;

public interface TrackingStateListener {
	
	void onSampleAdded( SensorStateListener sample );
	
	void onSampleRemoved( SensorStateListener sample );
	
	void onStart();
	
	void onStop();
	
	boolean isActive();
	
	boolean isPaused();
	
	boolean isRecording();
	
	boolean isCalibrated();
}
