package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

/**
 * Writing JSON failed; carries the generator it happened on, if known.
 */
public class JsonWriteException extends IOException {
    private final transient JsonGenerator generator;

    public JsonWriteException(String message, JsonGenerator generator) {
        super(message);
        this.generator = generator;
    }

    public JsonGenerator getGenerator() {
        return generator;
    }
}
