/*
 * Wraps a Jackson parser so that every call goes to it, and adds typed reads of the current token.
 * Locations are returned as the SDK's ValueDeserializer.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.util.JsonParserDelegate;
import java.io.IOException;

/**
 * The SDK's JSON reader: a Jackson parser plus the typed reads of the current value.
 */
public class JsonParser extends JsonParserDelegate {
    public JsonParser(com.fasterxml.jackson.core.JsonParser parser) {
        super(parser);
    }

    @Override
    public ValueDeserializer getCurrentLocation() {
        // Converts Jackson's location into the SDK type, which JsonMappingException stores.
        return ValueDeserializer.of(super.getCurrentLocation());
    }

    /**
     * These reads take the value of the current token and do not advance; call nextToken first to
     * move onto the value.
     */
    public double readDouble() throws IOException {
        return getDoubleValue();
    }

    public int readInteger() throws IOException {
        return getIntValue();
    }

    public long readLong() throws IOException {
        return getLongValue();
    }

    public String readString() throws IOException {
        return getText();
    }

    public boolean readBoolean() throws IOException {
        return getBooleanValue();
    }
}
