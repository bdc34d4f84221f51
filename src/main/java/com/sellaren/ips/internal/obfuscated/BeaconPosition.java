/*
 * Holds a RadioId together with its XyfMetricPoint, rejecting null for either. It compares and
 * hashes by both fields.
 */
package com.sellaren.ips.internal.obfuscated;

public final class BeaconPosition {
    private final RadioId id;

    private final XyfMetricPoint position;

    public BeaconPosition(RadioId id, XyfMetricPoint position) {
        Preconditions.checkNotNull(id, "id");
        Preconditions.checkNotNull(position, "position");
        this.id = id;
        this.position = position;
    }

    public final RadioId getId() {
        return id;
    }

    public final XyfMetricPoint getPosition() {
        return position;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof BeaconPosition)) {
                return false;
            }

            BeaconPosition that = (BeaconPosition)other;
            // Both fields are compared with Preconditions.areEqual; the same instance
            // short-circuits to true.
            if (!Preconditions.areEqual(this.id, that.id)) {
                return false;
            }

            if (!Preconditions.areEqual(this.position, that.position)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Computes 31 times the id hash plus the position hash, built from the same two fields
        // that equals checks.
        return this.id.hashCode() * 31 + this.position.hashCode();
    }

    @Override
    public String toString() {
        return "BeaconWithPosition(id=" + this.id + ", position=" + this.position + ")";
    }
}
