/*
 * Reads polymorphic values stored as a one-field wrapper, {"TypeId": value}, where the field name
 * picks the deserializer that reads the field value. Each deserializeTypedFrom* entry point calls
 * deserializeWrapped, so the shape of the inner value does not change how the wrapper is read.
 * forProperty reuses this instance for the same property and makes a copy otherwise.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.IOException;

public class WrapperObjectTypeDeserializer
    extends AbstractTypeDeserializer
{
    protected WrapperObjectTypeDeserializer(WrapperObjectTypeDeserializer src, BeanProperty property) {
        super(src, property);
    }

    @Override
    public TypeDeserializer forProperty(BeanProperty prop) {
        // The property is compared by identity; a different property gets a copy bound to it.
        return (prop == _property) ? this : new WrapperObjectTypeDeserializer(this, prop);
    }

    @Override
    public JsonTypeInfo.As getTypeInclusion() { return JsonTypeInfo.As.WRAPPER_OBJECT; }

    public WrapperObjectTypeDeserializer(JavaType bt, ObjectConverter idRes,
            String typePropertyName, boolean typeIdVisible, JavaType defaultImpl)
    {
        super(bt, idRes, typePropertyName, typeIdVisible, defaultImpl);
    }

    @Override
    public Object deserializeTypedFromObject(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        return deserializeWrapped(p, ctxt);
    }

    @Override
    public Object deserializeTypedFromAny(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        return deserializeWrapped(p, ctxt);
    }

    @Override
    public Object deserializeTypedFromArray(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        return deserializeWrapped(p, ctxt);
    }

    @Override
    public Object deserializeTypedFromScalar(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        return deserializeWrapped(p, ctxt);
    }

    // Expects an object with a single field whose name is the type id and whose value is the actual value
    protected Object deserializeWrapped(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        // First things first: has native Type Id already been read? If so, use it
        if (p.hasTypeId()) {
            final Object typeId = p.getTypeId();
            if (typeId != null) {
                // A type id already carried by the parser takes priority, and in that case no
                // wrapper object is read at all.
                return deserializeTypedFromId(p, ctxt, typeId);
            }
        }
        JsonToken t = p.currentToken();
        // Accepts either the wrapper's START_OBJECT or a parser already positioned on its
        // FIELD_NAME. Any other token is reported as wrong.
        if (t == JsonToken.START_OBJECT) {
            t = p.nextToken();
            if (t != JsonToken.FIELD_NAME) {
                ctxt.reportWrongTokenException(getBaseType(), JsonToken.FIELD_NAME,
                        "need JSON String that contains type id (for subtype of "+getBaseTypeName()+")");
            }
        } else if (t != JsonToken.FIELD_NAME) {
            ctxt.reportWrongTokenException(getBaseType(), JsonToken.START_OBJECT,
                    "need JSON Object to contain As.WRAPPER_OBJECT type information for class "+getBaseTypeName());
        }
        // Example: for {"Dog":{"name":"x"}} the type id is Dog, and the deserializer found for Dog
        // reads {"name":"x"}.
        final String typeId = p.getCurrentName();
        ValueDeserializer2<Object> deser = findDeserializer(ctxt, typeId);

        // Move on to the value itself
        p.nextToken();

        // The type id is injected only for object values; scalars and arrays are read without it
        // even when the id is visible.
        if (_typeIdVisible && p.hasToken(JsonToken.START_OBJECT)) {
            // Inject the type id as a property in front of the buffered object contents
            TokenBuffer tb = ctxt.bufferFor(p);
            tb.writeStartObject();
            tb.writeFieldName(_typePropertyName);
            tb.writeString(typeId);
            // Clearing the original START_OBJECT keeps it from being read twice, because the
            // buffer has already opened the object. In the Dog example, the deserializer then sees
            // the type property set to Dog, followed by "name":"x".
            p.clearCurrentToken();
            p = ParserSequence.createSequence(false, tb.asParser(p), p);
            // important: need to point to that first token, so...
            p.nextToken();
        }
        // After reading, the parser sits on the value's last token, so the next token must close
        // the wrapper. A second field inside the wrapper is reported as a wrong token.
        Object value = deser.deserialize(p, ctxt);
        // And then need the closing END_OBJECT
        t = p.nextToken();
        if (t != JsonToken.END_OBJECT) {
            ctxt.reportWrongTokenException(getBaseType(), JsonToken.END_OBJECT,
                    "expected closing END_OBJECT after type information and deserialized value");
        }
        return value;
    }
}
