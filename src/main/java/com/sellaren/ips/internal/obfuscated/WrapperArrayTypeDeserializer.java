package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.IOException;

/**
 *<p>
 * Implementation of {@link TypeDeserializerBase} used with objects that
 * wrap type information along with an actual value in a JSON array.
 *<p>
 * New instances are constructed using {@link #forProperty(BeanProperty)}.
 */
public class WrapperArrayTypeDeserializer extends TypeDeserializerBase
{
    /*
    /**********************************************************
    /* Construction, initialization
    /**********************************************************
     */

    public WrapperArrayTypeDeserializer(Annotations bt, ObjectConverter idRes,
    		String typePropertyName, boolean typeIdVisible, Annotations defaultImpl)
    {
        super(bt, idRes, typePropertyName, typeIdVisible, defaultImpl);
    }

    public WrapperArrayTypeDeserializer(WrapperArrayTypeDeserializer src, BeanProperty property) {
        super(src, property);
    }

    @Override
    public TypeSerializer forProperty(BeanProperty prop) {
        // The instance is reused when bound to the same property. Otherwise a copy is bound to
        // prop.
        return (prop == _property) ? this : new WrapperArrayTypeDeserializer(this, prop);
    }

    @Override
    public JsonTypeInfo.As getTypeInclusion() { return JsonTypeInfo.As.WRAPPER_ARRAY; }
    
    /*
    /**********************************************************
    /* Deserialization
    /**********************************************************
     */
    
    @Override
    public Object deserializeFromObject(JsonParser p, DeserializationContext ctxt) throws IOException
    { return deserializeTypedValue(p, ctxt); }

    /**
     * Every entry point takes the same path. The layout ["typeId", value] does not depend on the
     * token the parser starts at.
     */
    @Override
    public Object deserializeFromArray(JsonParser p, DeserializationContext ctxt) throws IOException
    { return deserializeTypedValue(p, ctxt); }

    @Override
    public Object deserializeFromScalar(JsonParser p, DeserializationContext ctxt) throws IOException
    { return deserializeTypedValue(p, ctxt); }

    @Override
    public Object deserializeFromAny(JsonParser p, DeserializationContext ctxt) throws IOException
    { return deserializeTypedValue(p, ctxt); }

	/**
     * We cannot assume presence of surrounding WRAPPER_ARRAY, since nominal type
     * may already be for the wrapped Object (which happens for root level objects).
     */
    protected Object deserializeTypedValue(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        // Need to recognize native type ids first
        if (p.canReadTypeId()) {
            // A native type id takes precedence, and no wrapper array is read in that case.
            Object id = p.getTypeId();
            if (id != null) {
                return _deserializeWithNativeTypeId(p, ctxt, id);
            }
        }

        // This must be captured before readTypeId moves the parser past the START_ARRAY.
        final boolean hadStartArray = p.isExpectedStartArrayToken();
        String typeId = readTypeId(p, ctxt);
        final ValueDeserializer2<Object> deser = _findDeserializer(ctxt, typeId);
        // need to merge id in?
        if (_typeIdVisible && !hasDefaultTypeInfo() && p.hasToken(JsonToken.START_OBJECT)) {
            TokenBuffer tb = ctxt.createTokenBuffer(p);
            tb.writeStartObject(); // recreate START_OBJECT
            tb.writeFieldName(typePropertyName);
            tb.writeString(typeId);
            p.advance(); // Move past id we read
            p = ParserSequence.createSequence(false, tb.asParser(p), p);
            p.nextToken();
        }
        // An array holding only the id, such as ["Dog"], yields the deserializer's null value.
        if (hadStartArray && (p.getCurrentToken() == JsonToken.END_ARRAY)) {
            return deser.getNullValue(ctxt);
        }
        Object value = deser.deserialize(p, ctxt);
        if (hadStartArray) {
            // Exactly one value may follow the id. ["Dog", {}, 1] is reported as a wrong token.
            if (p.nextToken() != JsonToken.END_ARRAY) {
                ctxt.reportWrongToken(baseType(), JsonToken.END_ARRAY,
                        "expected closing END_ARRAY after type information and deserialized value");
            }
        }
        return value;
    }

    /**
     * On return the parser points at the token after the id, ready for the value.
     */
    protected String readTypeId(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        // Ok: must point to START_ARRAY (or equivalent)
        if (!p.isExpectedStartArrayToken()) {
            // Without a wrapping array, a configured defaultImpl supplies the id from the resolver
            // instead of failing.
            if (defaultImpl != null) {
                return _idResolver.getFormat();
            }
            ctxt.reportWrongToken(baseType(), JsonToken.START_ARRAY,
                    "need JSON Array to contain As.WRAPPER_ARRAY type information for class "+baseTypeName());
            return null;
        }
        JsonToken t = p.nextToken();
        // The id may be a string or any other scalar token. Numbers and booleans are taken as
        // their text.
        if (t != JsonToken.VALUE_STRING && (t == null || !t.isScalar())) { // no leading String id? Problem
            ctxt.reportWrongToken(baseType(), JsonToken.VALUE_STRING,
                    "need JSON String, Number of Boolean that contains type id (for subtype of %s)",
                    baseTypeName());
            return null;
        }
        String result = p.getText();
        p.nextToken();
        return result;
    }
    
    /**
     * Always false here, so a visible id is merged whenever the value is an object.
     */
    protected boolean hasDefaultTypeInfo() {return false;}
}
