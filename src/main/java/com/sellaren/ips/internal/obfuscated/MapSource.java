package com.sellaren.ips.internal.obfuscated;

/**
 * A map file's parts as a reader hands them out (MapArchive reads them from its zip entries): the
 * building map, the radio quantities, each link's grid, the map's settings, link ids by index and a
 * connector to each radio's levels. RadioSignalMap is the radio map over it.
 */
public interface MapSource {
    BuildingMap getBuildingMap();

    QuantityContainer getQuantities();

    ValueMap<RadioLinkInfo> getRadioLinkInfos();

    Settings getSettings();

    ValueCache<LinkId> getLinkIdCache();

    /** A new connector on each call; the caller closes it. */
    Connector getConnector();
}
