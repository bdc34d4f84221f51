/*
 * Type deserializer variant that reports its type id inclusion as an external property and reuses
 * the wrapper-array deserializer's behavior for everything else.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

public class ExternalTypeSerializer extends WrapperArrayTypeDeserializer {
    /*
    /**********************************************************************
    /* Construction
    /**********************************************************************
     */

    public ExternalTypeSerializer(JavaType bt, ObjectConverter idRes,
            String typePropertyName, boolean typeIdVisible, JavaType defaultImpl) {
        super(bt, idRes, typePropertyName, typeIdVisible, defaultImpl);
    }

    public ExternalTypeSerializer(ExternalTypeSerializer src, BeanProperty2 property) {
        super(src, property);
    }

    @Override
    public TypeDeserializer forProperty(BeanProperty2 prop) {
        // Reuses this instance when it is already bound to the same property; otherwise it builds
        // a copy bound to the new property, so this instance itself is never rebound.
        return (prop == this._property) ? this : new ExternalTypeSerializer(this, prop);
    }
    /*
    /**********************************************************************
    /* Extended API
    /**********************************************************************
     */

    @Override
    public JsonTypeInfo.As getTypeInclusion() {
        return JsonTypeInfo.As.EXTERNAL_PROPERTY;
    }

    @Override
    protected boolean hasDefaultTypeInfo() {
        // Always reports default type information as available, whether or not a default
        // implementation was passed to the constructor.
        return true;
    }
}
