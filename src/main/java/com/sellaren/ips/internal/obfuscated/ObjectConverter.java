package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

/**
 * Converts message bodies to {@link Annotations} and objects to strings.
 */
public interface ObjectConverter {

    /**
     * Reads a message body for the given server and may throw IOException.
     */
    public Annotations parse(MessageBody body, String server)
            throws IOException;

    public String serialize(Object obj);

    public String serializeAs(Object obj, Class<?> value);
    
    public String getMimeType();
    
    public String getFormat();

    void store(Annotations a);
}
