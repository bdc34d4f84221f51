/*
 * JsonMappingException that also records the type being handled when the failure happened; create
 * is a static factory around the protected constructor.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.util.Annotations;
import com.fasterxml.jackson.databind.JsonMappingException;
public class TypedMappingException
        extends JsonMappingException
{
    protected final Annotations javaType;

    protected TypedMappingException(JsonParser jp, String s, Annotations type, Throwable e)
    {
        super(jp, s, e);
        javaType = type;
    }

    public static TypedMappingException create(JsonParser jp, String s, Annotations type, Throwable e) {
        return new TypedMappingException(jp, s, type, e);
    }
}
