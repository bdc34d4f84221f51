/*
 * A value object holding a map's name, data date, venue id, map id, map version id and version
 * name, all as strings, plus a streaming parser that builds it from a JSON object. equals and
 * hashCode compare all six fields null-safely, although only the map id and the version id have
 * getters. parse reads key/value pairs up to the closing brace, keeps the six known keys, skips
 * any other value, and then requires every field except versionName.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

/**
 * Links map versions with a venue.
 */
public class MapInfo {
    private String name;
    private String dataDate;
    private String venueId;
    private String mapId;
    private String mapVersionId;
    private String versionName;

    public MapInfo(String name, String dataDate, String venueId, String mapId, String mapVersionId, String versionName) {
        this.name = name;
        this.dataDate = dataDate;
        this.venueId = venueId;
        this.mapId = mapId;
        this.mapVersionId = mapVersionId;
        this.versionName = versionName;
    }

    public String getMapId() {
        return mapId;
    }

    public String getMapVersionId() {
        return mapVersionId;
    }

    /**
     * Compares exact classes rather than using instanceof, so an instance of a subclass never
     * equals a plain MapInfo.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null) {
            return false;
        }

        if (getClass() != object.getClass()) {
            return false;
        }

        MapInfo other = (MapInfo) object;

        // The same rule applies to every field: two nulls match, a null against a value does not,
        // and otherwise String.equals decides.
        if (dataDate == null) {
            if (other.dataDate != null) {
                return false;
            }
        } else if (!dataDate.equals(other.dataDate)) {
            return false;
        }

        if (mapId == null) {
            if (other.mapId != null) {
                return false;
            }
        } else if (!mapId.equals(other.mapId)) {
            return false;
        }

        if (mapVersionId == null) {
            if (other.mapVersionId != null) {
                return false;
            }
        } else if (!mapVersionId.equals(other.mapVersionId)) {
            return false;
        }

        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }

        if (venueId == null) {
            if (other.venueId != null) {
                return false;
            }
        } else if (!venueId.equals(other.venueId)) {
            return false;
        }

        if (versionName == null) {
            if (other.versionName != null) {
                return false;
            }
        } else if (!versionName.equals(other.versionName)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A null field contributes 0, in line with how equals treats nulls, so equal objects
        // always get equal hash codes.
        final int prime = 31;
        int result = 1;

        result = prime * result + ((dataDate == null) ? 0 : dataDate.hashCode());
        result = prime * result + ((mapId == null) ? 0 : mapId.hashCode());
        result = prime * result + ((mapVersionId == null) ? 0 : mapVersionId.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((venueId == null) ? 0 : venueId.hashCode());
        result = prime * result + ((versionName == null) ? 0 : versionName.hashCode());

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MapInfo [");
        builder.append("name = ");
        builder.append(name);
        builder.append(", dataDate = ");
        builder.append(dataDate);
        builder.append(", mapId = ");
        builder.append(mapId);
        builder.append(", mapVersionId = ");
        builder.append(mapVersionId);
        builder.append(", versionName = ");
        builder.append(versionName);
        builder.append(", venueId = ");
        builder.append(venueId);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Expects the caller to have already consumed the object's START_OBJECT token, because each
     * loop pass reads the next token as a field name or END_OBJECT.
     */
    public static MapInfo parse(JsonParser parser) throws IOException, DescriptiveException {
        String name = null;
        String dataDate = null;
        String venueId = null;
        String mapId = null;
        String mapVersionId = null;
        String versionName = null;

        // Each pass consumes one key and its value. Reaching 1000 passes throws
        // DescriptiveException, which also ends parsing of truncated input, where nextToken keeps
        // returning null and never yields END_OBJECT.
        for (int i = 0; parser.nextToken() != JsonToken.END_OBJECT; i++) {
            if (i < 1000) {
                // get key-value
                String key = parser.getCurrentName();
                // Steps from the field name to its value, so that getText or skipChildren acts on
                // the value.
                parser.nextToken();

                // set to object
                if ("name".equals(key)) {
                    name = parser.getText();
                } else if ("dataDate".equals(key)) {
                    dataDate = parser.getText();
                } else if ("venueId".equals(key)) {
                    venueId = parser.getText();
                } else if ("mapId".equals(key)) {
                    mapId = parser.getText();
                } else if ("mapVersionId".equals(key)) {
                    mapVersionId = parser.getText();
                } else if ("versionName".equals(key)) {
                    versionName = parser.getText();
                } else if (parser.currentToken() != null) {
                    // For an unknown key, skipChildren jumps past a nested object or array. On a
                    // scalar it does nothing, which is enough because that value token has already
                    // been consumed.
                    parser.skipChildren();
                }
            } else {
                throw new DescriptiveException("Hit the iteration threshold, parsing failed.");
            }
        }

        // Only versionName may be absent. When several required fields are missing, the first one
        // in this order is the one reported.
        if (name == null) {
            throw new MissingFieldException("name object is missing");
        }
        if (dataDate == null) {
            throw new MissingFieldException("dataDate object is missing");
        }
        if (venueId == null) {
            throw new MissingFieldException("venueId object is missing");
        }
        if (mapId == null) {
            throw new MissingFieldException("mapId object is missing");
        }
        if (mapVersionId == null) {
            throw new MissingFieldException("mapVersionId object is missing");
        }

        return new MapInfo(name, dataDate, venueId, mapId, mapVersionId, versionName);
    }

}
