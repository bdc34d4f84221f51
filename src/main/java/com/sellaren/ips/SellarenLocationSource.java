/*
 * Describes where a location came from: the map key used, plus optional debug details naming a map
 * and map version. Both fields are final and may be null, and the one-argument constructor always
 * leaves the debug details null.
 */
package com.sellaren.ips;

import androidx.annotation.Nullable;

/**
 * This class provides further debug information about how the position was calculated by the Sellaren IPS.
 * @see SellarenIPS
 */
public class SellarenLocationSource implements LocationSource {

    @Nullable
    private final DebugInformation debugInformation;
    @Nullable
    private final MapKey mapKey;

    /**
     * Delegates with null debug information, so getDebugInformation returns null for sources built
     * this way.
     */
    public SellarenLocationSource(MapKey mapKey) {
        this(mapKey, null);
    }

    public SellarenLocationSource(MapKey mapKey, DebugInformation debugInformation) {
        this.mapKey = mapKey;
        this.debugInformation = debugInformation;
    }

    @Nullable public DebugInformation getDebugInformation() {
        return debugInformation;
    }

    @Nullable public MapKey getMapKey() {
        return mapKey;
    }

    @Override
    public String toString() {
        // A null map key or debug object appears as the text null through string concatenation.
        return "SellarenLocationSource{" +
                "mapKey=" + mapKey +
                ", debugInformation=" + debugInformation +
                '}';
    }

    @SuppressWarnings("unused") public static class DebugInformation {
        private final String mapVersionId;
        private final String mapId;

        public DebugInformation(String mapVersionId, String mapId) {
            this.mapVersionId = mapVersionId;
            this.mapId = mapId;
        }

        public String getMapId() {
            return mapId;
        }

        public String getMapVersionId() {
            return mapVersionId;
        }

        /**
         * Prints only the map version id; the map id is not part of this text.
         */
        @Override
        public String toString() {
            return "DebugInformation{" +
                    "mapVersionId='" + mapVersionId + '\'' +
                    '}';
        }
    }
}
