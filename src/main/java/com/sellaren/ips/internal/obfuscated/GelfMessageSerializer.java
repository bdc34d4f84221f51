package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Objects;

/**
 * Serializes and writes Gelf JSON messages.
 */
public class GelfMessageSerializer {

    private final JsonGeneratorFactory generatorFactory = new JsonGeneratorFactory();

    /**
     * Writes an event {@code payload} into a {@code stream}.
     *
     * @param payload the event details
     * @param stream  the stream to serialize to
     * @throws IOException if an I/O error occurs
     */
    public void writeTo(EventPayload payload, OutputStream stream) throws IOException {
        JsonGenerator generator = generatorFactory.createGenerator(stream);
        generator.writeStartObject();
        {
            Objects.requireNonNull(payload);

            // Writes GELF 1.1 fields. Extra parameters get a leading underscore, as GELF requires
            // for additional fields.
            generator.writeField("version", "1.1");
            generator.writeField("host", payload.name);
            generator.writeField("timestamp", payload.timestamp);
            generator.writeField("short_message", payload.description);
            generator.writeField("full_message", payload.category);

            for (Map.Entry<String, String> entry : payload.stringParams.entrySet()) {
                generator.writeField("_" + entry.getKey(), entry.getValue());
            }

            for (Map.Entry<String, Number> entry : payload.numberParams.entrySet()) {
                // Every number is written as a double, so long values above 2^53 lose precision.
                generator.writeField("_" + entry.getKey(), entry.getValue().doubleValue());
            }
        }
        generator.writeEndObject();
        generator.close();
    }
}
