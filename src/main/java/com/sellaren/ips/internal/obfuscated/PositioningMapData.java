/*
 * Immutable pairing of a required building map with an optional radio map, whose equals and
 * hashCode cover both. The static of method, through the shared Factory, takes the radio map from
 * the building map itself. The public constructor lets callers give any radio map, including null.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;

public final class PositioningMapData {
    public static final Factory FACTORY = new Factory(null);
    private final BuildingMap buildingMap;
    private final RadioMapSource radioMap;

    public static final PositioningMapData of(BuildingMap buildingMap) {
        return FACTORY.create(buildingMap);
    }

    public final BuildingMap getBuildingMap() {
        return buildingMap;
    }

    public PositioningMapData(BuildingMap buildingMap, RadioMapSource radioMap) {
        // A null building map throws at once; a null radio map is allowed, and equals and hashCode
        // handle it.
        Intrinsics.checkNotNullParameter(buildingMap, "buildingMap");
        this.buildingMap = buildingMap;
        this.radioMap = radioMap;
    }

    public final RadioMapSource getRadioMap() {
        return radioMap;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PositioningMapData)) {
            return false;
        }
        PositioningMapData mapData = (PositioningMapData) other;
        if (!Intrinsics.areEqual(buildingMap, mapData.buildingMap)) {
            return false;
        }
        if (!Intrinsics.areEqual(radioMap, mapData.radioMap)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With a building map hash of 2 and no radio map, the result is 2 * 31 + 0 = 62.
        return buildingMap.hashCode() * 31 + (radioMap == null ? 0 : radioMap.hashCode());
    }

    @Override
    public String toString() {
        BuildingMap map = buildingMap;
        RadioMapSource source = radioMap;
        return "PositioningMapData(buildingMap=" + map + ", radioMap=" + source + ")";
    }

    public static final class Factory {
        public final PositioningMapData create(BuildingMap buildingMap) {
            Intrinsics.checkNotNullParameter(buildingMap, "buildingMap");
            // Because the radio map comes from the building map, of(map) equals new
            // PositioningMapData(map, map.getRadioMap()).
            return new PositioningMapData(buildingMap, buildingMap.getRadioMap());
        }

        public Factory(ConstructorTag constructorTag) {
            this();
        }

        private Factory() {
            super();
        }
    }
}
