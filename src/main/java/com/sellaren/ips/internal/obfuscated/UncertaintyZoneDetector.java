/*
 * Classifies a location as INSIDE, OUTSIDE or UNDECIDED with respect to a zone. Missing
 * availability, or a location not from a SellarenLocationSource, gives OUTSIDE. Any availability
 * other than Available, or an uncertainty radius above the limit, gives UNDECIDED. Otherwise the
 * zone geometry decides: a contained point is inside, an excluded point is outside, and a point
 * that is neither is undecided.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.Location;
import com.sellaren.ips.LocationAvailability;
import com.sellaren.ips.LocationCoordinates;
import com.sellaren.ips.SellarenLocationSource;

public final class UncertaintyZoneDetector implements ZoneStateCalculator {
    public static final Companion Companion = new Companion(null);
    private final double maxUncertaintyRadius;

    public UncertaintyZoneDetector(double maxUncertaintyRadius) {
        this.maxUncertaintyRadius = maxUncertaintyRadius;
    }

    @Override
    public ZoneState calculate(ZoneDetectionData zoneDetectionData, LocationAvailability locationAvailability, final ZoneInternal internalZone) {
        Preconditions.checkParameterNotNull(zoneDetectionData, "zoneDetectionData");
        Preconditions.checkParameterNotNull(internalZone, "zone");

        Location mapLocation = zoneDetectionData.getLocation();

        // A null availability is handled before the comparison with Available. A location from
        // another source is treated as outside, not undecided.
        if (locationAvailability == null || !(mapLocation.getSource() instanceof SellarenLocationSource)) {
            return ZoneState.OUTSIDE;
        }

        // The radius limit is inclusive: with a limit of 5.0, a radius of 5.0 goes on to the
        // geometry test and 5.01 gives UNDECIDED.
        if (locationAvailability != LocationAvailability.Available ||
                mapLocation.getUncertaintyRadius() > maxUncertaintyRadius) {
            return ZoneState.UNDECIDED;
        }

        LocationCoordinates coordinates = mapLocation.getCoordinates();
        Preconditions.checkValueNotNull(coordinates, "location.coordinates");
        // contains is tested before excludes, so a point the geometry reports as contained is
        // INSIDE whatever excludes would say.
        if (internalZone.getGeometry().contains(LocationMappers.toInternalCoordinates(coordinates))) {
            return ZoneState.INSIDE;
        }
        LocationCoordinates outsideCoordinates = mapLocation.getCoordinates();
        Preconditions.checkValueNotNull(outsideCoordinates, "location.coordinates");
        if (!internalZone.getGeometry().excludes(LocationMappers.toInternalCoordinates(outsideCoordinates))) {
            return ZoneState.UNDECIDED;
        } else {
            return ZoneState.OUTSIDE;
        }
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
