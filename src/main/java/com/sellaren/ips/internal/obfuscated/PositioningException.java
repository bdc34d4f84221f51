package com.sellaren.ips.internal.obfuscated;

/**
 * Input that the reader cannot parse (a duplicate field, a malformed value), with the parser and
 * its location when known.
 */
public class PositioningException extends ProcessingException {
    public PositioningException(String message) {
        super(null, message);
    }

    public PositioningException(JsonParser parser, String message) {
        super(parser, message);
    }
}
