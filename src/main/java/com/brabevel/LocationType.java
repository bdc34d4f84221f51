/*
 * Enumerates location types, each carrying an integer class code from Unknown through Sniffer.
 */
package com.brabevel;

import com.brabevel.core.positioning.model.PositioningTypes;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LocationType {
    /**
     * Unknown takes its code from PositioningTypes.INVALID_INTEGER rather than a literal in the 0
     * to 8 sequence.
     */
    Unknown(PositioningTypes.INVALID_INTEGER),
    None(0),
    Poi(1),
    Geofence(2),
    Graph(3),
    Beacon(4),
    Portal(5),
    Kiosk(6),
    Custom(7),
    Sniffer(8);

    /**
     * Built once from values(), so it lists constants in declaration order.
     */
    private static final EnumEntries<LocationType> ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final LocationTypeCompanion Companion = new LocationTypeCompanion(null);
    private final int typeClass;

    LocationType(int typeClass) {
        this.typeClass = typeClass;
    }

    public final int getTypeClass() {
        return typeClass;
    }
}
