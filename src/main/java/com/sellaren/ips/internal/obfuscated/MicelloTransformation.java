/*
 * Holds one floor's mapping parameters between a SellarenIPS floor and a Micello level: scale,
 * rotation in radians, a geographic offset and an origin point. fromJson reads these from a JSON
 * object by field name, printing and skipping unknown fields, and every field is required. The
 * resulting object is read only through getFloor and toString.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

public class MicelloTransformation {
    private FloorNumber floor;
    private int levelId;
    private double scale;
    private double rotationRad;
    private GeoCoordinate offset;
    private SLCoordinate2D origin;

    public static MicelloTransformation fromJson(JsonParser parser) throws IOException, DescriptiveException {
        FloorNumber slFloorNr = null;
        Integer levelId = null;
        Double scale = null;
        Double rotationRad = null;
        GeoCoordinate offset = null;
        SLCoordinate2D origin = null;

        int i = 0;
        // The parser must be positioned inside the object; the loop stops at its matching
        // END_OBJECT.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            // Limits parsing to 10000 fields so malformed input cannot loop without end.
            if (i++ >= 10000)
                throw new DescriptiveException("Hit the iteration threshold, parsing failed.");

            String fieldName = parser.getCurrentName();

            parser.nextToken(); // move to value, or START_OBJECT/START_ARRAY
            if (fieldName.equals("slFloorNr")) {
                // JSON field slFloorNr becomes the floor number and micelloLevelId the level id.
                slFloorNr = new FloorNumber((int)parser.getIntValue());
            } else if (fieldName.equals("micelloLevelId")) {
                levelId = (int)parser.getIntValue();
            } else if (fieldName.equals("scale")) {
                scale = parser.getDoubleValue();
            } else if (fieldName.equals("rotationRad")) {
                rotationRad = parser.getDoubleValue();
            } else if (fieldName.equals("offset")) {
                // Nested values are handed to GeoCoordinate.fromJson and SLCoordinate2D.readFrom,
                // which consume their own sub-objects.
                offset = GeoCoordinate.fromJson(parser);
            } else if (fieldName.equals("origin")) {
                origin = SLCoordinate2D.readFrom(parser);
            } else {
                // Unknown fields are reported on standard output and their nested content skipped,
                // so parsing continues with the next field.
                System.out.println("Unrecognized field '" + fieldName + "'!");
                if (parser.getCurrentToken() != null)
                    parser.skipChildren();
            }
        }

        // All six fields are mandatory and none gets a default, so any missing one throws
        // MissingFieldException naming it.
        if (slFloorNr == null)
            throw new MissingFieldException("slFloorNr field is missing");
        if (levelId == null)
            throw new MissingFieldException("micelloLevelId field is missing");
        if (scale == null)
            throw new MissingFieldException("scale field is missing");
        if (rotationRad == null)
            throw new MissingFieldException("rotationRad field is missing");
        if (offset == null)
            throw new MissingFieldException("offset field is missing");
        if (origin == null)
            throw new MissingFieldException("origin field is missing");

        return new MicelloTransformation(slFloorNr, levelId, scale, rotationRad, offset, origin);
    }

    /**
     * Stores the given objects as they are, without copying them.
     */
    public MicelloTransformation(FloorNumber floor, int levelId, double scale, double rotationRad, GeoCoordinate offset, SLCoordinate2D origin) {
        this.floor = floor;
        this.levelId = levelId;
        this.scale = scale;
        this.rotationRad = rotationRad;
        this.offset = offset;
        this.origin = origin;
    }

    public FloorNumber getFloor() {
        return floor;
    }

    @Override
    public String toString() {
        // Uses the JSON field names slFloorNr and micelloLevelId for floor and levelId.
        return "MicelloTransformation{" +
                "scale=" + scale +
                ", rotationRad=" + rotationRad +
                ", offset=" + offset +
                ", origin=" + origin +
                ", slFloorNr=" + floor +
                ", micelloLevelId=" + levelId +
                '}';
    }
}
