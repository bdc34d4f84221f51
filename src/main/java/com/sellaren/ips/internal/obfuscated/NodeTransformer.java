/*
 * Base class of hooks that each receive a key reader, reader builder, value deserializer or
 * property list together with context and return it unchanged; subclasses override only the hooks
 * whose value they want to replace or wrap. The deserializer hooks are overloads told apart by the
 * type description passed in (collection, array, map, reference and the collection-like and
 * map-like forms), so the static type of that argument picks which hook runs.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

public abstract class NodeTransformer {
    public KeyReader transform(AdapterContext adapterContext, Annotations annotations, KeyReader keyReader) {
        return keyReader;
    }

    public ObjectReaderBuilder transform(AdapterContext adapterContext, Adapter adapter, ObjectReaderBuilder builder) {
        return builder;
    }

    public ValueDeserializer2<?> transform(AdapterContext adapterContext, CollectionLikeTypeInfo collectionLikeType, Adapter adapter, ValueDeserializer2<?> valueDeserializer2) {
        return valueDeserializer2;
    }

    public ValueDeserializer2<?> transform(AdapterContext adapterContext, ArrayTypeInfo arrayType, Adapter adapter, ValueDeserializer2<?> valueDeserializer2) {
        return valueDeserializer2;
    }

    public ValueDeserializer2<?> transform(AdapterContext adapterContext, MapTypeInfo mapType, Adapter adapter, ValueDeserializer2<?> valueDeserializer2) {
        return valueDeserializer2;
    }

    public ValueDeserializer2<?> transform(AdapterContext adapterContext, CollectionTypeInfo collectionType, Adapter adapter, ValueDeserializer2<?> valueDeserializer2) {
        return valueDeserializer2;
    }

    public ValueDeserializer2<?> transform(AdapterContext adapterContext, ReferenceTypeInfo referenceType, Adapter adapter, ValueDeserializer2<?> valueDeserializer2) {
        return valueDeserializer2;
    }

    /**
     * Overload that takes annotations in place of a type description.
     */
    public ValueDeserializer2<?> transform(AdapterContext adapterContext, Annotations annotations, Adapter adapter, ValueDeserializer2<?> valueDeserializer2) {
        return valueDeserializer2;
    }

    /**
     * Overload with no type description at all, only the adapter.
     */
    public ValueDeserializer2<?> transform(AdapterContext adapterContext, Adapter adapter, ValueDeserializer2<?> valueDeserializer2) {
        return valueDeserializer2;
    }

    public ValueDeserializer2<?> transform(AdapterContext adapterContext, MapLikeTypeInfo mapLikeType, Adapter adapter, ValueDeserializer2<?> valueDeserializer2) {
        return valueDeserializer2;
    }

    /**
     * Returns the same list instance; an override can edit, filter or replace it.
     */
    public List<PropertyDefinition> transformList(AdapterContext adapterContext, Adapter adapter, List<PropertyDefinition> list) {
        return list;
    }
}
