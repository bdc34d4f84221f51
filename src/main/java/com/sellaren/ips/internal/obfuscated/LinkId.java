package com.sellaren.ips.internal.obfuscated;

/**
 * Names a link of the network map by its number, which is also its index in the map's per-link
 * tables; ordered and compared by that number.
 */
public final class LinkId implements Comparable<LinkId> {
    private final int value;

    public LinkId(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getIndex() {
        return value;
    }

    @Override
    public int compareTo(LinkId other) {
        return Integer.compare(value, other.value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LinkId && value == ((LinkId) other).value;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
