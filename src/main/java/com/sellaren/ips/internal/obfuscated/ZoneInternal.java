/*
 * Holds a zone as an immutable value: ids, building, floor, two version ids, an active flag and
 * geometry. equals and hashCode cover all eight fields, so instances built from equal values act
 * as the same key in hash maps and sets. toString prints every field, while only four fields have
 * getters.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.FloorId;

public final class ZoneInternal {
    private final boolean active;
    private final String buildingId;
    private final String externalId;
    private final ZoneGeometry geometry;
    private final FloorId floorId;
    private final String sliVersionId;
    private final String slnrVersionId;
    private final ZoneId zoneId;

    public ZoneInternal(ZoneId zoneId, String externalId, String buildingId, FloorId floorId,
                        String sliVersionId, String slnrVersionId, boolean active,
                        ZoneGeometry geometry) {
        // Every reference field is rejected when null, which lets hashCode call hashCode on each
        // one without null checks.
        Preconditions.checkNotNullParameter(zoneId, "zoneId");
        Preconditions.checkNotNullParameter(externalId, "externalId");
        Preconditions.checkNotNullParameter(buildingId, "buildingId");
        Preconditions.checkNotNullParameter(floorId, "floorId");
        Preconditions.checkNotNullParameter(sliVersionId, "sliVersionId");
        Preconditions.checkNotNullParameter(slnrVersionId, "slnrVersionId");
        Preconditions.checkNotNullParameter(geometry, "geometry");
        this.zoneId = zoneId;
        this.externalId = externalId;
        this.buildingId = buildingId;
        this.floorId = floorId;
        this.sliVersionId = sliVersionId;
        this.slnrVersionId = slnrVersionId;
        this.active = active;
        this.geometry = geometry;
    }

    public final String getBuildingId() {
        return buildingId;
    }

    public final String getExternalId() {
        return externalId;
    }

    public final ZoneGeometry getGeometry() {
        return geometry;
    }

    public final ZoneId getZoneId() {
        return zoneId;
    }

    @Override
    public boolean equals(Object obj) {
        // After the identity shortcut, fields are compared in declaration order and the method
        // returns false at the first difference.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ZoneInternal)) {
            return false;
        }
        ZoneInternal other = (ZoneInternal) obj;
        if (!Preconditions.areEqual(zoneId, other.zoneId)) {
            return false;
        }
        if (!Preconditions.areEqual(externalId, other.externalId)) {
            return false;
        }
        if (!Preconditions.areEqual(buildingId, other.buildingId)) {
            return false;
        }
        if (!Preconditions.areEqual(floorId, other.floorId)) {
            return false;
        }
        if (!Preconditions.areEqual(sliVersionId, other.sliVersionId)) {
            return false;
        }
        if (!Preconditions.areEqual(slnrVersionId, other.slnrVersionId)) {
            return false;
        }
        if (active != other.active) {
            return false;
        }
        return Preconditions.areEqual(geometry, other.geometry);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field, with overflow
        // wrapping. active adds 1 or 0 before the last multiplication, so two zones differing only
        // in that flag differ by 31 before the geometry hash is added.
        return (((((((((((((zoneId.hashCode() * 31) + externalId.hashCode()) * 31) + buildingId.hashCode()) * 31)
            + floorId.hashCode()) * 31) + sliVersionId.hashCode()) * 31) + slnrVersionId.hashCode()) * 31) + (active
            ? 1 : 0)) * 31) + geometry.hashCode();
    }

    @Override
    public String toString() {
        ZoneId zoneId2 = zoneId;
        String externalId2 = externalId;
        String buildingId2 = buildingId;
        FloorId floorId2 = floorId;
        String sliVersionId2 = sliVersionId;
        String slnrVersionId2 = slnrVersionId;
        boolean isActive = active;
        ZoneGeometry geometry2 = geometry;
        return "ZoneInternal(zoneId=" + zoneId2 + ", externalId=" + externalId2 + ", buildingId=" + buildingId2 + ", floorId=" + floorId2 + ", sliVersionId=" + sliVersionId2 + ", slnrVersionId=" + slnrVersionId2 + ", isActive=" + isActive + ", geometry=" + geometry2 + ")";
    }
}
