/*
 * Declares schema lookup for a type hint, plus an overload with an optional flag; both may throw
 * JsonMappingException.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.reflect.Type;

public interface kt {
    Nf getSchema(Bu provider, Type typeHint) throws JsonMappingException;

    Nf getSchema(Bu provider, Type typeHint, boolean isOptional) throws JsonMappingException;
}
