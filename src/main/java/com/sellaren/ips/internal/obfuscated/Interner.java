package com.sellaren.ips.internal.obfuscated;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class Interner {
  /**
   * Keys are weak and values are weak references, so an interned ID that is no longer used
   * elsewhere can be collected.
   */
  private static final WeakHashMap<Wifi5GHzId, WeakReference<Wifi5GHzId>> pool = new WeakHashMap<>();

  /**
   * Interns the given ID such that only one object gets shared per value.
   * Returns the instance already held for an equal ID, otherwise registers and returns the given one.
   */
  public static synchronized Wifi5GHzId intern(Wifi5GHzId id) {
    WeakReference<Wifi5GHzId> weakId = pool.get(id);
    Wifi5GHzId strongId;
    // A cleared reference counts as absent, and the given id takes its place.
    if (weakId == null || (strongId = weakId.get()) == null) {
      pool.put(id, new WeakReference<>(id));
      strongId = id;
    }
    return strongId;
  }
}
