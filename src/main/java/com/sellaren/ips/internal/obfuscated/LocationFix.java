package com.sellaren.ips.internal.obfuscated;

/**
 * A geographic point on a floor; the floor may be null (unknown).
 */
public class LocationFix extends SpatialIndex {
    private final FloorNumber floor;

    public LocationFix(SpatialIndex coordinate, FloorNumber floor) {
        super(coordinate);
        this.floor = floor;
    }

    public LocationFix(double latitude, double longitude, FloorNumber floor) {
        super(latitude, longitude);
        this.floor = floor;
    }

    /** The point without its floor. */
    public SpatialIndex getCoordinate() {
        return new SpatialIndex(latitude, longitude);
    }

    public FloorNumber getFloor() {
        return floor;
    }

    /** Writes latitude, longitude and floorNr (when known) as fields of the object being written. */
    public void writeFields(JsonGenerator out) throws JsonWriteException, java.io.IOException {
        out.writeNumberField("latitude", latitude);
        out.writeNumberField("longitude", longitude);
        if (floor != null) {
            out.writeNumberField("floorNr", floor.toInt());
        }
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && (floor == null ? ((LocationFix) o).floor == null : floor.equals(((LocationFix) o).floor));
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + (floor == null ? 0 : floor.hashCode());
    }

    @Override
    public String toString() {
        return "LocationFix(latitude=" + latitude + ", longitude=" + longitude + ", floor=" + floor + ")";
    }
}
