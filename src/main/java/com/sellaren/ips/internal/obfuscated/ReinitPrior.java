/*
 * Immutable value holding a location estimate, an optional heading estimate and the time of the
 * location, with equality and hashing over all three.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ReinitPrior {

	private final LocationEstimate locationEstimate;

	private final NavFilterHeadingEstimate navFilterHeadingEstimate;

	private final double locationTimeInSec1970;

	public ReinitPrior(
		double locationTimeInSec1970,
		LocationEstimate locationEstimate,
		NavFilterHeadingEstimate navFilterHeadingEstimate
	) {
		super();
		// Only the location is required; the heading estimate may be null, and hashCode treats a
		// null heading as 0.
		Preconditions.checkParameterIsNotNull(locationEstimate, "locationEstimate");
		this.locationTimeInSec1970 = locationTimeInSec1970;
		this.locationEstimate = locationEstimate;
		this.navFilterHeadingEstimate = navFilterHeadingEstimate;
	}

	public final LocationEstimate getLocationEstimate() {
		return locationEstimate;
	}

	public final NavFilterHeadingEstimate getNavFilterHeadingEstimate() {
		return navFilterHeadingEstimate;
	}

	public final double getLocationTimeInSec1970() {
		return locationTimeInSec1970;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ReinitPrior)) {
			return false;
		}
		ReinitPrior that = (ReinitPrior) other;
		// The time is boxed so that Preconditions.areEqual compares it as an object, like the
		// other two fields.
		if (!Preconditions.areEqual(Double.valueOf(locationTimeInSec1970),
			Double.valueOf(that.locationTimeInSec1970))) {
			return false;
		}
		if (!Preconditions.areEqual(locationEstimate, that.locationEstimate)) {
			return false;
		}
		if (!Preconditions.areEqual(navFilterHeadingEstimate, that.navFilterHeadingEstimate)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Combines the three fields with multiplier 31, starting from the time's Double hash.
		int result = Double.hashCode(locationTimeInSec1970);
		result = result * 31 + locationEstimate.hashCode();
		NavFilterHeadingEstimate heading = navFilterHeadingEstimate;
		result = result * 31 + (heading != null ? heading.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		double time = locationTimeInSec1970;
		LocationEstimate estimate = locationEstimate;
		NavFilterHeadingEstimate heading = navFilterHeadingEstimate;
		return "ReinitPrior(locationTimeInSec1970=" + time + ", locationEstimate=" + estimate
			+ ", navFilterHeadingEstimate=" + heading + ")";
	}
}
