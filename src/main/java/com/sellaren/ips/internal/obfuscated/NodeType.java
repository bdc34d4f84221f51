package com.sellaren.ips.internal.obfuscated;

/**
 * The type of a network map node, read from map JSON by label and from the map archive by id. A
 * node that is not accessible ends no route or position.
 */
public enum NodeType {
    STANDARD("STANDARD", 0),
    NON_ACCESSIBLE("NON_ACCESSIBLE", 1);

    private final String label;
    private final int id;

    NodeType(String label, int id) {
        this.label = label;
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public int getId() {
        return id;
    }

    public boolean isAccessible() {
        return this != NON_ACCESSIBLE;
    }

    /** Unknown ids throw IllegalArgumentException. */
    public static NodeType fromId(int id) {
        for (NodeType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown node type id " + id);
    }

    /** Matching ignores case; unknown or null labels throw IllegalArgumentException. */
    public static NodeType fromLabel(String label) {
        for (NodeType type : values()) {
            if (type.label.equalsIgnoreCase(label)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown node type " + label);
    }
}
