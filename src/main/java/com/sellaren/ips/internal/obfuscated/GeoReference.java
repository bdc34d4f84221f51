/*
 * Converts between latitude/longitude fixes and local metric x/y points for one network, anchored
 * at a reference location with an orientation in radians and a scale. localOffset projects a
 * geographic point relative to a base, then rotates and divides by the scale; applyOffset inverts
 * these steps in reverse order. encode and decode apply this pair with the stored reference and
 * keep the floor number unchanged. fromJson builds a reference from a JSON object, reading
 * orientation in degrees and defaulting a missing scale to 1.0.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

public class GeoReference implements Codec {
    private SLCoordinate2D networkLocation;
    private double networkOrientation;
    private double networkScale;

    public GeoReference(GeoReference toCopy) {
        // Copy constructor; the location goes through the SLCoordinate2D copy constructor via the
        // main constructor.
        this(new SLCoordinate2D(toCopy.networkLocation), toCopy.networkOrientation, toCopy.networkScale);
    }

    public GeoReference(SLCoordinate2D location, double orientation, double scale) {
        // The stored location is a new SLCoordinate2D built from the argument rather than the
        // caller's object.
        networkLocation = new SLCoordinate2D(location);
        networkOrientation = orientation;
        networkScale = scale;
    }

    public SLCoordinate2D getNetworkLocation() {
        return networkLocation;
    }

    public double relativeOrientation(double orientation) {
        // Result is the stored orientation minus the argument, in the same units as the stored
        // orientation.
        return networkOrientation - orientation;
    }

    public double relativeOrientationTo(double orientation) {
        return networkOrientation - orientation;
    }

    public static double distance(GeoCoordinate a, GeoCoordinate b) {
        // Orientation 0 and scale 1 leave the projected offset unrotated and unscaled, so the
        // result is the straight-line length of the local offset.
        return localOffset(a, b, 0, 1).getLength();
    }

    public static XyMetricPoint localOffset(GeoCoordinate a, GeoCoordinate b, double orientation, double scale) {
        // The latitude difference in radians times the constant gives x, and the longitude
        // difference is also narrowed by cos of the base latitude and negated for y. For example,
        // a point 0.001 degrees north of the base gives x of about 111.13 and y of 0.
        XyMetricPoint xy = new XyMetricPoint(
                (a.getLatitude() - b.getLatitude()) * Math.PI / 180 * 6.3674446571225E06,
                -(a.getLongitude() - b.getLongitude()) * Math.PI / 180 * 6.3674446571225E06 *
                        Math.cos(b.getLatitude() * Math.PI / 180));

        // Rotation comes before division by the scale; applyOffset undoes these steps in the
        // opposite order.
        return xy.rotate(orientation).scale(1 / scale);
    }

    public static GeoReference fromJson(JsonParser p) throws IOException, DescriptiveException {
        Double orientation = null;
        Double scale = null;
        SLCoordinate2D location = null;

        int i = 0;
        // Reads key/value pairs until the closing brace of the current object; the parser must
        // already be inside the object.
        while (p.nextToken() != JsonToken.END_OBJECT) {
            // Caps the loop at 1000 pairs so malformed input cannot keep the loop running
            // indefinitely.
            if (i++ >= 1000) {
                throw new DescriptiveException("Hit the iteration threshold, parsing failed.");
            }
            String key = p.getCurrentName();
            p.nextToken();

            if ("networkOrientation".equals(key)) {
                // JSON gives degrees and the result is stored in radians, so 90 becomes PI/2.
                orientation = p.getDoubleValue() * Math.PI / 180;
            } else if ("networkLocation".equals(key)) {
                location = SLCoordinate2D.readFrom(p);
            } else if ("networkScale".equals(key)) {
                scale = p.getDoubleValue();
            } else if (p.getCurrentToken() != null) {
                // Unknown keys are skipped together with any nested object or array so parsing
                // resumes at the next key.
                p.skipChildren();
            }
        }

        // Orientation and location are required, while a missing scale falls back to 1.0 just
        // below.
        if (orientation == null) {
            throw new MissingFieldException("networkOrientation object is missing");
        }

        if (location == null) {
            throw new MissingFieldException("networkLocation field is missing");
        }

        if (scale == null) {
            scale = 1.0;
        }

        return new GeoReference(location, orientation, scale);
    }

    @Override
    public XyfMetricPoint encode(LocationFix location) {
        return toLocal(location, networkLocation, networkOrientation, networkScale);
    }

    public static XyfMetricPoint toLocal(LocationFix coord, GeoCoordinate base, double orientation, double scale) {
        XyMetricPoint xy = localOffset(coord.getCoordinate(), base, orientation, scale);
        return new XyfMetricPoint(xy, coord.getFloor());
    }

    @Override
    public LocationFix decode(XyfMetricPoint point) {
        return toGeo(point, networkLocation, networkOrientation, networkScale);
    }

    public static LocationFix toGeo(XyfMetricPoint point, GeoCoordinate base, double orientation, double scale) {
        GeoCoordinate p = applyOffset(point.getXy(), base, orientation, scale);
        return new LocationFix(p.getLatitude(), p.getLongitude(), point.getFloorNr());
    }

    public static GeoCoordinate applyOffset(XyMetricPoint offset, GeoCoordinate base, double orientation, double scale) {
        // Inverse of localOffset: multiply by the scale, rotate by the negated orientation, then
        // turn metres back into degrees around the base.
        XyMetricPoint xy = offset.scale(scale).rotate(-orientation);
        return new GeoCoordinate(
                base.getLatitude() + (xy.getX() * (180 / Math.PI)) / 6.3674446571225E06,
                base.getLongitude() - (xy.getY() * (180 / Math.PI)) /
                        (6.3674446571225E06 * Math.cos(base.getLatitude() * Math.PI / 180)));
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        GeoReference that = (GeoReference) object;
        // Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, which keeps
        // equals consistent with the bit-based hashCode below.
        if (Double.compare(that.networkOrientation, networkOrientation) != 0)
            return false;
        if (Double.compare(that.networkScale, networkScale) != 0)
            return false;
        return networkLocation != null ? networkLocation.equals(that.networkLocation) : that.networkLocation == null;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Builds the hash from the raw bits of each double, matching the Double.compare checks in
        // equals.
        result = (networkLocation != null ? networkLocation.hashCode() : 0);
        temp = Double.doubleToLongBits(networkOrientation);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(networkScale);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "GeoRef{networkLocation=" + networkLocation +
                ", networkOrientation=" + networkOrientation +
                ", networkScale=" + networkScale + "}";
    }
}
