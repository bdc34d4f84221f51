package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;

/**
 * Supplies the deserializer's empty value wherever a null value is requested.
 */
public class EmptyValueNullProvider implements NullValueSource, Serializable
{
    /**
     * Deserializer whose empty value is returned.
     */
    protected final ValueDeserializer2<?> valueDeserializer;

    /**
     * The deserializer is stored as given, without a null check.
     */
    public EmptyValueNullProvider(ValueDeserializer2<?> deser) {
        valueDeserializer = deser;
    }

    @Override
    public Object getNullValue(DeserializationContext ctxt) throws JsonMappingException {
        // Nothing is cached, so the deserializer is asked again on every call with the current
        // context.
        return valueDeserializer.getEmptyValue(ctxt);
    }
}
