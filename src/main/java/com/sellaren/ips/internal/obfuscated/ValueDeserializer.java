package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.io.ContentReference;

/**
 * Where in the input a value was read (Jackson's location): the source, the character offset
 * (-1 when unknown), line and column. Parse failures carry one and print it after their message.
 */
public class ValueDeserializer extends JsonLocation {
    public static final ValueDeserializer NONE = new ValueDeserializer(BufferAllocator.getDefault(), -1L, -1, -1);

    public ValueDeserializer(BufferAllocator source, long charOffset, int lineNr, int columnNr) {
        super(ContentReference.rawReference(source == null ? null : source.getSource()), -1L, charOffset, lineNr, columnNr);
    }

    /** The served parser's location as this type. */
    static ValueDeserializer of(JsonLocation loc) {
        if (loc == null || loc instanceof ValueDeserializer) {
            return (ValueDeserializer) loc;
        }
        return new ValueDeserializer(new BufferAllocator(loc.contentReference().getRawContent()),
                loc.getCharOffset(), loc.getLineNr(), loc.getColumnNr());
    }
}
