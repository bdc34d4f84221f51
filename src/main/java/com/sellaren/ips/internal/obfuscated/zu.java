/*
 * Abstract contract with three overloads of a, each taking a gf type and able to throw
 * JsonMappingException; two of them return a value serializer.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class zu {
    public abstract ValueSerializer<Object> a(SerializerProvider provider, gf javaType) throws JsonMappingException;

    public abstract ValueSerializer<Object> a(SerializerProvider provider, gf javaType, ValueSerializer<Object> jsonSerializer2) throws JsonMappingException;

    public abstract Xx a(WriterConfig config, gf javaType) throws JsonMappingException;
}
