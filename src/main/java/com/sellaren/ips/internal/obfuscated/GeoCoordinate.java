/*
 * Holds an immutable latitude and longitude pair and moves it to and from JSON objects. read pulls
 * the two fields from a parser placed on the object's start token, and write emits the same two
 * fields. equals and hashCode compare the doubles with Double.compare and Double.hashCode.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

/**
 * A geographic point: latitude and longitude in degrees. In JSON an object with the fields
 * "latitude" and "longitude", both required.
 */
public class GeoCoordinate {
    /**
     * Set once in the constructor with no range check, so any double, NaN included, is kept as
     * given.
     */
    protected final double latitude;
    protected final double longitude;

    public GeoCoordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public GeoCoordinate(GeoCoordinate coordinate) {
        // A null coordinate throws NullPointerException when its fields are read.
        this(coordinate.latitude, coordinate.longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Reads the object at the parser's current token (its START_OBJECT); unknown fields are skipped.
     */
    public static GeoCoordinate read(JsonParser in) throws IOException, DescriptiveException {
        // Boxed so that a field absent from the input stays null and can be reported below.
        Double latitude = null;
        Double longitude = null;
        while (in.nextToken() == JsonToken.FIELD_NAME) {
            String key = in.getCurrentName();
            // Moves from the field name to its value; a repeated key overwrites the earlier value.
            in.nextToken();
            if ("latitude".equals(key)) {
                latitude = in.getDoubleValue();
            } else if ("longitude".equals(key)) {
                longitude = in.getDoubleValue();
            } else {
                in.skipChildren();
            }
        }
        // Latitude is checked first, so an object lacking both fields reports only latitude.
        if (latitude == null) {
            throw new MissingFieldException("latitude field is missing");
        }
        if (longitude == null) {
            throw new MissingFieldException("longitude field is missing");
        }
        return new GeoCoordinate(latitude, longitude);
    }

    public static GeoCoordinate fromJson(JsonParser in) throws IOException, DescriptiveException {
        return read(in);
    }

    /**
     * Writes this point as an object.
     */
    public void write(JsonGenerator out) throws JsonWriteException, IOException {
        out.writeStartObject();
        out.writeNumberField("latitude", latitude);
        out.writeNumberField("longitude", longitude);
        out.writeEndObject();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GeoCoordinate that = (GeoCoordinate) o;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, matching
        // Double.hashCode.
        return Double.compare(that.latitude, latitude) == 0 && Double.compare(that.longitude, longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "GeoCoordinate(latitude=" + latitude + ", longitude=" + longitude + ")";
    }
}
