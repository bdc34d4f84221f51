/*
 * Converts location values between the public FloorId, LocationAvailability and
 * LocationCoordinates types and the internal FloorNumber, AvailabilityState and LocationFix types.
 * A floor crosses over as the decimal string of its integer, and a null floor maps to null in both
 * directions, so coordinates without a floor convert both ways.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.FloorId;
import com.sellaren.ips.LocationAvailability;
import com.sellaren.ips.LocationCoordinates;

public final class LocationMappers {
    public static final FloorId toPublicFloorId(FloorNumber floor) {
        if (floor == null)
            return null;

        // Floor 2 becomes FloorId "2", and floor -1 becomes "-1".
        return new FloorId(String.valueOf(floor.toInt()));
    }

    public static final LocationAvailability toPublicAvailability(AvailabilityState availability) {
        LocationAvailability result;

        // Only AVAILABLE maps to Available; null and every other state become NotAvailable.
        if (availability != null)
            switch (availability) {
                case AVAILABLE:
                    result = LocationAvailability.Available;
                    break;
                default:
                    result = LocationAvailability.NotAvailable;
            }
        else
            result = LocationAvailability.NotAvailable;

        return result;
    }

    public static final LocationCoordinates toPublicCoordinates(LocationFix location) {
        Preconditions.checkNotNullParameter(location, "<this>");
        return new LocationCoordinates(location.getLatitude(),
                location.getLongitude(),
                toPublicFloorId(location.getFloor()));
    }

    public static final FloorNumber toInternalFloorId(FloorId floorId) {
        FloorNumber floor;
        if (floorId == null) {
            return null;
        } else {
            String value = floorId.getValue();
            Preconditions.checkNotNullExpressionValue(value, "value");
            // Throws NumberFormatException for any value that is not a decimal integer, such as
            // "B1".
            floor = new FloorNumber(Integer.parseInt(value));
            return floor;
        }
    }

    public static final LocationFix toInternalCoordinates(LocationCoordinates coordinates) {
        Preconditions.checkNotNullParameter(coordinates, "<this>");
        return new LocationFix(coordinates.getLatitude(),
                coordinates.getLongitude(),
                toInternalFloorId(coordinates.getFloorId()));
    }
}
