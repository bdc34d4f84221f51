/*
 * Wraps a Jackson generator so that every write goes to it, and adds named-field helpers that
 * choose the Jackson field write matching the Java type of the value. JsonGeneratorFactory hands
 * out these wrappers, and the SDK's writers take them.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.util.JsonGeneratorDelegate;
import java.io.IOException;

/**
 * The SDK's JSON writer: a Jackson generator plus writes of a named field.
 */
public class JsonGenerator extends JsonGeneratorDelegate {
    public JsonGenerator(com.fasterxml.jackson.core.JsonGenerator generator) {
        // The second argument is Jackson's delegateCopyMethods flag; false keeps the copy-event
        // methods with the delegate base rather than passing them straight to the wrapped
        // generator.
        super(generator, false);
    }

    /**
     * Overloads pick the write by type: text as a string field, int, long and double as number
     * fields, boolean as a boolean field.
     */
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

    /**
     * Same write as writeField with a double; the explicit name avoids overload choice when the
     * argument type is not obvious.
     */
    public void writeDouble(String name, double value) throws IOException {
        writeNumberField(name, value);
    }

    public void writeLong(String name, long value) throws IOException {
        writeNumberField(name, value);
    }

    /**
     * Returns the argument it was given, not what the wrapped generator returns, so callers get
     * back their own type-id object to pass to writeTypeSuffix.
     */
    public TypeIdInfo writeTypePrefix(TypeIdInfo typeInfo) throws IOException {
        super.writeTypePrefix(typeInfo);
        return typeInfo;
    }

    public TypeIdInfo writeTypeSuffix(TypeIdInfo typeInfo) throws IOException {
        super.writeTypeSuffix(typeInfo);
        return typeInfo;
    }
}
