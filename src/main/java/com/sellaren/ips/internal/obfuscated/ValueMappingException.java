package com.sellaren.ips.internal.obfuscated;

/**
 * A value that cannot be produced while mapping JSON (a null where none is allowed, a missing
 * injected value): jackson-databind's JsonMappingException, as the SDK's null providers declare it.
 */
public abstract class ValueMappingException extends com.fasterxml.jackson.databind.JsonMappingException {
    protected ValueMappingException(java.io.Closeable processor, String msg, com.fasterxml.jackson.core.JsonLocation location) {
        super(processor, msg, location);
    }

    protected ValueMappingException(java.io.Closeable processor, String msg, Throwable cause) {
        super(processor, msg, cause);
    }
}
