/*
 * Reads one flat JSON object into an insertion-ordered string map, taking each field's value as
 * text: {"a":"1","b":2} gives a mapped to "1" and b mapped to "2".
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads one JSON object of string values (JsonMapParser's Map<String, String>), keeping the order
 * of its fields.
 */
final class JsonMapReader {
    private JsonMapReader() {
    }

    static Map<String, String> readStringMap(JsonParser parser) throws IOException {
        // The object must start at the next token, so the parser has to sit just before it, as a
        // fresh parser does.
        if (parser.nextToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "expected a JSON object");
        }
        Map<String, String> map = new LinkedHashMap<>();
        // Stops at the first token that is not a field name, normally the closing brace.
        while (parser.nextToken() == JsonToken.FIELD_NAME) {
            String name = parser.getCurrentName();
            parser.nextToken();
            // A repeated name replaces the earlier value but keeps the position where that name
            // first appeared.
            map.put(name, parser.getValueAsString());
        }
        return map;
    }
}
