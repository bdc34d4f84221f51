package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The settings' value serializer: a value to its JSON text and back. Enum values travel as their
 * names (Setting strips the quotes of a JSON string before it deserializes an enum).
 */
public final class ObjectSerializerKt {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private ObjectSerializerKt() {
    }

    public static String simpleSerialize(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Cannot serialize " + value, e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T simpleDeserialize(String json, Class<T> type) {
        Preconditions.checkNotNullParameter(json, "json");
        if (type.isEnum()) {
            String name = json.trim();
            if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
                name = name.substring(1, name.length() - 1);
            }
            return (T) Enum.valueOf((Class) type, name);
        }
        try {
            T value = MAPPER.readValue(json, type);
            if (value == null) {
                throw new IllegalArgumentException("null is no " + type.getSimpleName());
            }
            return value;
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Cannot read " + type.getSimpleName() + " from '" + json + "'", e);
        }
    }
}
