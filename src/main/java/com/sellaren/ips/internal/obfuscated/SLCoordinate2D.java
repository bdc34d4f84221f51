/*
 * Latitude and longitude coordinate that reads from and writes to JSON through GeoCoordinate and
 * adds its own string form.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

public class SLCoordinate2D extends GeoCoordinate {
    public SLCoordinate2D(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public SLCoordinate2D(GeoCoordinate coordinate) {
        super(coordinate);
    }

    public static SLCoordinate2D readFrom(JsonParser in) throws IOException, DescriptiveException {
        // Parses a GeoCoordinate from the parser, then builds an SLCoordinate2D from it through
        // the coordinate constructor.
        return new SLCoordinate2D(GeoCoordinate.read(in));
    }

    public void write(JsonGenerator jsw) throws JsonWriteException, IOException {
        super.write(jsw);
    }

    public String toString() {
        return "SLCoordinate2D: latitude = " + latitude + ", longitude = " + longitude;
    }
}
