/*
 * Writes type-id wrappers around serialized values. prepareTypeInfo first fills in a missing id
 * through the resolver, then has the generator write the prefix only when an id exists.
 * finishTypeInfo writes the matching suffix for a non-null info. Subclasses supply the resolver
 * and property, and can override onUnknownType to react when no id is found.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

public abstract class AbstractTypeSerializer extends TypeDeserializer {
    protected final ObjectConverter typeIdResolver;
    protected final BeanProperty2 typeFactory;

    protected AbstractTypeSerializer(ObjectConverter typeIdRes, BeanProperty2 property) {
        this.typeIdResolver = typeIdRes;
        this.typeFactory = property;
    }

    @Override
    public TypeIdInfo prepareTypeInfo(JsonGenerator g, TypeIdInfo typeInfo) throws IOException {
        // The id has to be resolved before the null check below. A value with no resolvable id
        // gets no prefix and yields null, and a caller that passes that null to finishTypeInfo
        // gets no suffix either.
        ensureTypeId(typeInfo);
        return typeInfo.id == null ? null : g.writeTypePrefix(typeInfo);
    }

    @Override
    public TypeIdInfo finishTypeInfo(JsonGenerator g, TypeIdInfo typeInfo) throws IOException {
        return typeInfo == null ? null : g.writeTypeSuffix(typeInfo);
    }

    @Override
    public String getDefaultTypeId() {
        return null;
    }

    protected String resolveTypeId(Object value) {
        String id = this.typeIdResolver.serialize(value);
        if (id == null) this.onUnknownType(value);
        return id;
    }

    protected String resolveTypeIdForClass(Object value, Class<?> type) {
        String id = this.typeIdResolver.serializeAs(value, type);
        if (id == null) this.onUnknownType(value);
        return id;
    }

    protected void ensureTypeId(TypeIdInfo typeInfo) {
        if (typeInfo.id == null) {
            Object value = typeInfo.value;
            Class type = typeInfo.valueType;
            // With no declared valueType the id comes from the value alone; otherwise the resolver
            // is asked for the value as that type.
            typeInfo.id = type == null ? this.resolveTypeId(value) : this.resolveTypeIdForClass(value, type);
        }
    }

    /**
     * No-op by default. It runs whenever resolution yields null, and that null id is still stored
     * in typeInfo.
     */
    protected void onUnknownType(Object value) {
    }
}
