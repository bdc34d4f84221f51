/*
 * Serializer that writes no output. Each serialize call reports a bad definition through the
 * provider, naming the source type and field it was built for.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

public class FieldValueSerializer extends StdSerializer<Object>
{
    protected final JavaType _source;

    protected final String _fieldName;

    /*
    /**********************************************************
    /* Construction
    /**********************************************************
     */

    public FieldValueSerializer(JavaType src, String fieldName) {
        super(Object.class);
        _source = src;
        _fieldName = fieldName;
    }

    /*
    /**********************************************************
    /* Serialization
    /**********************************************************
     */

    @Override
    public void serialize(Object bean, JsonGenerator gen, SerializerProvider prov)
        throws IOException
    {
        // The bean and the generator are ignored; only the stored type and field name reach the
        // report.
        prov.reportBadDefinition(_source, _fieldName);
    }
}
