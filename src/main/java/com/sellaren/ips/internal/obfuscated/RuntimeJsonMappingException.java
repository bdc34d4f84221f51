/*
 * Wraps a Jackson JsonMappingException in an unchecked exception, keeping it as the cause.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.JsonMappingException;
public class RuntimeJsonMappingException extends RuntimeException {
    public RuntimeJsonMappingException(JsonMappingException nativeError) {
        super(nativeError);
    }
}
