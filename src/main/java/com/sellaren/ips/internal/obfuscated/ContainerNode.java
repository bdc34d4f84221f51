package com.sellaren.ips.internal.obfuscated;

/**
 * A tree node that holds other nodes (an array or an object), with the factory it makes its
 * children with.
 */
public abstract class ContainerNode<T extends ContainerNode<T>> extends JsonNode {
    protected final JsonNodeFactory nodeFactory;

    protected ContainerNode(JsonNodeFactory nf) {
        nodeFactory = nf;
    }

    public final JsonArrayNode arrayNode() { return nodeFactory.arrayNode(); }

    public final JsonObjectNode objectNode() { return nodeFactory.objectNode(); }

    public final NullNode nullNode() { return nodeFactory.nullNode(); }

    public final BooleanNode booleanNode(boolean v) { return nodeFactory.booleanNode(v); }

    public final StringNode textNode(String text) { return nodeFactory.textNode(text); }
}
