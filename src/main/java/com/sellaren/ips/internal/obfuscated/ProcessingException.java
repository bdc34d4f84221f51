/*
 * Abstract exception for parsing errors that keeps the JsonParser involved and passes the parser's
 * current location, if there is a parser, to DetailedException.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class ProcessingException extends DetailedException {
    /**
     * Marked transient, so the parser is not serialized and is null in a deserialized copy.
     */
    protected transient JsonParser processor;

    protected ProcessingException(JsonParser nativeProxy, String message) {
        super(message, (nativeProxy == null) ? null : nativeProxy.getCurrentLocation());
        this.processor = nativeProxy;
    }

    protected ProcessingException(JsonParser nativeProxy, String message, Throwable nativeError) {
        super(message, (nativeProxy == null) ? null : nativeProxy.getCurrentLocation(), nativeError);
        this.processor = nativeProxy;
    }

    @Override
    public JsonParser getProcessor() {
        return this.processor;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
