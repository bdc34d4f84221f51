package com.sellaren.ips.internal.obfuscated;

/**
 * Receives the provider in use and may fail with JsonMappingException.
 */
public interface ResultHandler
{

    public void handle(SerializerProvider context) throws JsonMappingException;
}
