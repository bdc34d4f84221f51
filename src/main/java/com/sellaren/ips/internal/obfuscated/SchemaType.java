/*
 * Enumerates the value types of a schema and builds, once at class load, a lookup from each
 * lower-cased constant name to its constant.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.HashMap;
import java.util.Map;

public enum SchemaType {
    STRING, NUMBER, INTEGER, BOOLEAN, OBJECT, ARRAY, NULL, ANY;

    private static final Map<String, SchemaType> typeByLowerName = new HashMap<>();
    static {
        // Filled once in the static block with one entry per constant, for example "integer"
        // mapping to INTEGER.
        for (SchemaType type : values())
            typeByLowerName.put(type.name().toLowerCase(), type);
    }
}
