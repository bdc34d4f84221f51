/*
 * Represents a location source of type Unknown that carries only a debug string. Equality, hashing
 * and toString depend on debugInfo alone. sourceType is set to the same constant for every
 * instance, so leaving it out of equals and hashCode keeps the two consistent. A null debugInfo is
 * rejected at construction.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SdkOutputUnknownLocationSource implements SdkOutputLocationSource {
    private final String debugInfo;

    private final LocationSourceType sourceType;

    public SdkOutputUnknownLocationSource(String debugInfo) {
        super();
        Preconditions.checkNotNullParameter(debugInfo, "debugInfo");
        this.debugInfo = debugInfo;
        sourceType = LocationSourceType.Unknown;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SdkOutputUnknownLocationSource)) {
            return false;
        }
        SdkOutputUnknownLocationSource that = (SdkOutputUnknownLocationSource) other;
        if (!Preconditions.areEqual(debugInfo, that.debugInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return debugInfo.hashCode();
    }

    @Override
    public String toString() {
        return "SdkOutputUnknownLocationSource(debugInfo=" + debugInfo + ")";
    }
}
