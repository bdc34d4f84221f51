/*
 * Path categories, each with a text label and a flag that marks the subpath kinds.
 */
package com.sellaren.ips.internal.obfuscated;

public enum PathType {
    BASE("BASE", false),
    RADIO("RADIO", false),
    SUBPATH("SUBPATH", true),
    VALIDATION_SUBPATH("VALIDATION_SUBPATH", true),
    UNDEFINED("UNDEFINED", false);

    private final String label;
    private final boolean isSubpath;

    PathType(String label, boolean isSubpath) {
        this.label = label;
        this.isSubpath = isSubpath;
    }

    public static PathType fromLabel(String label) {
        for (PathType type : PathType.values()) {
            // Matching ignores case, so "radio" maps to RADIO; unknown labels and null fall back
            // to UNDEFINED.
            if (type.getLabel().equalsIgnoreCase(label)) {
                return type;
            }
        }
        return PathType.UNDEFINED;
    }

    public boolean isSubpath() {
        return isSubpath;
    }

    public String getLabel() {
        return label;
    }
}
