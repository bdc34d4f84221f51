/*
 * JSON tree value that wraps a byte array and writes it as base64 text, using the Base64 variant
 * from the serializer provider's config. The factory maps null input to null and any empty array
 * to the shared EMPTY node, and equality compares array contents.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import java.io.IOException;
import java.util.Arrays;

public class BinaryNode extends ValueNode {
    static final BinaryNode EMPTY = new BinaryNode(new byte[0]);

    protected final byte[] bytes;

    public static BinaryNode fromBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        if (data.length == 0) {
            return EMPTY;
        }
        return new BinaryNode(data);
    }

    @Override
    public final void serialize(JsonGenerator jgen, SerializerProvider provider) throws IOException {
        jgen.writeBinary(provider.getConfig().getBase64Variant(), bytes, 0, bytes.length);
    }

    public BinaryNode(byte[] data) {
        bytes = data;
    }

    @Override
    public JsonNodeType getNodeType() {
        return JsonNodeType.BINARY;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof BinaryNode)) {
            return false;
        }
        return Arrays.equals(((BinaryNode) o).bytes, bytes);
    }

    @Override
    public JsonToken asToken() {
        return JsonToken.VALUE_EMBEDDED_OBJECT;
    }

    @Override
    public int hashCode() {
        // The hash is just the array length, which stays consistent with content-based equals
        // because equal arrays always have equal lengths; null bytes hash to -1.
        return bytes == null ? -1 : bytes.length;
    }
}
