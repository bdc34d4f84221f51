/*
 * JSON numeric node that holds one double value and serializes it as a floating-point number
 * token.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

/**
 * Numeric node that contains simple 64-bit floating point
 * (double) values.
 */
public class DoubleNode
        extends AbstractNumericValue {
    protected final double value;

    public static DoubleNode of(double value) {
        return new DoubleNode(value);
    }

    @Override
    public final void serialize(JsonGenerator jgen, SerializerProvider provider)
            throws IOException
    {
        jgen.writeNumber(value);
    }

    public DoubleNode(double v) {
        value = v;
    }

    @Override
    public int hashCode() {
        long l = Double.doubleToLongBits(value);
        // Folds the 64-bit bit pattern into an int by XOR-ing its high and low halves, which is
        // the same result Double.hashCode gives.
        return ((int) (l >> 32)) ^ (int) l;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof DoubleNode) {
            double otherValue = ((DoubleNode) o).value;
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // keeps equals consistent with the bit-based hashCode.
            return Double.compare(value, otherValue) == 0;
        }
        return false;
    }

    @Override
    public JsonToken asToken() {
        return JsonToken.VALUE_NUMBER_FLOAT;
    }
}
