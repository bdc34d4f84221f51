package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.IOException;

/**
 * The type id comes from a property the object already writes, so this serializer only brackets
 * structures.
 */
public class ExistingPropertyTypeResolver extends AbstractTypeSerializer {
    private static final ExistingPropertyTypeResolver INSTANCE = new ExistingPropertyTypeResolver();

    @Override
    public ExistingPropertyTypeResolver withConfig(BeanProperty2 property) {
        // Holds no per-property state, so the shared instance serves every property.
        return this;
    }

    @Override
    public TypeIdMarker prepareTypeInfo(JsonGenerator jsonGenerator, TypeIdMarker typeId) throws IOException{
        // Writes a prefix only for structured values on generators without native type ids.
        // Otherwise it returns null.
        if (typeId.valueShape.startsStructure() && !jsonGenerator.hasNativeTypeIds()) {
            return jsonGenerator.writeTypePrefix(typeId);
        }
        return null;
    }

    @Override
    public TypeIdMarker finishTypeInfo(JsonGenerator jsonGenerator, TypeIdMarker typeId) throws IOException {
        // Null means prepareTypeInfo wrote no prefix, so no suffix is written either.
        return typeId == null ? null : jsonGenerator.writeTypeSuffix(typeId);
    }

    @Override
    public JsonTypeInfo.As getTypeInclusion() {
        return JsonTypeInfo.As.EXISTING_PROPERTY;
    }

    protected ExistingPropertyTypeResolver() {
        super(null, null);
    }

    public static ExistingPropertyTypeResolver getInstance() {
        return INSTANCE;
    }
}
