/*
 * Holds a JSON object as an insertion-ordered map from field name to child node and writes it out
 * through a Jackson-style generator. Each setter replaces any existing field of the same name, and
 * the public setters store a null node instead of a Java null. Serialization either writes every
 * field or, when the provider turns off empty-array or null-property output, goes through
 * serializeFields, which filters those fields out; the typed variant wraps the same field output
 * in a type-id prefix and suffix. Equality and hashing depend only on the child map.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Default {@link JsonNode} implementation for
 * JSON Object values.
 */
public class JsonObjectNode extends ContainerNode<JsonObjectNode>
{
    /**
     * Insertion order of this map is the order in which fields are iterated and written, and
     * values are called without null checks during serialization.
     */
    protected final Map<String, JsonNode> _children;

    /*
    /**********************************************************
    /* Construction, config
    /**********************************************************
     */

    public JsonObjectNode(JsonNodeFactory nf) {
        super(nf);
        _children = new LinkedHashMap<String, JsonNode>();
    }

    /**
     * Unlike the public put and set, this stores the value as given, with no null-node
     * substitution.
     */
    protected JsonObjectNode _put(String fieldName, JsonNode value)
    {
        _children.put(fieldName, value);
        return this;
    }

    /*
    /**********************************************************
    /* Overridden methods: JsonNode implementation
    /**********************************************************
     */

    @Override
    public JsonNodeType getNodeType() { return JsonNodeType.OBJECT; }

    @Override
    public boolean isEmpty(SerializerProvider provider) {
        // The provider is ignored and only the field count decides, so an object whose fields are
        // all null nodes is not empty.
        return _children.isEmpty();
    }

    @Override public int size() { return _children.size(); }

    @Override
    public JsonNode get(String fieldName) { return _children.get(fieldName); }

    @Override
    public Iterator<JsonNode> elements() {
        return _children.values().iterator();
    }

    @Override
    public Iterator<Map.Entry<String, JsonNode>> fields() {
        return _children.entrySet().iterator();
    }

    /*
    /**********************************************************
    /* Extended API
    /**********************************************************
     */

    /**
     * Sets the given field, using a null node for a null value, and returns
     * the previous value of the field.
     */
    public JsonNode put(String fieldName, JsonNode value) {
        if (value == null) {
            value = nullNode();
        }
        // Returns the replaced node, or null when the field was new.
        return _children.put(fieldName, value);
    }

    /**
     * Sets the given field, using a null node for a null value, and returns this node.
     */
    public <T extends JsonNode> T set(String fieldName, JsonNode value) {
        if (value == null) {
            value = nullNode();
        }
        _children.put(fieldName, value);
        // The cast is unchecked: T must be a type this node can be assigned to, or the caller
        // fails at its own assignment.
        return (T) this;
    }

    /**
     * Sets the given field to a text node, or to a null node for a null value.
     */
    public JsonObjectNode put(String fieldName, String v)
    {
        JsonNode n = (v == null) ? nullNode() : textNode(v);
        return _put(fieldName, n);
    }

    /**
     * Sets the given field to a boolean node.
     */
    public JsonObjectNode put(String fieldName, boolean v)
    {
        return _put(fieldName, booleanNode(v));
    }

    /**
     * Creates a new node, sets it as the value of the given field and returns it.
     */
    public JsonObjectNode putObject(String fieldName)
    {
        // Creates and attaches an object node, and returns it so the caller can fill it in place.
        JsonObjectNode n = objectNode();
        _put(fieldName, n);
        return n;
    }

    /*
    /**********************************************************
    /* JsonSerializable implementation
    /**********************************************************
     */

    @Override
    public void serialize(JsonGenerator g, SerializerProvider provider)
            throws IOException
    {
        // With a null provider both flags are false, so every field, empty arrays and null nodes
        // included, is written.
        boolean checkEmpty = (provider != null) && !provider.isEnabled(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS);
        boolean skipNulls  = (provider != null) && !provider.isEnabled(NullPropertyHandling.WRITE_NULL_PROPERTIES);

        if (checkEmpty || skipNulls) {
            g.writeStartObject(this);
            serializeFields(g, provider, checkEmpty, skipNulls);
            g.writeEndObject();
        } else {
            g.writeStartObject(this);
            for (Map.Entry<String, JsonNode> en : _children.entrySet()) {
                WriteHandler n = en.getValue();
                g.writeFieldName(en.getKey());
                n.serialize(g, provider);
            }
            g.writeEndObject();
        }
    }

    @Override
    public void serializeWithType(JsonGenerator g, SerializerProvider provider, TypeSerializer typeSer)
            throws IOException
    {
        boolean checkEmpty = false;
        boolean skipNulls = false;
        if (provider != null) {
            checkEmpty = !provider.isEnabled(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS);
            skipNulls = !provider.isEnabled(NullPropertyHandling.WRITE_NULL_PROPERTIES);
        }
        // The START_OBJECT hint lets the type serializer open the object itself, which is why no
        // writeStartObject call appears here; writeTypeSuffix closes it.
        WritableTypeId typeIdDef = typeSer.writeTypePrefix(g,
                typeSer.typeId(this, JsonToken.START_OBJECT));
        if (checkEmpty || skipNulls) {
            serializeFields(g, provider, checkEmpty, skipNulls);
        } else {
            for (Map.Entry<String, JsonNode> en : _children.entrySet()) {
                WriteHandler n = en.getValue();
                g.writeFieldName(en.getKey());
                n.serialize(g, provider);
            }
        }
        typeSer.writeTypeSuffix(g, typeIdDef);
    }

    protected void serializeFields(JsonGenerator g, SerializerProvider provider, boolean checkEmpty, boolean skipNulls) throws IOException {
        for (Map.Entry<String, JsonNode> en : _children.entrySet()) {
            JsonNode n = en.getValue();
            // Only empty arrays are skipped; empty objects and all other values are still written.
            if (checkEmpty && n.isArray() && n.isEmpty(provider)) {
                continue;
            }
            // Example: with skipNulls true, {a: null, b: 1} is written as {b: 1}.
            if (skipNulls && n.isNull()) {
                continue;
            }
            g.writeFieldName(en.getKey());
            n.serialize(g, provider);
        }
    }

    /*
    /**********************************************************
    /* Overridden methods, comparison
    /**********************************************************
     */

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        // Any JsonObjectNode instance, subclasses included, compares by its children alone.
        if (o instanceof JsonObjectNode) {
            return nodeEquals((JsonObjectNode) o);
        }
        return false;
    }

    protected boolean nodeEquals(JsonObjectNode other) {
        // Map equality ignores entry order, so two objects with the same fields in a different
        // order are equal.
        return _children.equals(other._children);
    }

    /**
     * Agrees with equals, since both use only the child map.
     */
    @Override
    public int hashCode() { return _children.hashCode(); }
}
