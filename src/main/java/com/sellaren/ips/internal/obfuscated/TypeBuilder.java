package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Collection;

/**
 * Fluent factory for constructing TypeSerializer and TypeDeserializer instances.
 * 
 */
public interface TypeBuilder<T extends TypeBuilder<T>> {
    /**
     * Method for constructing a type serializer
     */
    TypeSerializer buildTypeSerializer(AdapterContext timeObject, Annotations serializerProvider,
            Collection<NamedType> subTypes);

    /**
     * Each with* method returns T, the implementing builder type, so calls chain without casts.
     */
    T withInclusion(JsonTypeInfo.As includeAs);

    T withIdResolver(JsonTypeInfo.Id idRes, ObjectConverter idResolver);

    T setDefaultImpl(Class<?> defaultImpl);

    /**
     * Delegates to setDefaultImpl, so implementations only need the setter.
     */
    default T withDefaultImpl(Class<?> defaultImpl) {
        return setDefaultImpl(defaultImpl);
    }
    
    T withPropertyName(String propName);

    T withTypeIdVisible(boolean b);

    /**
     * Method for constructing a type deserializer
     */
    TypeDeserializer buildTypeDeserializer(WriterConfig settings, Annotations annotations, Collection<NamedType> subTypes);

    /**
     * Return the current default implementation
     */
    Class<?> getDefaultImpl();

}
