/*
 * A JSON tree node for one int: it writes itself as a plain JSON number and reports the integer
 * token type.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

/**
 * Numeric node that holds a int value.
 */
public class IntNode extends AbstractNumericValue {
    protected final int value;

    public IntNode(int v) {
        value = v;
    }

    /**
     * Makes a new node on every call; no instances are cached or shared.
     */
    public static IntNode of(int v) {
        return new IntNode(v);
    }

    @Override
    public final void serialize(JsonGenerator g, SerializerProvider provider) throws IOException {
        g.writeNumber(value);
    }

    /**
     * Always the integer number token, whatever the value.
     */
    @Override
    public JsonToken asToken() {
        return JsonToken.VALUE_NUMBER_INT;
    }

    /**
     * Any IntNode, subclasses included, with the same int is equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        return (o instanceof IntNode) && ((IntNode) o).value == value;
    }

    /**
     * Integer.hashCode returns the int itself, so IntNode.of(7) hashes to 7, matching equals.
     */
    @Override
    public int hashCode() {
        return Integer.hashCode(value);
    }
}
