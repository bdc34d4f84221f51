/*
 * Holds suggested beacon placements keyed by placement id, keeps them in insertion order and
 * rejects a duplicate id with SdkException. The nested adapter writes the placements as a
 * "beacons" JSON array of objects. To read them back, readField collects the elements, validate
 * requires that the field was present, and build passes the list to the private constructor. That
 * constructor re-adds each entry, which repeats the duplicate check. getSuggestedBeaconPlacements
 * returns a fresh list, so changes to it do not reach the container.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SuggestedBeaconPlacementContainer implements Internable {

    /**
     * LinkedHashMap keeps insertion order, which sets the order of the JSON output and of the list
     * the getter returns.
     */
    private Map<String, SuggestedBeaconPlacementInfo> suggestedBeaconPlacements;

    public SuggestedBeaconPlacementContainer() {
        suggestedBeaconPlacements = new LinkedHashMap<>();
    }

    public List<SuggestedBeaconPlacementInfo> getSuggestedBeaconPlacements() {
        return new ArrayList<>(suggestedBeaconPlacements.values());
    }

    /**
     * Constructor used by JSON parser
     *
     * @param beaconPositionList list of beacon placement info
     * @throws SdkException if a placement id occurs more than once
     */
    private SuggestedBeaconPlacementContainer(List<SuggestedBeaconPlacementInfo> beaconPositionList) throws SdkException {
        this();
        for (SuggestedBeaconPlacementInfo placement : beaconPositionList) {
            addSuggestedBeaconPlacement(placement);
        }
    }

    public void addSuggestedBeaconPlacement(SuggestedBeaconPlacementInfo info) throws SdkException {
        String beaconIdString = info.getSuggestedPlacementId();
        // When two placements both have id "A", the first is stored and the second throws, leaving
        // the first in place. Because LinkedHashMap accepts null keys, one placement with a null
        // id is also accepted.
        if (suggestedBeaconPlacements.containsKey(beaconIdString)) {
            throw new SdkException("Cannot add beacon since beaconId already exist.");
        }
        suggestedBeaconPlacements.put(beaconIdString, info);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SuggestedBeaconPlacementContainer other = (SuggestedBeaconPlacementContainer) obj;
        if (suggestedBeaconPlacements == null) {
            if (other.suggestedBeaconPlacements != null)
                return false;
        } else if (!suggestedBeaconPlacements.equals(other.suggestedBeaconPlacements))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With an empty map, whose hashCode is 0, the result is 31 * 1 + 0 = 31.
        result = prime * result + ((suggestedBeaconPlacements == null) ? 0 : suggestedBeaconPlacements.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SuggestedBeaconPlacementContainer [suggestedBeaconPlacements=" + suggestedBeaconPlacements + "]";
    }

    /**
     * JSON adapter
     */
    public static class SuggestedBeaconPlacementContainerAdapter extends JsonAdapter<SuggestedBeaconPlacementContainer> {
        /**
         * Parse state for one read. It stays null until a "beacons" field arrives, which is how
         * validate detects a missing field; createNew returns an adapter with this field unset.
         */
        List<SuggestedBeaconPlacementInfo> beacons = null;

        @Override
        public void write(JsonGenerator generator, SuggestedBeaconPlacementContainer data) throws JsonWriteException, IOException {
            generator.writeArrayFieldStart("beacons");
            for (SuggestedBeaconPlacementInfo beacon : data.getSuggestedBeaconPlacements()) {
                // The raw newline puts each beacon object on its own line of the output.
                generator.writeRaw("\n");
                generator.writeStartObject();
                new SuggestedBeaconPlacementInfo.SuggestedBeaconPlacementInfoSerializer().write(generator, beacon);
                generator.writeEndObject();
            }
            generator.writeEndArray();
        }

        @Override
        public boolean readField(String fieldName, JsonParser parser) throws PositioningException, IOException, SdkException, DeserializeException {
            if ("beacons".equals(fieldName)) {
                // A second "beacons" field replaces the list collected earlier instead of
                // appending to it.
                beacons = new ArrayList<>();
                // Reading stops at the array's END_ARRAY token, and each element is parsed by a
                // new SuggestedBeaconPlacementInfoSerializer.
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    SuggestedBeaconPlacementInfo placementInfo = new SuggestedBeaconPlacementInfo.SuggestedBeaconPlacementInfoSerializer().read(parser);
                    beacons.add(placementInfo);
                }
                return true;
            }
            return false;
        }

        @Override
        public void validate() throws MissingFieldException {
            // An empty array passes this check; only an absent field fails it.
            if (beacons == null) {
                throw new MissingFieldException("beacons field is missing");
            }
        }

        @Override
        public SuggestedBeaconPlacementContainerAdapter createNew() {
            return new SuggestedBeaconPlacementContainerAdapter();
        }

        @Override
        public SuggestedBeaconPlacementContainer build() throws SdkException {
            // Duplicate placement ids surface here as SdkException.
            return new SuggestedBeaconPlacementContainer(beacons);
        }
    }
}
