/*
 * Keeps an immutable map from exact Class to ValueSerializer<Object> that grows one pair at a
 * time. Each add builds a new map on top of the old one and leaves the old one unchanged, so
 * callers must keep the map from the returned SerializerResult. Storage widens as pairs are added:
 * EmptyMap holds none, SingleMap one, DualMap two, and TableMap an array of three to eight
 * TypedEntry pairs. The find-and-add methods first ask a SerializerSource for the serializer and
 * then store it. The typed flag passes from map to map and only decides what a full TableMap does
 * on a further add.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;

public abstract class SerializerMap
{
    /**
     * The copy constructor carries this flag unchanged from each map to the one derived from it.
     */
    protected final boolean typed;
    
    protected SerializerMap(final boolean typed) {
        this.typed = typed;
    }
    
    protected SerializerMap(final SerializerMap serializerMap) {
        this.typed = serializerMap.typed;
    }
    
    /**
     * Maps built from this start untyped, so once such a table holds eight entries, further adds
     * are not stored.
     */
    public static SerializerMap emptyMap() {
        return EmptyMap.UNTYPED;
    }
    
    /**
     * A MappingException from the source leaves no new map. Duplicate classes are not checked, and
     * a null serializer is stored like any other, later reading as absent.
     */
    public final SerializerResult findAndAddPrimarySerializer(final Class<?> clazz, final SerializerSource source, final PropertyInfo property) throws MappingException {
        final ValueSerializer<Object> serializer = source.findPrimarySerializer(clazz, property);
        return new SerializerResult(serializer, this.withSerializer(clazz, serializer));
    }
    
    /**
     * Stores a serializer the caller already has, with no source lookup.
     */
    public final SerializerResult addSerializer(final Class<?> clazz, final ValueSerializer<Object> jsonSerializer2) {
        return new SerializerResult(jsonSerializer2, this.withSerializer(clazz, jsonSerializer2));
    }
    
    /**
     * The key is the descriptor's raw class, so any generic detail in the descriptor plays no part
     * in lookup.
     */
    public final SerializerResult addSerializer(final TypeDescriptor type, final ValueSerializer<Object> jsonSerializer2) {
        return new SerializerResult(jsonSerializer2, this.withSerializer(type.getRawClass(), jsonSerializer2));
    }
    
    public final SerializerResult findAndAddSecondarySerializer(final Class<?> clazz, final SerializerSource source, final PropertyInfo property) throws MappingException {
        final ValueSerializer<Object> serializer = source.findSecondarySerializer(clazz, property);
        return new SerializerResult(serializer, this.withSerializer(clazz, serializer));
    }
    
    public final SerializerResult findAndAddRootSerializer(final Class<?> clazz, final SerializerSource source, final PropertyInfo property) throws MappingException {
        final ValueSerializer<Object> serializer = source.findRootSerializer(clazz, property);
        return new SerializerResult(serializer, this.withSerializer(clazz, serializer));
    }
    
    public final SerializerResult findAndAddKeySerializer(final TypeDescriptor type, final SerializerSource source, final PropertyInfo property) throws MappingException {
        final ValueSerializer<Object> serializer = source.findKeySerializer(type, property);
        return new SerializerResult(serializer, this.withSerializer(type.getRawClass(), serializer));
    }
    
    public final SerializerResult findAndAddSerializer(final TypeDescriptor type, final SerializerSource source, final PropertyInfo property) throws MappingException {
        final ValueSerializer<Object> serializer = source.findSerializer(type, property);
        return new SerializerResult(serializer, this.withSerializer(type.getRawClass(), serializer));
    }
    
    /**
     * Classes are compared with ==, so a subclass never matches its superclass's entry; the result
     * is null when no entry matches.
     */
    public abstract ValueSerializer<Object> serializerFor(final Class<?> p0);
    
    public abstract SerializerMap withSerializer(final Class<?> p0, final ValueSerializer<Object> p1);
    
    /**
     * A TableMap holds three to eight entries: DualMap creates it with three, and each add grows
     * it by one until it reaches eight.
     */
    private static final class TableMap extends SerializerMap
    {
        private final TypedEntry[] entries;
        
        public TableMap(final SerializerMap serializerMap, final TypedEntry[] entries) {
            super(serializerMap);
            this.entries = entries;
        }
        
        @Override
        public ValueSerializer<Object> serializerFor(final Class<?> clazz) {
            final TypedEntry[] entries = this.entries;
            // Indexes 0 to 2 are read without a length check, which relies on the minimum of three
            // entries.
            if (entries[0].type == clazz) {
                return entries[0].serializer;
            }
            if (entries[1].type == clazz) {
                return entries[1].serializer;
            }
            if (entries[2].type == clazz) {
                return entries[2].serializer;
            }
            // Falls through so that every entry beyond the first three is checked.
            switch (entries.length) {
                // For example, with six entries the switch enters at case 6 and checks indexes 5,
                // 4 and 3 in that order; with three entries it goes straight to default. With
                // duplicates, an entry at index 0 to 2 wins, and above that the highest index
                // wins.
                case 8: {
                    if (entries[7].type == clazz) {
                        return entries[7].serializer;
                    }
                }
                case 7: {
                    if (entries[6].type == clazz) {
                        return entries[6].serializer;
                    }
                }
                case 6: {
                    if (entries[5].type == clazz) {
                        return entries[5].serializer;
                    }
                }
                case 5: {
                    if (entries[4].type == clazz) {
                        return entries[4].serializer;
                    }
                }
                case 4: {
                    if (entries[3].type == clazz) {
                        return entries[3].serializer;
                    }
                    break;
                }
                default:
                    break;
            }
            return null;
        }
        
        @Override
        public SerializerMap withSerializer(final Class<?> clazz, final ValueSerializer<Object> jsonSerializer2) {
            final TypedEntry[] entries = this.entries;
            final int length = entries.length;
            // At eight entries, a typed map starts over with a SingleMap holding only the new pair
            // and none of the eight old ones, while an untyped map returns itself without the new
            // pair.
            if (length == 8) {
                if (this.typed) {
                    return new SingleMap(this, clazz, jsonSerializer2);
                }
                return this;
            }
            else {
                // The entries are copied into an array one longer, so the old map's array is never
                // written.
                final TypedEntry[] entries2 = Arrays.copyOf(entries, length + 1);
                entries2[length] = new TypedEntry(clazz, jsonSerializer2);
                return new TableMap(this, entries2);
            }
        }
    }
    
    private static final class DualMap extends SerializerMap
    {
        private final Class<?> firstType;
        private final ValueSerializer<Object> firstSerializer;
        private final Class<?> secondType;
        private final ValueSerializer<Object> secondSerializer;
        
        public DualMap(final SerializerMap serializerMap, final Class<?> firstType, final ValueSerializer<Object> firstSerializer, final Class<?> secondType, final ValueSerializer<Object> secondSerializer) {
            super(serializerMap);
            this.firstType = firstType;
            this.firstSerializer = firstSerializer;
            this.secondType = secondType;
            this.secondSerializer = secondSerializer;
        }
        
        @Override
        public ValueSerializer<Object> serializerFor(final Class<?> clazz) {
            // The first pair is checked before the second, so if both name the same class, the
            // first serializer wins.
            if (clazz == this.firstType) {
                return this.firstSerializer;
            }
            if (clazz == this.secondType) {
                return this.secondSerializer;
            }
            return null;
        }
        
        @Override
        public SerializerMap withSerializer(final Class<?> clazz, final ValueSerializer<Object> jsonSerializer2) {
            // Both pairs and the new one move into a three-entry TableMap, the smallest table
            // size.
            return new TableMap(this, new TypedEntry[] { new TypedEntry(this.firstType, this.firstSerializer), new TypedEntry(this.secondType, this.secondSerializer), new TypedEntry(clazz, jsonSerializer2) });
        }
    }
    
    private static final class SingleMap extends SerializerMap
    {
        private final Class<?> type;
        private final ValueSerializer<Object> serializer;
        
        public SingleMap(final SerializerMap serializerMap, final Class<?> type, final ValueSerializer<Object> serializer) {
            super(serializerMap);
            this.type = type;
            this.serializer = serializer;
        }
        
        @Override
        public ValueSerializer<Object> serializerFor(final Class<?> clazz) {
            if (clazz == this.type) {
                return this.serializer;
            }
            return null;
        }
        
        @Override
        public SerializerMap withSerializer(final Class<?> clazz, final ValueSerializer<Object> jsonSerializer2) {
            // Adding to a single pair always gives a DualMap, even when the class is the same.
            return new DualMap(this, this.type, this.serializer, clazz, jsonSerializer2);
        }
    }
    
    private static final class EmptyMap extends SerializerMap
    {
        /**
         * These are two shared empty maps that differ only in the typed flag; emptyMap hands out
         * UNTYPED.
         */
        public static final EmptyMap UNTYPED;
        public static final EmptyMap TYPED;
        
        static {
            UNTYPED = new EmptyMap(false);
            TYPED = new EmptyMap(true);
        }
        
        protected EmptyMap(final boolean b) {
            super(b);
        }
        
        @Override
        public ValueSerializer<Object> serializerFor(final Class<?> clazz) {
            return null;
        }
        
        @Override
        public SerializerMap withSerializer(final Class<?> clazz, final ValueSerializer<Object> jsonSerializer2) {
            return new SingleMap(this, clazz, jsonSerializer2);
        }
    }
    
    /**
     * One immutable class-and-serializer pair, stored in TableMap's array.
     */
    private static final class TypedEntry
    {
        public final Class<?> type;
        public final ValueSerializer<Object> serializer;
        
        public TypedEntry(final Class<?> type, final ValueSerializer<Object> serializer) {
            this.type = type;
            this.serializer = serializer;
        }
    }
    
    /**
     * Pairs the serializer just found or added with the map that now holds it; both are needed
     * because the map the method was called on stays unchanged.
     */
    public static final class SerializerResult
    {
        public final ValueSerializer<Object> serializer;
        public final SerializerMap map;
        
        public SerializerResult(final ValueSerializer<Object> serializer, final SerializerMap map) {
            this.serializer = serializer;
            this.map = map;
        }
    }
}
