/*
 * Immutable value pairing a location fix with an uncertainty radius and the kind of source that
 * produced it, compared and hashed by all three fields.
 */
package com.sellaren.ips.internal.obfuscated;

public final class LocationEstimate {

    private final LocationFix location;
    private final double uncertaintyRadius;
    private final LocationSourceType locationSource;

    public LocationEstimate(LocationFix location, double uncertaintyRadius, LocationSourceType locationSource) {
        // Both object fields are checked at construction, so hashCode can call their hashCode
        // methods without null tests; the radius is not range-checked.
        Preconditions.checkNotNull(location, "location"); //$NON-NLS-1$
        Preconditions.checkNotNull(locationSource, "locationSource"); //$NON-NLS-1$
        this.location = location;
        this.uncertaintyRadius = uncertaintyRadius;
        this.locationSource = locationSource;
    }

    public final LocationFix getLocation() {
        return location;
    }

    public final double getUncertaintyRadius() {
        return uncertaintyRadius;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LocationEstimate)) return false;
        LocationEstimate that = (LocationEstimate) other;
        if (!Preconditions.areEqual(location, that.location)) return false;
        // The radius is boxed so that Preconditions.areEqual compares it as an object, the same
        // way as the other two fields.
        if (!Preconditions.areEqual(Double.valueOf(uncertaintyRadius), Double.valueOf(that.uncertaintyRadius))) return false;
        if (!Preconditions.areEqual(locationSource, that.locationSource)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = location.hashCode();
        // Double.hashCode mixes the bits of the radius into the standard 31-multiplier chain.
        result = result * 31 + Double.hashCode(uncertaintyRadius);
        result = result * 31 + locationSource.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LocationEstimate(location=" + this.location + ", uncertaintyRadius=" + this.uncertaintyRadius + ", locationSource=" + this.locationSource + ")";
    }

}
