/*
 * Pairs a value serializer with a fixed TypeSerializer, so that a plain serialize call still
 * writes type information through serializeWithType. createContextual keeps that pairing when the
 * inner serializer is contextualized.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

public final class TypedValueSerializer extends JsonSerializer<Object> implements ContextualSerializer {
    protected final JsonSerializer<Object> valueSerializer;
    protected final TypeSerializer valueType;

    @SuppressWarnings("unchecked")
    public TypedValueSerializer(TypeSerializer t, JsonSerializer<?> ser) {
        this.valueType = t;
        this.valueSerializer = (JsonSerializer<Object>) ser;
    }

    @Override
    public JsonSerializer<?> createContextual(SerializerProvider prov, BeanProperty property) throws JsonMappingException {
        JsonSerializer<?> ser = this.valueSerializer;
        if (ser instanceof ContextualSerializer) {
            ser = prov.c(ser, property);
        }
        // Returns the same wrapper when contextualizing left the inner serializer unchanged, which
        // includes the case where it is not a ContextualSerializer.
        if (ser == this.valueSerializer) {
            return this;
        }
        return new TypedValueSerializer(this.valueType, ser);
    }

    @Override
    public Class<Object> handledType() {
        return Object.class;
    }

    @Override
    public void serialize(Object value, JsonGenerator gen, SerializerProvider ctxt) throws IOException {
        this.valueSerializer.serializeWithType(value, gen, ctxt, this.valueType);
    }

    @Override
    public void serializeWithType(Object value, JsonGenerator gen, SerializerProvider ctxt, TypeSerializer typeForValue) throws IOException {
        // Here the caller's typeForValue is used, and the stored valueType is ignored.
        this.valueSerializer.serializeWithType(value, gen, ctxt, typeForValue);
    }
}
