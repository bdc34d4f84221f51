/*
 * A directed edge of the routing graph, holding a key, source and target vertex ids and a
 * traversal cost, all fixed at construction.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * A directed, weighted edge of the routing graph.
 */
public final class Edge {
    private final StringValue key;
    private final VertexId source;
    private final VertexId target;
    private final double cost;

    public Edge(StringValue key, VertexId source, VertexId target, double cost) {
        Preconditions.checkNotNullParameter(key, "key");
        // Key, source and target must be non-null. Cost is not checked, so zero, negative or NaN
        // values are accepted.
        Preconditions.checkNotNullParameter(source, "source");
        Preconditions.checkNotNullParameter(target, "target");
        this.key = key;
        this.source = source;
        this.target = target;
        this.cost = cost;
    }

    public StringValue getKey() {
        return key;
    }

    public VertexId getSource() {
        return source;
    }

    public VertexId getTarget() {
        return target;
    }

    public double getCost() {
        return cost;
    }

    @Override
    public String toString() {
        // Prints the vertex ids rather than the key.
        return "Edge(" + source.getId() + " -> " + target.getId() + ", cost=" + cost + ")";
    }
}
