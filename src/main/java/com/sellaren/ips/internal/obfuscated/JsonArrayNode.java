/*
 * Keeps an ordered JSON array whose children sit in a list and are written to a Jackson generator
 * in insertion order. add and addString both store a null argument as the factory's null node
 * rather than as a Java null. Equality and hashing depend on the element list alone, so the node
 * factory plays no part in them.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Node that maps to JSON Array structures in JSON content.
 */
public class JsonArrayNode
    extends ContainerNode<JsonArrayNode>
{
    /*
    /**********************************************************
    /* Configuration
    /**********************************************************
     */

    private final List<JsonNode> elements;

    /*
    /**********************************************************
    /* Construction
    /**********************************************************
     */

    public JsonArrayNode(JsonNodeFactory nf) {
        super(nf);
        elements = new ArrayList<JsonNode>();
    }

    @Override
    public JsonNode get(String fieldName) {
        // Arrays have no named fields, so lookup by name always yields null.
        return null;
    }

    /*
    /**********************************************************
    /* Serialization
    /**********************************************************
     */

    @Override
    public void serialize(JsonGenerator g, SerializerProvider provider)
        throws IOException
    {
        List<JsonNode> en = elements;
        int size = en.size();
        // Passes this node as the current value and the element count as a size hint.
        g.writeStartArray(this, size);
        for (int i = 0; i < size; ++i) {
            JsonNode n = en.get(i);
            n.serialize(g, provider);
        }
        g.writeEndArray();
    }

    @Override
    public void serializeWithType(JsonGenerator g, SerializerProvider provider,
            TypeSerializer typeSer)
        throws IOException
    {
        // The type id is written as a prefix for a START_ARRAY shape and closed with the matching
        // suffix after the elements.
        WritableTypeId typeIdDef = typeSer.writeTypePrefix(g,
                typeSer.typeId(this, JsonToken.START_ARRAY));
        // Children are written with plain serialize, so they carry no type ids of their own.
        for (JsonNode n : elements) {
            ((JsonNode) n).serialize(g, provider);
        }
        typeSer.writeTypeSuffix(g, typeIdDef);
    }
    
    /*
    /**********************************************************
    /* Public API, accessors
    /**********************************************************
     */

    @Override
    public JsonNodeType getNodeType() {
        return JsonNodeType.ARRAY;
    }

    @Override
    public boolean isValueNode() {
        return false;
    }

    @Override
    public boolean isEmpty(SerializerProvider serializers) {
        return elements.isEmpty();
    }

    @Override
    public int size() { return elements.size(); }

    @Override
    public Iterator<JsonNode> elements() {
        return elements.iterator();
    }

    
    public JsonArrayNode add(JsonNode v) {
        // Returns this for chaining; a null argument is swapped for the null node, so this path
        // never stores a Java null.
        _add((v == null) ? nullNode() : v);
        return this;
    }

    public JsonArrayNode addString(String v) {
        // A non-null string is wrapped by textNode, and null becomes the null node.
        return _add((v == null) ? nullNode() : textNode(v));
    }

    /*
    /**********************************************************
    /* Standard methods
    /**********************************************************
     */

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        if (o instanceof JsonArrayNode) {
            // Element lists must match in size and order, so an array of 1 then 2 does not equal
            // one of 2 then 1.
            return elements.equals(((JsonArrayNode) o).elements);
        }
        return false;
    }

    /**
     * Consistent with equals, since both depend only on the element list.
     */
    @Override
    public int hashCode() { return elements.hashCode(); }
    
    /*
    /**********************************************************
    /* Internal methods
    /**********************************************************
     */

    protected JsonArrayNode _add(JsonNode n) {
        // Appends without copying or validation; both add methods end here.
        elements.add(n);
        return this;
    }
}
