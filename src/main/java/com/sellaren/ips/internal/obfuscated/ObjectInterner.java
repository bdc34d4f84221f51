package com.sellaren.ips.internal.obfuscated;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class ObjectInterner {

    /**
     * Keys and values are both weak, so an entry disappears once callers stop holding that
     * instance.
     */
    private static final WeakHashMap<Cacheable, WeakReference<Cacheable>> intern = new WeakHashMap<>();

    /**
     * Synchronized because WeakHashMap is not thread-safe.
     */
    public synchronized static Cacheable intern(Cacheable obj) {
        Reference<Cacheable> objRef = intern.get(obj);
        if (objRef != null) {
            Cacheable interned = objRef.get();
            if (interned != null) {
                return interned;
            }
        }
        // Also replaces an entry whose reference was already cleared.
        intern.put(obj, new WeakReference<>(obj));
        return obj;
    }
}
