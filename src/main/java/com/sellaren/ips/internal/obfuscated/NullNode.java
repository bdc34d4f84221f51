package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

/**
 * Node that maps to JSON null value; does NOT map to Java null reference.
 *<p>
 * Singleton instance can be accessed using {@link #getInstance}.
 */
public class NullNode extends ValueNode
{
    /**
     * Singleton instance to share: faster than instantiating instances.
     */
    public final static NullNode INSTANCE = new NullNode();

    /**
     * Protected so subclasses remain possible; callers use INSTANCE.
     */
    protected NullNode() { }

    public static NullNode getInstance() { return INSTANCE; }

    @Override
    public final void serialize(JsonGenerator g, SerializerProvider provider) throws IOException {
        // Output goes through the provider's null handling rather than being written directly.
        provider.defaultSerializeNull(g);
    }
    
    @Override
    public JsonNodeType getNodeType() {
        return JsonNodeType.NULL;
    }

    @Override
    public JsonToken asToken() {
        return JsonToken.VALUE_NULL;
    }
    
    @Override
    public int hashCode() {
        // Every NullNode shares this hash, matching equals.
        return JsonNodeType.NULL.ordinal();
    }

    @Override
    public boolean equals(Object o) {
        // Any NullNode, including a subclass instance, equals any other.
        return (o == this) || (o instanceof NullNode);
    }
}
