/*
 * Read-only hash table of serializers, built once from the entries of a BoundedCache. The
 * constructor sizes a power-of-two bucket array and pushes each entry onto the head of its
 * bucket's chain. The four find methods hash either a generic-type key or a raw class, mask the
 * hash into the array and walk the chain. They match only entries whose typed flag agrees with the
 * method, so typed and untyped serializers for one type never shadow each other. A miss returns
 * null.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SerializerLookupTable {
    private final int bucketCount;
    private final int bucketMask;
    private final SerializerBucket[] buckets;

    public static SerializerLookupTable create(BoundedCache<TypeKey, ValueSerializer<Object>> serializersCache) {
        return new SerializerLookupTable(serializersCache);
    }

    public ValueSerializer<Object> findTypedSerializer(Annotations key) {
        // Masking works because bucketCount is a power of two: a hash of 77 with 16 buckets (mask
        // 15) lands in bucket 13.
        SerializerBucket bucket = this.buckets[TypeKey.typedHashOf(key) & this.bucketMask];
        if (bucket == null) {
            return null;
        } else if (bucket.matchesTyped(key)) {
            return bucket.serializer;
        } else {
            do {
                bucket = bucket.next;
                if (bucket == null) {
                    return null;
                }
            } while (!bucket.matchesTyped(key));

            return bucket.serializer;
        }
    }

    public ValueSerializer<Object> findUntypedSerializer(Annotations key) {
        SerializerBucket bucket = this.buckets[TypeKey.untypedHashOf(key) & this.bucketMask];
        if (bucket == null) {
            return null;
        } else if (bucket.matchesUntyped(key)) {
            return bucket.serializer;
        } else {
            do {
                bucket = bucket.next;
                if (bucket == null) {
                    return null;
                }
            } while (!bucket.matchesUntyped(key));

            return bucket.serializer;
        }
    }

    public ValueSerializer<Object> findTypedSerializerByClass(Class<?> cls) {
        // Same chain walk as the key lookups, but hashed and matched on the raw class.
        SerializerBucket bucket = this.buckets[TypeKey.typedClassHash(cls) & this.bucketMask];
        if (bucket == null) {
            return null;
        } else if (bucket.matchesTypedClass(cls)) {
            return bucket.serializer;
        } else {
            do {
                bucket = bucket.next;
                if (bucket == null) {
                    return null;
                }
            } while (!bucket.matchesTypedClass(cls));
            return bucket.serializer;
        }
    }

    public ValueSerializer<Object> findUntypedSerializerByClass(Class<?> cls) {
        SerializerBucket bucket = this.buckets[TypeKey.untypedClassHash(cls) & this.bucketMask];
        if (bucket == null) {
            return null;
        } else if (bucket.matchesUntypedClass(cls)) {
            return bucket.serializer;
        } else {
            do {
                bucket = bucket.next;
                if (bucket == null) {
                    return null;
                }
            } while (!bucket.matchesUntypedClass(cls));

            return bucket.serializer;
        }
    }

    // Smallest power of two, at least 8, that leaves spare room for the expected entries.
    private static final int findTableSize(int expectedMaxEntries) {
        // Up to 64 entries, the count is doubled; above that, a quarter is added. So 10 entries
        // need 20 and get 32, 100 need 125 and get 128, and 0 stays at the minimum of 8.
        int expectedSize = expectedMaxEntries <= 64 ? expectedMaxEntries + expectedMaxEntries : expectedMaxEntries + (expectedMaxEntries >> 2);

        int size;
        for (size = 8; size < expectedSize; size += size) {
        }
        return size;
    }

    private final void addEntry(SerializerBucket[] buckets, TypeKey key, ValueSerializer serializer) {
        int index = key.hashCode() & this.bucketMask;
        // The new entry becomes the chain head, so a later entry is found before an earlier one in
        // the same chain.
        buckets[index] = new SerializerBucket(buckets[index], key, serializer);
    }

    public SerializerLookupTable(BoundedCache<TypeKey, ValueSerializer<Object>> serializersCache) {
        // Sized from the cache's size at this moment; entries added to the cache afterwards never
        // reach this table.
        int size = findTableSize(serializersCache.size());
        this.bucketCount = size;
        this.bucketMask = this.bucketCount - 1;
        SerializerBucket[] buckets = new SerializerBucket[this.bucketCount];

        SerializerLookupTable table = this;
        // Entries go into the local array because the final field is assigned only after
        // forEachEntry finishes; addEntry relies on bucketMask, which is already set.
        serializersCache.forEachEntry((entry, value) -> table.addEntry(buckets, entry, value));

        this.buckets = buckets;
    }

    /**
     * Immutable chain node that copies the key's typed flag, raw class and generic type, so
     * lookups never touch the TypeKey.
     */
    private static final class SerializerBucket {
        /**
         * Older entry in the same bucket, or null at the end of the chain.
         */
        public final SerializerBucket next;
        public final ValueSerializer<Object> serializer;
        protected final boolean typed;
        protected final Class<?> rawClass;
        protected final Annotations key;

        public boolean matchesTyped(Annotations k) {
            return this.typed && k.equals(this.key);
        }

        public boolean matchesUntyped(Annotations k) {
            return !this.typed && k.equals(this.key);
        }

        public boolean matchesTypedClass(Class<?> clazz) {
            // Class identity, not assignability, so a subclass never matches its parent's entry.
            return this.rawClass == clazz && this.typed;
        }

        public boolean matchesUntypedClass(Class<?> clazz) {
            return this.rawClass == clazz && !this.typed;
        }

        public SerializerBucket(SerializerBucket next, TypeKey key, ValueSerializer<Object> serializer) {
            super();
            this.next = next;
            this.serializer = serializer;
            this.typed = key.isTyped();
            this.rawClass = key.getRawClass();
            this.key = key.getGenericType();
        }
    }
}
