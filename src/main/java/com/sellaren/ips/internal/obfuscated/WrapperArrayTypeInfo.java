/*
 * Jackson type serializer that uses WRAPPER_ARRAY inclusion for type ids. withProperty returns
 * this instance when the given property is the same object as the typeFactory field, and otherwise
 * builds a new one with the same id resolver.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

public class WrapperArrayTypeInfo extends AbstractTypeSerializer {
    @Override
    public WrapperArrayTypeInfo withProperty(BeanProperty2 prop) {
        return this.typeFactory == prop ? this : new WrapperArrayTypeInfo(this.typeIdResolver, prop);
    }

    @Override
    public JsonTypeInfo.As getInclusion() {
        return JsonTypeInfo.As.WRAPPER_ARRAY;
    }

    public WrapperArrayTypeInfo(ObjectConverter idRes, BeanProperty2 property) {
        super(idRes, property);
    }
}
