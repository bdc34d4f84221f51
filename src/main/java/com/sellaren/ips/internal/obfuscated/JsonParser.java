package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.util.JsonParserDelegate;
import java.io.IOException;

/**
 * The SDK's JSON reader: a Jackson parser plus the typed reads of the current value and the short
 * names that some of the SDK's readers call Jackson's methods by.
 */
public class JsonParser extends JsonParserDelegate {
    public JsonParser(com.fasterxml.jackson.core.JsonParser parser) {
        super(parser);
    }

    @Override
    public ValueDeserializer getCurrentLocation() {
        return ValueDeserializer.of(super.getCurrentLocation());
    }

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

    /** nextToken */
    public JsonToken W() throws IOException {
        return nextToken();
    }

    /** currentToken */
    public JsonToken p() {
        return currentToken();
    }

    /** hasToken */
    public boolean a(JsonToken token) {
        return hasToken(token);
    }

    /** getCurrentName */
    public String o() throws IOException {
        return getCurrentName();
    }

    /** getText */
    public String E() throws IOException {
        return getText();
    }

    /** getIntValue */
    public int v() throws IOException {
        return getIntValue();
    }

    /** getLongValue */
    public long w() throws IOException {
        return getLongValue();
    }

    /** getDoubleValue */
    public double s() throws IOException {
        return getDoubleValue();
    }

    /** skipChildren */
    public JsonParser Y() throws IOException {
        skipChildren();
        return this;
    }
}
