package com.sellaren.ips;

import com.sellaren.ips.internal.obfuscated.LocationUtilsKt;

/**
 * A simple collection of latitude, longitude, and floor-id.
 * Identical structure to the {@link Location} without the time of recording,
 * source, and uncertainty radius.
 */
public class LocationCoordinates {
    private final double latitude;
    private final double longitude;
    private final FloorId floorId;

    public LocationCoordinates(double latitude, double longitude, FloorId floorId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.floorId = floorId;
    }

    public FloorId getFloorId() {
        return floorId;
    }

    /**
     * Delegates to LocationUtilsKt.distanceBetween, which receives both whole objects, floor ids
     * included.
     */
    public double getHorizontalDistanceTo(LocationCoordinates destination) {
        return LocationUtilsKt.distanceBetween(this, destination);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
