/*
 * Serializer for lists of strings, exposed as a shared INSTANCE. serialize either writes a
 * one-element list on its own or wraps the elements between gen.a and gen.j. serializeWithType
 * instead wraps them in the type serializer's prefix and suffix calls. Both paths share
 * writeElements, which writes each element with gen.i or hands a null element to provider.a.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;
import java.util.List;

@JsonTypeMarker
public final class StringListSerializer extends com.fasterxml.jackson.databind.ser.std.B<List<String>>
{
    public static final StringListSerializer INSTANCE = new StringListSerializer();

    protected StringListSerializer() {
        super(List.class);
    }
    
    @Override
    protected JsonNode a() {
        return createSchemaNode("string", true);
    }

    public StringListSerializer(StringListSerializer src, Boolean unwrapSingle) {
        super(src, unwrapSingle);
    }
    
    @Override
    public JsonSerializer<?> a(BeanProperty property, Boolean unwrapSingle) {
        return new StringListSerializer(this, unwrapSingle);
    }

    @Override
    public void serialize(List<String> list, JsonGenerator gen, SerializerProvider provider) throws IOException
    {
    	final int len = list.size();
        // Single-element case: when D is null the provider feature
        // WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED decides, while D set to Boolean.TRUE forces it; D
        // equal to Boolean.FALSE never takes this path.
        if (len == 1 && ((D == null && provider.a(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED))
                || (D == Boolean.TRUE))) {
            writeElements(list, gen, provider, 1);
            return;
        }
        gen.a(list, len);
        writeElements(list, gen, provider, len);
        gen.j();
    }

    final private void writeElements(List<String> value, JsonGenerator gen, SerializerProvider provider, int len) throws IOException
    {
        int i = 0;
        try {
            // i is declared outside the loop so the catch can pass the index of the failing
            // element to wrapAndThrow.
            for (; i < len; ++i) {
                String s = value.get(i);
                if (s == null) {
                	provider.a(gen);
                } else {
                    gen.i(s);
                }
            }
        } catch (Exception e) {
            wrapAndThrow(provider, e, value, i);
        }
    }
    
    @Override
    public void serializeWithType(List<String> list, JsonGenerator gen, SerializerProvider provider, TypeSerializer typeSer)
        throws IOException
    {
        WritableTypeId typeId = typeSer.a(gen, typeSer.a(list, JsonToken.START_ARRAY));
        gen.b(list);
        writeElements(list, gen, provider, list.size());
        typeSer.b(gen, typeId);
    }
}
