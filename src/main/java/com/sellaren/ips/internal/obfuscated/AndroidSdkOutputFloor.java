package com.sellaren.ips.internal.obfuscated;

/**
 * The floor id of a location the SDK reported, as the data log records it.
 */
public final class AndroidSdkOutputFloor {
    private final String value;

    public AndroidSdkOutputFloor(String value) {
        Preconditions.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AndroidSdkOutputFloor && value.equals(((AndroidSdkOutputFloor) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "AndroidSdkOutputFloor(value=" + value + ")";
    }
}
