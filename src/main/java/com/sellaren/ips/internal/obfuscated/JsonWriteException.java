package com.sellaren.ips.internal.obfuscated;

/**
 * Writing JSON failed; carries the generator it happened on, if known. A generator has no input
 * location, so none is given.
 */
public class JsonWriteException extends DetailedException {
    private final transient JsonGenerator generator;

    public JsonWriteException(String message, JsonGenerator generator) {
        super(message, (ValueDeserializer) null);
        this.generator = generator;
    }

    public JsonGenerator getGenerator() {
        return generator;
    }

    @Override
    public JsonGenerator getProcessor() {
        return generator;
    }
}
