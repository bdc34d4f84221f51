/*
 * Immutable result of a shortest-path search: the ordered vertex ids of the path and its total
 * weight.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

public final class DijkstraResult {

    private final List<VertexId> path;
    private final double weight;

    public DijkstraResult(final List<VertexId> path, final double weight) {
        super();
        // Only path is checked for null; weight is accepted as given, including zero or negative
        // values.
        Preconditions.checkNotNull(path, "path");
        this.path = path;
        this.weight = weight;
    }

    public final List<VertexId> getPath() {
        return path;
    }

    public final double getWeight() {
        return weight;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if ((other instanceof DijkstraResult) == false) return false;
        final DijkstraResult dijkstraResult = (DijkstraResult) other;
        if (Preconditions.areEqual(path, dijkstraResult.path) == false) return false;
        // The weights are boxed to Double before comparing, so the test follows Double equality
        // rather than the primitive == operator.
        if (Preconditions.areEqual(Double.valueOf(weight), Double.valueOf(dijkstraResult.weight)) == false) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = path.hashCode();
        // Combines the path hash with Double.hashCode of the weight using the usual multiplier 31,
        // consistent with equals.
        result = 31 * result + Double.hashCode(weight);
        return result;
    }

    @Override
    public String toString() {
        return "DijkstraResult(path=" + path + ", weight=" + weight + ")";
    }
}
