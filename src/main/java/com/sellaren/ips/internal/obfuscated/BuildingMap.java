package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A building's map as one map file holds it: map info, the geo references of its floors, the link
 * network, its sub maps (each a set of links of the network), the map's own settings and, when the
 * file carries one, the radio map. The file is one JSON object:
 * <pre>
 * { "mapInfo": {name, dataDate, venueId, mapId, mapVersionId},
 *   "geoReferences": { "floorNr": {networkOrientation, networkLocation: {latitude, longitude}, networkScale} },
 *   "network": { "nodes": [{nodeId, position: {x, y, z, floorNr}, type}], "links": [{linkId, startNodeId, endNodeId, width, type}] },
 *   "subMaps": [ { "subMapInfo": {id, name, enabled, type}, "linkIds": [..] } ],
 *   "settings": { settingName: value },
 *   "radioMap": { "radioLinks": [ {id, n, di, data: [{id, levels: [..]}]} ] } }
 * </pre>
 */
public final class BuildingMap {
    private final MapInfo mapInfo;
    private final Map<FloorNumber, GeoReference> geoReferences;
    private final Map<StringId, SubMapInfo> subMaps;
    private final Map<StringId, NetworkMap> networkMaps;
    private final AllSettings settings;
    private final RadioMapSource radioMap;

    public BuildingMap(MapInfo mapInfo, Map<FloorNumber, GeoReference> geoReferences, NetworkGraphCore network,
            List<SubMapCore> subMaps, AllSettings settings, RadioMapSource radioMap) throws SdkException {
        this.mapInfo = mapInfo;
        this.geoReferences = geoReferences;
        this.subMaps = new LinkedHashMap<>();
        this.networkMaps = new LinkedHashMap<>();
        for (SubMapCore subMap : subMaps) {
            this.subMaps.put(subMap.getId(), subMap);
        }
        this.settings = settings;
        this.radioMap = radioMap;
        if (network != null) {
            attachNetwork(network);
        }
    }

    /**
     * Builds the sub maps' networks from the link network (a map read with ReadMode.SKIP gets it here).
     */
    public void attachNetwork(NetworkGraphCore network) throws SdkException {
        for (SubMapInfo subMap : subMaps.values()) {
            // Each sub map's network holds only its own links.
            networkMaps.put(subMap.getId(), new NetworkMap(subMap, mapInfo, geoReferences,
                    network.subgraph(((SubMapCore) subMap).linkIds)));
        }
    }

    public static BuildingMap read(File file) throws IOException, SdkException, DeserializeException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return read(in);
        }
    }

    public static BuildingMap read(InputStream in) throws IOException, SdkException {
        return read(in, null);
    }

    /**
     * With ReadMode.SKIP the "network" object is skipped and not required.
     */
    public static BuildingMap read(InputStream in, ReadMode mode) throws IOException, SdkException {
        MapInfo mapInfo = null;
        Map<FloorNumber, GeoReference> geoReferences = new TreeMap<>();
        NetworkGraphCore network = null;
        List<SubMapCore> subMaps = new ArrayList<>();
        AllSettings settings = new AllSettings();
        RadioMapSource radioMap = null;
        try (JsonParser jp = new JsonGeneratorFactory().createParser(in)) {
            if (jp.nextToken() != JsonToken.START_OBJECT) {
                throw new DeserializeException("Expected a map object, found " + jp.currentToken());
            }
            while (jp.nextToken() == JsonToken.FIELD_NAME) {
                String key = jp.getCurrentName();
                jp.nextToken();
                if ("mapInfo".equals(key)) {
                    mapInfo = MapInfo.parse(jp);
                } else if ("geoReferences".equals(key)) {
                    while (jp.nextToken() == JsonToken.FIELD_NAME) {
                        FloorNumber floorNr = new FloorNumber(Integer.parseInt(jp.getCurrentName()));
                        jp.nextToken();
                        geoReferences.put(floorNr, GeoReference.fromJson(jp));
                    }
                } else if ("network".equals(key) && mode != ReadMode.SKIP) {
                    network = NetworkGraphCore.parse(jp);
                } else if ("subMaps".equals(key)) {
                    SubMapCore.SubMapCoreAdapter adapter = new SubMapCore.SubMapCoreAdapter();
                    while (jp.nextToken() != JsonToken.END_ARRAY) {
                        subMaps.add(adapter.read(jp));
                    }
                } else if ("settings".equals(key)) {
                    while (jp.nextToken() == JsonToken.FIELD_NAME) {
                        Setting<Object> setting = settings.getSettingMap().get(jp.getCurrentName());
                        jp.nextToken();
                        if (setting != null) {
                            setting.setFromJson(jp.getText());
                        }
                    }
                } else if ("radioMap".equals(key)) {
                    radioMap = new RadioMapSerializer().read(jp);
                } else {
                    jp.skipChildren();
                }
            }
        }
        if (mapInfo == null) {
            throw new MissingFieldException("mapInfo object is missing");
        }
        if (network == null && mode != ReadMode.SKIP) {
            throw new MissingFieldException("network object is missing");
        }
        if (geoReferences.isEmpty()) {
            throw new MissingFieldException("geoReferences object is missing");
        }
        return new BuildingMap(mapInfo, geoReferences, network, subMaps, settings, radioMap);
    }

    public MapInfo getMapInfo() {
        return mapInfo;
    }

    /**
     * The settings the map file carries; both names give the same object.
     */
    public AllSettings getSettings() {
        return settings;
    }

    public AllSettings getIncludedSettings() {
        return settings;
    }

    public boolean hasRadioMap() {
        return radioMap != null;
    }

    public RadioMapSource getRadioMap() {
        return radioMap;
    }

    public Map<StringId, SubMapInfo> getSubMaps() {
        return Collections.unmodifiableMap(subMaps);
    }

    public NetworkMap getNetworkMap(StringId subMapId) {
        return networkMaps.get(subMapId);
    }

    /**
     * The networks of the sub maps of one type, in file order.
     */
    public Map<StringId, NetworkMap> getNetworkMaps(PathType type) {
        Map<StringId, NetworkMap> result = new LinkedHashMap<>();
        for (Map.Entry<StringId, SubMapInfo> entry : subMaps.entrySet()) {
            if (entry.getValue().getType() == type) {
                result.put(entry.getKey(), networkMaps.get(entry.getKey()));
            }
        }
        return result;
    }

    /**
     * The network of the first BASE sub map; null when the map has none.
     */
    public NetworkMap build() {
        Map<StringId, NetworkMap> base = getNetworkMaps(PathType.BASE);
        return base.isEmpty() ? null : base.values().iterator().next();
    }

    /**
     * Where the lowest floor's network is anchored on the globe.
     */
    public SLCoordinate2D getBaseLocation() {
        return geoReferences.isEmpty() ? null : geoReferences.values().iterator().next().getNetworkLocation();
    }

    public DebugData getDebugData() {
        return new DebugData(mapInfo.getMapVersionId(), mapInfo.getMapId());
    }

    /**
     * The map version and map id that a location source carries for debugging.
     */
    public static final class DebugData {
        private final String firstDebugEntry;
        private final String secondDebugEntry;

        public DebugData(String firstDebugEntry, String secondDebugEntry) {
            this.firstDebugEntry = firstDebugEntry;
            this.secondDebugEntry = secondDebugEntry;
        }

        public String getFirstDebugEntry() {
            return firstDebugEntry;
        }

        public String getSecondDebugEntry() {
            return secondDebugEntry;
        }
    }

    /** A position on the network (a particle's) as a map point of the network that holds its link; heading 0. */
    public MapPos toMapPos(NetworkPosition position) {
        for (NetworkMap map : networkMaps.values()) {
            if (map.getLinkIds().contains(position.getLinkId())) {
                return new MapPos(map.getPointOnLink(position), 0.0);
            }
        }
        throw new IllegalArgumentException("No link " + position.getLinkId());
    }

    @Override
    public String toString() {
        return "BuildingMap(mapInfo=" + mapInfo + ", subMaps=" + subMaps.keySet() + ", radioMap=" + (radioMap != null) + ")";
    }
}
