/*
 * Jackson type serializer for EXISTING_PROPERTY inclusion, shared through a single instance;
 * withProperty ignores the property and returns that same instance. It writes a type prefix only
 * when the value starts a structure and the generator cannot write native type ids. In every other
 * case it returns null, and finishTypeInfo then skips the suffix.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.IOException;

public class ExistingPropertyTypeResolver extends AbstractTypeSerializer {
    private static final ExistingPropertyTypeResolver INSTANCE = new ExistingPropertyTypeResolver();

    @Override
    public ExistingPropertyTypeResolver withProperty(BeanProperty2 property) {
        return this;
    }

    @Override
    public TypeIdInfo prepareTypeInfo(JsonGenerator jsonGenerator, TypeIdInfo typeId) throws IOException{
        if (typeId.valueShape.isStructStart() && !jsonGenerator.canWriteTypeId()) {
            return jsonGenerator.writeTypePrefix(typeId);
        }
        return null;
    }

    @Override
    public TypeIdInfo finishTypeInfo(JsonGenerator jsonGenerator, TypeIdInfo typeId) throws IOException {
        return typeId == null ? null : jsonGenerator.writeTypeSuffix(typeId);
    }

    @Override
    public JsonTypeInfo.As getInclusion() {
        return JsonTypeInfo.As.EXISTING_PROPERTY;
    }

    protected ExistingPropertyTypeResolver() {
        super(null, null);
    }

    public static ExistingPropertyTypeResolver getInstance() {
        return INSTANCE;
    }
}
