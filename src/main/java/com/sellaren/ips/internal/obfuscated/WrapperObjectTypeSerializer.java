/*
 * Type serializer that reports wrapper-object inclusion for type ids. withProperty keeps this
 * instance when the inherited typeFactory field is the very same reference as prop; otherwise it
 * builds a new one that shares typeIdResolver.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/** Type serializer for WRAPPER_OBJECT */
public class WrapperObjectTypeSerializer extends AbstractTypeSerializer
{
    public WrapperObjectTypeSerializer(ObjectConverter idRes, BeanProperty2 prop)
    {
        super(idRes, prop);
    }
    
    @Override
    public WrapperObjectTypeSerializer withProperty(BeanProperty2 prop) {
        return (typeFactory == prop) ? this
                : new WrapperObjectTypeSerializer(typeIdResolver, prop);
    }
    
    @Override
    public JsonTypeInfo.As getInclusion() {
        return JsonTypeInfo.As.WRAPPER_OBJECT;
    }
}
