package com.sellaren.ips;

import androidx.annotation.NonNull;

/**
 * A floor's id: a string value, equal to another of the same value.
 */
public final class FloorId {
    @NonNull
    private final String value;

    public FloorId(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof FloorId && value.equals(((FloorId) o).value));
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "FloorId{value='" + value + "'}";
    }
}
