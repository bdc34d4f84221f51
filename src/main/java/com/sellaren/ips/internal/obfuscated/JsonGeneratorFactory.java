/*
 * A Jackson JsonFactory whose parser and generator creators wrap each Jackson object in the SDK's
 * JsonParser or JsonGenerator, so callers always get the SDK types with their typed reads and
 * named-field writes.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Jackson's JsonFactory handing out the SDK's JsonParser and JsonGenerator.
 */
public class JsonGeneratorFactory extends JsonFactory {
    @Override
    public JsonParser createParser(String content) throws IOException {
        // Parsing itself is left to Jackson; the wrapper only adds the SDK's read methods.
        return new JsonParser(super.createParser(content));
    }

    @Override
    public JsonParser createParser(Reader reader) throws IOException {
        return new JsonParser(super.createParser(reader));
    }

    @Override
    public JsonParser createParser(InputStream in) throws IOException {
        return new JsonParser(super.createParser(in));
    }

    @Override
    public JsonGenerator createGenerator(Writer writer) throws IOException {
        return new JsonGenerator(super.createGenerator(writer));
    }

    /**
     * Output to a byte stream is always encoded as UTF-8, with no encoding chosen by the caller.
     */
    @Override
    public JsonGenerator createGenerator(OutputStream out) throws IOException {
        return new JsonGenerator(super.createGenerator(out, JsonEncoding.UTF8));
    }
}
