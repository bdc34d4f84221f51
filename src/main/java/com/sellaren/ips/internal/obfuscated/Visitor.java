package com.sellaren.ips.internal.obfuscated;

/**
 * Single callback that receives a DeserializationContext and may throw JsonMappingException.
 */
public interface Visitor {

    public void visit(DeserializationContext ctx)
            throws JsonMappingException;

}
