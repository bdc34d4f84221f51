/*
 * A value object for a map key and an optional map version id; equals and hashCode look only at
 * these two fields.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * The data log's form of a Sellaren location source: its map key and, when the source carries
 * debug information, the map version id.
 */
public final class MapLocationSourceRecord implements SdkOutputLocationSource {
    private final String mapKey;
    private final String mapVersionId;
    private final LocationSourceType sourceType;

    public MapLocationSourceRecord(String mapKey, String mapVersionId) {
        // mapKey is checked here, which lets hashCode call mapKey.hashCode without a null check.
        Preconditions.checkNotNullParameter(mapKey, "mapKey");
        this.mapKey = mapKey;
        this.mapVersionId = mapVersionId;
        // The source type is the same for every instance, so leaving it out of equals and hashCode
        // changes no result.
        this.sourceType = LocationSourceType.SellarenLocationSource;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MapLocationSourceRecord)) return false;
        MapLocationSourceRecord that = (MapLocationSourceRecord) other;
        return Preconditions.areEqual(mapKey, that.mapKey) && Preconditions.areEqual(mapVersionId, that.mapVersionId);
    }

    @Override
    public int hashCode() {
        // A null version counts as 0, so a key with no version hashes to mapKey.hashCode() * 31.
        return mapKey.hashCode() * 31 + (mapVersionId == null ? 0 : mapVersionId.hashCode());
    }

    @Override
    public String toString() {
        return "MapLocationSourceRecord(mapKey=" + mapKey + ", mapVersionId=" + mapVersionId + ")";
    }
}
