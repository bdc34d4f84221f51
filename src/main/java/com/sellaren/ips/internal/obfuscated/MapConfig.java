/*
 * Reads a map configuration from a streaming JSON parser and holds its map id, community id and
 * per-floor transformations. parse walks the fields of the current object, caps its loops at 1000
 * steps, collects transformations keyed by floor, and requires both ids before building the
 * instance. equals and hashCode cover all three fields.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MapConfig {
    private String mapId;
    private Integer communityId;
    /**
     * One entry per floor: a later transformation with the same floor replaces an earlier one.
     */
    private final Map<FloorNumber, MicelloTransformation> transformations;

    public MapConfig(String mapId, Integer communityId, Map<FloorNumber, MicelloTransformation> transformations) {
        this.mapId = mapId;
        this.communityId = communityId;
        this.transformations = transformations;
    }

    public static MapConfig parse(JsonParser parser) throws IOException, DescriptiveException {
        String mapId = null;
        Integer communityId = null;
        Map<FloorNumber, MicelloTransformation> transformations = new HashMap<FloorNumber, MicelloTransformation>();

        int transitionCounter = 0;

        // The parser must already be inside the object, past START_OBJECT, since each step expects
        // a field name followed by its value.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            // Post-increment lets 1000 fields through; the 1001st sees a counter of 1000 and
            // throws.
            if (transitionCounter++ >= 1000) {
                throw new DescriptiveException("Hit the iteration threshold, parsing failed.");
            }
            String key = parser.getCurrentName();
            parser.nextToken();

            if (key.equals("mapId")) {
                mapId = parser.getText();
            }
            else if (key.equals("communityId")) {
                communityId = parser.getIntValue();
            }
            else if (key.equals("transMap")) {
                int innerTransitionCounter = 0;
                // Starting after the array's opening token, each step moves to the next element,
                // and fromJson is handed the parser at that element.
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    if (innerTransitionCounter++ >= 1000) {
                        throw new DescriptiveException("Hit the iteration threshold, parsing failed.");
                    }
                    MicelloTransformation trans = MicelloTransformation.fromJson(parser);
                    transformations.put(trans.getFloor(), trans);
                }
            }
            else if (key.equals("MicelloTransformationList")) {
                // Parses the nested value on its own and returns that result directly; fields read
                // before this key are not carried into it.
                return MapConfig.parse(parser);
            }
            else {
                System.out.println("Unrecognized field '" + key + "'!");
                // skipChildren passes over a nested object or array value, while a scalar value
                // needs no skipping.
                if (parser.getCurrentToken() != null) {
                    parser.skipChildren();
                }
            }
        }
        // Both ids are required, but an absent or empty transMap still yields an empty
        // transformation map.
        if (mapId == null) {
            throw new MissingFieldException("mapId field is missing");
        }
        if (communityId == null) {
            throw new MissingFieldException("communityId field is missing");
        }
        return new MapConfig(mapId, communityId, transformations);
    }


    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (this.getClass() != object.getClass()) {
            return false;
        }
        MapConfig other = (MapConfig)object;
        if (this.communityId == null ? other.communityId != null : !this.communityId.equals(other.communityId)) {
            return false;
        }
        if (this.mapId == null ? other.mapId != null : !this.mapId.equals(other.mapId)) {
            return false;
        }
        if (this.transformations == null ? other.transformations != null : !this.transformations.equals(other.transformations)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.communityId == null ? 0 : this.communityId.hashCode());
        result = 31 * result + (this.mapId == null ? 0 : this.mapId.hashCode());
        result = 31 * result + (this.transformations == null ? 0 : this.transformations.hashCode());
        return result;
    }
}
