/*
 * A JSON tree node holding a long. It writes itself as one number and reports VALUE_NUMBER_INT as
 * its token.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

/**
 * Numeric node that holds a long value.
 */
public class LongNode extends AbstractNumericValue {
    protected final long value;

    public LongNode(long v) {
        value = v;
    }

    public static LongNode of(long v) {
        return new LongNode(v);
    }

    @Override
    public final void serialize(JsonGenerator g, SerializerProvider provider) throws IOException {
        g.writeNumber(value);
    }

    @Override
    public JsonToken asToken() {
        return JsonToken.VALUE_NUMBER_INT;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // The value test needs an instanceof match first, which LongNode subclasses also pass.
        return (o instanceof LongNode) && ((LongNode) o).value == value;
    }

    @Override
    public int hashCode() {
        // Long.hashCode XORs the upper and lower 32 bits, so equal values always give equal
        // hashes.
        return Long.hashCode(value);
    }
}
