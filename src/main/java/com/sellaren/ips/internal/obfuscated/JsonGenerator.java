package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.util.JsonGeneratorDelegate;
import java.io.IOException;

/**
 * The SDK's JSON writer: a Jackson generator plus writes of a named field, and the short names
 * that some of the SDK's writers call Jackson's methods by.
 */
public class JsonGenerator extends JsonGeneratorDelegate {
    public JsonGenerator(com.fasterxml.jackson.core.JsonGenerator generator) {
        super(generator, false);
    }

    public void writeField(String name, String value) throws IOException {
        writeStringField(name, value);
    }

    public void writeField(String name, int value) throws IOException {
        writeNumberField(name, value);
    }

    public void writeField(String name, long value) throws IOException {
        writeNumberField(name, value);
    }

    public void writeField(String name, double value) throws IOException {
        writeNumberField(name, value);
    }

    public void writeField(String name, boolean value) throws IOException {
        writeBooleanField(name, value);
    }

    public void writeDouble(String name, double value) throws IOException {
        writeNumberField(name, value);
    }

    public void writeLong(String name, long value) throws IOException {
        writeNumberField(name, value);
    }

    /** writeFieldName */
    public void e(String name) throws IOException {
        writeFieldName(name);
    }

    /** writeStartObject */
    public void k() throws IOException {
        writeStartObject();
    }

    /** writeRaw */
    public void g(String text) throws IOException {
        writeRaw(text);
    }

    /** writeNumberField */
    public void a(String name, long value) throws IOException {
        writeNumberField(name, value);
    }

    /** writeStringField */
    public void a(String name, String value) throws IOException {
        writeStringField(name, value);
    }

    /** writeArrayFieldStart */
    public void b(String name) throws IOException {
        writeArrayFieldStart(name);
    }

    /** writeNumber */
    public void c(int value) throws IOException {
        writeNumber(value);
    }

    /** writeEndArray */
    public void j() throws IOException {
        writeEndArray();
    }

    /** writeString */
    public void i(String text) throws IOException {
        writeString(text);
    }

    /** writeNull */
    public void l() throws IOException {
        writeNull();
    }

    /** writeBoolean */
    public void a(boolean value) throws IOException {
        writeBoolean(value);
    }

    public TypeIdInfo writeTypePrefix(TypeIdInfo typeInfo) throws IOException {
        super.writeTypePrefix(typeInfo);
        return typeInfo;
    }

    public TypeIdInfo writeTypeSuffix(TypeIdInfo typeInfo) throws IOException {
        super.writeTypeSuffix(typeInfo);
        return typeInfo;
    }
}
