package com.sellaren.ips.internal.obfuscated;

/**
 * Names a vertex of the routing graph; equal ids name the same vertex.
 */
public final class VertexId {
    private final String id;

    public VertexId(String id) {
        Preconditions.checkNotNullParameter(id, "id");
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VertexId && id.equals(((VertexId) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "VertexId(id=" + id + ")";
    }
}
