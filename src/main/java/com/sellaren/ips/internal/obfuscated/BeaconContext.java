/*
 * Wraps a mutable int uid and compares, equals and hashes by it alone, so two contexts with the
 * same number are interchangeable as keys or in sorted order.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * The serialization uid of a quantity: its number in a map file's quantity list.
 */
public final class BeaconContext implements Comparable<BeaconContext> {
    private int uid;

    public BeaconContext(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Changing the uid while the object sits in a hash or sorted collection leaves it filed under
     * the old value.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getValue() {
        return uid;
    }

    @Override
    public int compareTo(BeaconContext other) {
        return Integer.compare(uid, other.uid);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BeaconContext && ((BeaconContext) other).uid == uid;
    }

    @Override
    public int hashCode() {
        return uid;
    }

    @Override
    public String toString() {
        return "BeaconContext(uid=" + uid + ")";
    }
}
