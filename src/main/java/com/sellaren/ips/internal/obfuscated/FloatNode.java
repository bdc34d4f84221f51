/*
 * Numeric node holding one 32-bit float; it writes itself as a JSON number and reports the float
 * token type.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

/**
 * Numeric node that contains simple 32-bit floating point values
 */
public class FloatNode extends AbstractNumericValue
{
    protected final float _value;

    public FloatNode(float v) { _value = v; }
    public static FloatNode of(float v) { return new FloatNode(v); }

    @Override
    public final void serialize(JsonGenerator g, SerializerProvider provider) throws IOException {
        g.writeNumber(_value);
    }

    @Override
    public JsonToken asToken() {
        return JsonToken.VALUE_NUMBER_FLOAT;
    }

    @Override
    public int hashCode() {
        // The hash is the float's bit pattern, which agrees with equals using Float.compare: NaN
        // equals NaN, and 0.0f differs from -0.0f.
        return Float.floatToIntBits(_value);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;

        // Only another FloatNode can be equal; a different node type holding the same number is
        // not.
        if (o instanceof FloatNode) {
            return Float.compare(_value, ((FloatNode) o)._value) == 0;
        }
        return false;
    }
}
