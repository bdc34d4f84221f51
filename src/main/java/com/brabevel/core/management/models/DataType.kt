/*
 * Lists the kinds of cached data, each tied to an integer code that native code also uses. fromInt
 * turns a code back into its constant, and toString returns a fixed name for each constant.
 */
package com.brabevel.core.management.models

import com.brabevel.core.util.JniAccess

/**
 * Type of cached data.
 */
@JniAccess(source = arrayOf("DataManagerListenerWrapper.hpp", "PerformanceMeasurementParams.cpp"),
		   method = arrayOf("constructor", "constructor", "createPerformanceMeasurementParams0"))
/**
 * The codes run from -1 to 10 and then jump to 12; no constant uses 11.
 */
enum class DataType(val value: Int) {
	/**
	 * Unknown.
	 */
	Unknown(-1),

	/**
	 * POI.
	 */
	Poi(0),

	/**
	 * Beacon.
	 */
	Beacon(1),

	/**
	 * Obstacle.
	 */
	Obstacle(2),

	/**
	 * Configuration.
	 */
	Configuration(3),

	/**
	 * Zone.
	 */
	Zone(4),

	/**
	 * Map data.
	 */
	Maps(5),

	/**
	 * Graph data.
	 */
	Graph(6),

	/**
	 * Internal version.
	 */
	Versions(7),

	/**
	 * Geofence.
	 */
	Geofence(8),

	/**
	 * Codec.
	 */
	Codec(9),

	/**
	 * Sites.
	 */
	Sites(10),

	/**
	 * Features.
	 */
	FeatureType(12);

	companion object {
		/**
		 * A code with no constant, such as 11 or 13, falls to Unknown just as -1 does. A caller
		 * therefore cannot tell an explicit unknown from an unmapped code.
		 */
		@JniAccess(source = arrayOf("PerformanceMeasurementParams.cpp"),method = arrayOf("createPerformanceMeasurementParams0"))
		fun fromInt(i: Int): DataType = when (i) {
			-1 -> Unknown
			0 -> Poi
			1 -> Beacon
			2 -> Obstacle
			3 -> Configuration
			4 -> Zone
			5 -> Maps
			6 -> Graph
			7 -> Versions
			8 -> Geofence
			9 -> Codec
			10 -> Sites
			// When a constant is added, add a branch here with the same code as its constructor.
			12 -> FeatureType
			else -> Unknown
		}
	}
	/**
	 * Each of the 13 constants has its own branch, so the else branch exists only to complete the
	 * when form.
	 */
	override fun toString(): String = when(this) {
		Poi -> "Poi"
		Beacon -> "Beacon"
		Obstacle -> "Obstacle"
		Configuration -> "Configuration"
		Zone -> "Zone"
		Versions -> "Versions"
		Graph -> "Graph"
		Maps -> "Maps"
		Geofence -> "Geofence"
		Codec -> "Codec"
		Sites -> "Sites"
		FeatureType -> "FeatureType"
		Unknown -> "Unknown"
		else -> "(unrecognised type)"
	}
}
