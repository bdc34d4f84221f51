package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes one type as a JSON object. A subclass writes its fields (write), takes each field
 * of an object by name (readField, false for a name it does not know), checks that the required
 * ones came (validate) and makes the instance (build); createNew gives an adapter with no fields
 * read, so every read starts empty.
 */
public abstract class JsonAdapter<T> implements ListCodec<T> {
    public abstract void write(JsonGenerator jg, T obj) throws IOException;

    public abstract boolean readField(String name, JsonParser jp) throws IOException, SdkException;

    public abstract void validate() throws SdkException;

    public abstract T build() throws SdkException;

    public abstract JsonAdapter<T> createNew();

    /**
     * Writes obj as one object: its fields between braces.
     */
    public void writeValue(JsonGenerator jg, T obj) throws IOException {
        jg.writeStartObject();
        write(jg, obj);
        jg.writeEndObject();
    }

    /**
     * Reads the object that starts at the parser's current token (or at the next one, before the
     * first token is read). Fields that the adapter does not know are skipped, with their children.
     */
    public T read(JsonParser jp) throws IOException, SdkException {
        JsonToken token = jp.currentToken();
        if (token == null) {
            token = jp.nextToken();
        }
        if (token != JsonToken.START_OBJECT) {
            throw new DeserializeException("Expected an object, found " + token);
        }
        JsonAdapter<T> adapter = createNew();
        while (jp.nextToken() == JsonToken.FIELD_NAME) {
            String name = jp.getCurrentName();
            jp.nextToken();
            if (!adapter.readField(name, jp)) {
                jp.skipChildren();
            }
        }
        adapter.validate();
        return adapter.build();
    }

    /**
     * The object as JSON text.
     */
    public String writeObjectToString(T obj) throws IOException {
        StringWriter out = new StringWriter();
        try (JsonGenerator jg = new JsonGeneratorFactory().createGenerator(out)) {
            writeValue(jg, obj);
        }
        return out.toString();
    }

    /**
     * The object that the JSON text holds.
     */
    public T readObjectFromString(String json) throws IOException, SdkException {
        try (JsonParser jp = new JsonGeneratorFactory().createParser(json)) {
            return read(jp);
        }
    }

    @Override
    public String toJson(List<T> values) throws IOException {
        StringWriter out = new StringWriter();
        try (JsonGenerator jg = new JsonGeneratorFactory().createGenerator(out)) {
            jg.writeStartArray();
            for (T value : values) {
                writeValue(jg, value);
            }
            jg.writeEndArray();
        }
        return out.toString();
    }

    @Override
    public List<T> fromJson(String json) throws IOException, SdkException {
        List<T> values = new ArrayList<>();
        try (JsonParser jp = new JsonGeneratorFactory().createParser(json)) {
            if (jp.nextToken() != JsonToken.START_ARRAY) {
                throw new DeserializeException("Expected an array, found " + jp.currentToken());
            }
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                values.add(read(jp));
            }
        }
        return values;
    }
}
