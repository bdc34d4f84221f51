package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.node.JsonNodeType;

/**
 * A tree node that holds a number.
 */
public abstract class AbstractNumericValue extends ValueNode {
    protected AbstractNumericValue() { }

    @Override
    public final JsonNodeType getNodeType() {
        return JsonNodeType.NUMBER;
    }
}
