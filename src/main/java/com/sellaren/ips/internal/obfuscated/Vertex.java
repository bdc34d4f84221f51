/*
 * Value object that pairs a VertexId with its XyzfMetricPoint position. Both must be non-null, and
 * together they define equality, hashing and the text form.
 */
package com.sellaren.ips.internal.obfuscated;

public final class Vertex {
    public Vertex(VertexId vertexId, XyzfMetricPoint position) {
        Preconditions.checkNotNullParameter(vertexId, "vertexId");
        Preconditions.checkNotNullParameter(position, "position");
        this.vertexId = vertexId;
        this.position = position;
    }

    public final XyzfMetricPoint getPosition() {
        return this.position;
    }

    public final VertexId getVertexId() {
        return this.vertexId;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Vertex)) {
            return false;
        }
        Vertex vertex = (Vertex) other;
        return Preconditions.areEqual(this.vertexId, vertex.vertexId) && Preconditions.areEqual(this.position, vertex.position);
    }

    public int hashCode() {
        return (this.vertexId.hashCode() * 31) + this.position.hashCode();
    }

    public String toString() {
        return "Vertex(vertexId=" + this.vertexId + ", position=" + this.position + ")";
    }

    /**
     * Not final, but this class has no setter, so the pair stays as constructed and hash-based
     * collections can keep finding it.
     */
    private VertexId vertexId;
    private XyzfMetricPoint position;
}
