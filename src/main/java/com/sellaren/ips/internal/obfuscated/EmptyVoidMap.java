package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Shared, always-empty Map with no mutable state, so one INSTANCE serves all users. All four
 * mutators throw UnsupportedOperationException, even when the argument would change nothing.
 */
final class EmptyVoidMap implements Map, Serializable, KMappedMarker {

    public static final EmptyVoidMap INSTANCE = new EmptyVoidMap();

    public final int getSize() {
        return 0;
    }

    public final boolean containsVoidValue(Void value) {
        // A null value is rejected here, but containsValue never passes null because null fails
        // its instanceof check.
        Preconditions.requireParameterNotNull(value, "value");
        return false;
    }

    public final Set<Map.Entry> getEntries() {
        return EmptyReadOnlySet.INSTANCE;
    }

    public final Set<Object> getKeys() {
        return EmptyReadOnlySet.INSTANCE;
    }

    public final Collection getValues() {
        return EmptyReadOnlyList.INSTANCE;
    }

    private EmptyVoidMap() {
    }

    /**
     * Returns the value to which the specified key is mapped or
     * {@code null} if this map contains no mapping for the key.
     *
     * @param key the key whose associated value is to be returned
     * @return the value to which the specified key is mapped, or
     * {@code null} if this map contains no mapping for the key
     */
    @Override
    public final Void get(Object key) {
        return null;
    }

    @Override
    public final Object put(Object key, Object value) {
        // The cast to Void runs first, so a non-null value of another type throws
        // ClassCastException before the read-only exception is reached.
        return putVoid(key, (Void)value);
    }

    @Override
    public final Void remove(Object key) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void putAll(Map from) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final Void putVoid(Object key, Void value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean containsKey(Object key) {
        return false;
    }

    @Override
    public final boolean containsValue(Object value) {
        // Any value that is not a Void, including null, answers false directly.
        return !(value instanceof Void) ? false : containsVoidValue((Void)value);
    }

    @Override
    public final Set<Map.Entry> entrySet() {
        return getEntries();
    }

    @Override
    public final Set<Object> keySet() {
        return getKeys();
    }

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final Collection values() {
        return getValues();
    }

    @Override
    public final boolean equals(Object other) {
        // Any empty Map counts as equal, whatever its implementation, as the Map.equals contract
        // requires.
        return other instanceof Map && ((Map)other).isEmpty();
    }

    @Override
    public final int hashCode() {
        // Zero is the hash of a map with no entries, which keeps hashCode consistent with equals.
        return 0;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    public final String toString() {
        return "{}";
    }

}
