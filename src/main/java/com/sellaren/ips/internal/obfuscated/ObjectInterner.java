/*
 * Returns one canonical instance for each group of equal Internable objects, holding it only
 * weakly so unused canonical instances can be collected.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class ObjectInterner {

    private static final WeakHashMap<Internable, WeakReference<Internable>> intern = new WeakHashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized static <T extends Internable> T intern(T obj) {
        Reference<Internable> objRef = intern.get(obj);
        if (objRef != null) {
            T interned = (T) objRef.get();
            if (interned != null) {
                return interned;
            }
        }
        // The value is a WeakReference because a strong value pointing at its own key would keep
        // the WeakHashMap entry alive forever.
        intern.put(obj, new WeakReference<>(obj));
        return obj;
    }
}
