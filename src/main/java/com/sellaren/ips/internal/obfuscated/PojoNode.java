/*
 * Node wrapping an arbitrary Java object. Serialization writes JSON null for a null object and
 * lets a WriteHandler write itself. Any other object goes to the provider's default value
 * serialization. Equality and the hash code follow the wrapped object.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

public class PojoNode extends ValueNode
{
    protected final Object value;

    @Override
    public final void serialize(JsonGenerator g, SerializerProvider provider) throws IOException
    {
        // A null wrapped value is still written, as JSON null, rather than skipped.
        if (value == null) {
            provider.defaultSerializeNull(g);
        } else if (value instanceof WriteHandler) {
            ((WriteHandler) value).serialize(g, provider);
        } else {
            // For values that are not WriteHandlers, the provider picks the serializer by the
            // value's runtime type.
            provider.defaultSerializeValue(value, g);
        }
    }
    
    @Override
    public JsonNodeType getNodeType() {
        return JsonNodeType.POJO;
    }

    @Override
    public JsonToken asToken() {
        return JsonToken.VALUE_EMBEDDED_OBJECT;
    }

    @Override
    public int hashCode() {
        // A null value hashes to 0, matching valueEquals, which treats two nulls as equal.
        return (value == null) ? 0 : value.hashCode();
    }

    /**
     * Equality for {@link PojoNode} is defined by the {@code equals()} of the
     * wrapped values; two null values are equal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == this) { return true; }
        if (o == null) { return false; }
        if (o instanceof PojoNode) { return valueEquals((PojoNode) o); }
        return false;
    }

    protected boolean valueEquals(PojoNode other)
    {
        Object ob1 = this.value;
        Object ob2 = other.value;

        // The null check on this side avoids calling equals on null; a non-null value equal to
        // another is decided by its own equals.
        if (ob1 == null) { return (ob2 == null); }
        return ob1.equals(ob2);
    }

    public PojoNode(Object v) { value = v; }
}
