/*
 * Wraps a value written into JSON verbatim. A value that is itself a WriteHandler serializes
 * itself, a SerializableString is written raw as it is, and any other value is written raw through
 * String.valueOf. The public constructor stores a String, and equality and hashing follow the
 * wrapped value.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

public class RawValue implements WriteHandler {
    protected Object value;

    protected void writeRaw(JsonGenerator generator) throws IOException {
        Object ident = value;
        if (ident instanceof SerializableString) {
            generator.writeRawValue((SerializableString) ident);
        } else {
            // String.valueOf turns null into "null", so a null value writes a raw JSON null.
            String str = String.valueOf(ident);
            generator.writeRawValue(str);
        }
    }

    public RawValue(String rawString) {
        value = rawString;
    }

    public void serializeValue(JsonGenerator generator) throws IOException {
        Object ident = value;
        if (ident instanceof WriteHandler) {
            // Here a handler is written through the generator's writeObject, while serialize calls
            // the handler's own serialize method.
            generator.writeObject(value);
        } else {
            this.writeRaw(generator);
        }
    }

    @Override
    public void serializeWithType(JsonGenerator generator, SerializerProvider provider, TypeSerializer typeSer)
            throws IOException {
        // Type information goes only to a wrapped handler; a SerializableString is written raw
        // through serialize with no type wrapping.
        Object ident = value;
        if (ident instanceof WriteHandler) {
            ((WriteHandler) ident)
                    .serializeWithType(generator, provider, typeSer);
        } else {
            if (ident instanceof SerializableString) {
                serialize(generator, provider);
            }
        }
    }

    @Override
    public void serialize(JsonGenerator generator, SerializerProvider provider) throws IOException {
        Object ident = value;
        if (ident instanceof WriteHandler) {
            ((WriteHandler) ident).serialize(generator, provider);
        } else {
            this.writeRaw(generator);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RawValue)) return false;
        RawValue other = (RawValue) o;
        // The identity check covers two null values; otherwise the wrapped value's equals decides.
        return (value == other.value)
                || ((value != null) && value.equals(other.value));
    }

    @Override
    public int hashCode() {
        return (value == null) ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return String.format("[RawValue of type %s]", AnnotationUtils.classNameOf(value));
    }
}
