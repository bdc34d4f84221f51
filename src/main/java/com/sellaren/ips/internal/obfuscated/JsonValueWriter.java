package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

/**
 * Base for writers that emit an arbitrary value through a JsonGenerator, reporting failures as
 * IOException.
 */
public abstract class JsonValueWriter extends AbstractSource {
    protected JsonValueWriter() {
    }

    public abstract void write(JsonGenerator generator, Object value) throws IOException;
}
