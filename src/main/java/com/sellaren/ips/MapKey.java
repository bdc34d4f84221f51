package com.sellaren.ips;

import androidx.annotation.NonNull;

/**
 * A map key: a string value, equal to another of the same value.
 */
public final class MapKey {
    @NonNull
    private final String value;

    public MapKey(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof MapKey && value.equals(((MapKey) o).value));
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "MapKey{value='" + value + "'}";
    }
}
