package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.WritableTypeId;
import java.io.IOException;

/**
 * A tree node that holds a single value (not a container): written as its one token, with the
 * type id around it when written with type.
 */
public abstract class ValueNode extends JsonNode {
    protected ValueNode() { }

    /** The token this value is written as. */
    public abstract JsonToken asToken();

    @Override
    public boolean isValueNode() { return true; }

    @Override
    public void serializeWithType(JsonGenerator g, SerializerProvider provider, TypeSerializer typeSer)
            throws IOException {
        WritableTypeId typeIdDef = typeSer.writeTypePrefix(g, typeSer.typeId(this, asToken()));
        serialize(g, provider);
        typeSer.writeTypeSuffix(g, typeIdDef);
    }

    @Override
    public String toString() {
        return getNodeType() + " node";
    }
}
