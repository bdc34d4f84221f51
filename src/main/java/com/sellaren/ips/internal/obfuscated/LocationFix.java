/*
 * Extends GeoCoordinate with a floor that may be missing, and reads and writes itself as JSON
 * fields. writeFields and readFrom mirror each other: floorNr is written only when a floor is
 * known, and reading treats its absence as a null floor. equals and hashCode add the floor to the
 * base class's comparison and hash.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;

/**
 * A geographic point on a floor; the floor may be null (unknown).
 */
public class LocationFix extends GeoCoordinate {
    private final FloorNumber floor;

    public LocationFix(GeoCoordinate coordinate, FloorNumber floor) {
        super(coordinate);
        this.floor = floor;
    }

    public LocationFix(double latitude, double longitude, FloorNumber floor) {
        super(latitude, longitude);
        this.floor = floor;
    }

    /** The point without its floor. */
    public GeoCoordinate getCoordinate() {
        // Builds a new GeoCoordinate from the two fields and leaves the floor out.
        return new GeoCoordinate(latitude, longitude);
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

    /** Reads the object that writeFields fills (from its START_OBJECT); without floorNr the floor is null. */
    public static LocationFix readFrom(JsonParser in) throws java.io.IOException, DescriptiveException {
        // Latitude and longitude are boxed so that a missing field stays null and can be told
        // apart from 0.0. A missing coordinate throws, while a missing floorNr is allowed.
        Double latitude = null;
        Double longitude = null;
        FloorNumber floor = null;
        // Fields are read until the token after a value is not a field name, normally the
        // END_OBJECT that closes the object.
        while (in.nextToken() == JsonToken.FIELD_NAME) {
            String key = in.getCurrentName();
            // Moves onto the field's value. Keys other than the three known ones are passed over
            // with skipChildren.
            in.nextToken();
            if ("latitude".equals(key)) {
                latitude = in.getDoubleValue();
            } else if ("longitude".equals(key)) {
                longitude = in.getDoubleValue();
            } else if ("floorNr".equals(key)) {
                floor = new FloorNumber(in.getIntValue());
            } else {
                in.skipChildren();
            }
        }
        if (latitude == null) {
            throw new MissingFieldException("latitude field is missing");
        }
        if (longitude == null) {
            throw new MissingFieldException("longitude field is missing");
        }
        return new LocationFix(latitude, longitude, floor);
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && (floor == null ? ((LocationFix) o).floor == null : floor.equals(((LocationFix) o).floor));
    }

    @Override
    public int hashCode() {
        // Example: with a null floor the added term is 0, so the hash is 31 times the base hash.
        return 31 * super.hashCode() + (floor == null ? 0 : floor.hashCode());
    }

    @Override
    public String toString() {
        return "LocationFix(latitude=" + latitude + ", longitude=" + longitude + ", floor=" + floor + ")";
    }
}
