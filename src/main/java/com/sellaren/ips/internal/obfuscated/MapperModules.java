/*
 * Holds fixed arrays of serializer sources, deserializer sources and filters, each exposed through
 * a has check or an iterable. Null constructor arguments become shared empty arrays, so the
 * accessors never meet null.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;

public final class MapperModules implements Serializable {

    protected static final SerializerSource[] EMPTY_SERIALIZERS = new SerializerSource[0];

    protected static final SerializerFilter[] EMPTY_FILTERS = new SerializerFilter[0];

    protected final SerializerSource[] serializers;

    protected final SerializerSource[] deserializers;

    protected final SerializerFilter[] filters;

    public MapperModules()
    {
        this(null, null, null);
    }

    protected MapperModules(SerializerSource[] serializers,
        SerializerSource[] deserializers, SerializerFilter[] filters)
    {
        // The arrays are stored without copying, so later changes the caller makes to them show
        // through; null serializers and null deserializers both become the same EMPTY_SERIALIZERS
        // instance.
        this.serializers = (serializers == null) ? EMPTY_SERIALIZERS : serializers;
        this.deserializers = (deserializers == null) ? EMPTY_SERIALIZERS : deserializers;
        this.filters = (filters == null) ? EMPTY_FILTERS : filters;

    }

    /**
     * Only the deserializers and the filters have a non-empty check; serializers are only offered
     * as an iterable.
     */
    public boolean hasDeserializers() {
        return deserializers.length > 0;
    }

    public boolean hasFilters() {
        return filters.length > 0;
    }

    public Iterable<SerializerSource> deserializerIterable() {
        return new ArrayIterator<SerializerSource>(deserializers);
    }

    public Iterable<SerializerFilter> filterIterable() {
        return new ArrayIterator<>(filters);
    }

    public Iterable<SerializerSource> serializerIterable() {
        return new ArrayIterator<>(serializers);
    }
}
