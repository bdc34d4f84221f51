package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

/**
 * Base class for parse failures.
 */
public abstract class ParseFailure extends IOException
{
    /**
     * Checked IOException, so it passes through methods declared to throw IOException. Subclasses
     * supply the location, the plain message and the processor.
     */
    protected ParseFailure(String message) {
        super(message);
    }
    protected ParseFailure(String message, Throwable rootCause) {
        // rootCause becomes getCause().
        super(message, rootCause);
    }

    /**
     * @return Location in input corresponding to this exception
     */
    public abstract ValueDeserializer getLocation();

    /**
     * Accessor for the original message, before any location information
     * has been appended to it.
     */
    public abstract String getOriginalMessage();

    /**
     * @return Processor for which this exception was thrown
     */
    public abstract Object getProcessor();

}
