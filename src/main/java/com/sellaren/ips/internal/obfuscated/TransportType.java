/*
 * Enumerates ways of moving through a building, each with a name and a numeric id. Lookups by id
 * or by case-insensitive name scan all constants and throw IllegalArgumentException when nothing
 * matches, and two predicates classify constants as mechanical or level-changing.
 */
package com.sellaren.ips.internal.obfuscated;

public enum TransportType {
    STANDARD("STANDARD", 0),
    STAIRS("STAIRS", 1),
    ELEVATOR("ELEVATOR", 2),
    ESCALATOR("ESCALATOR", 3),
    STANDARD_HIGHWAY("STANDARD_HIGHWAY", 4),;

    private final String typeName;
    private final int id;

    /**
     * Linear scan over the constants; ids 0 to 4 map in declaration order, for example 2 gives
     * ELEVATOR.
     */
    public static TransportType fromId(int id) {
        for (TransportType tt : TransportType.values()) {
            if (tt.getId() == id) {
                return tt;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Case-insensitive match, so "stairs" returns STAIRS; a null name never matches and also ends
     * in the exception.
     */
    public static TransportType fromName(String name) {
        for (TransportType tt : TransportType.values()) {
            if (tt.getTypeName().equalsIgnoreCase(name)) {
                return tt;
            }
        }
        throw new IllegalArgumentException();
    }

    private TransportType(String typeName, int id) {
        this.typeName = typeName;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Only ELEVATOR and ESCALATOR count as mechanical.
     */
    public boolean isMechanical() {
        switch (this) {
            case ELEVATOR:
            case ESCALATOR:
                return true;
            default:
                return false;
        }
    }

    /**
     * STAIRS, ELEVATOR and ESCALATOR change level, while STANDARD and STANDARD_HIGHWAY do not.
     */
    public boolean isLevelChange() {
        switch (this) {
            case STAIRS:
            case ELEVATOR:
            case ESCALATOR:
                return true;
            default:
                return false;
        }
    }

    public String getTypeName() {
        return typeName;
    }
}
