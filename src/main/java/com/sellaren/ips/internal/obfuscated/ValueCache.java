/*
 * Memoizes values by integer index: the first getOrLoad for an index runs the loader and stores
 * its result in a mutable map from MapFactory, and later calls return the stored value.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Map;

public final class ValueCache<T> {
   private final ValueMap<T> cache;
   private final Transform<Integer, T> loader;

   public final T getOrLoad(int index) {
      Map map = (Map) this.cache;
      Integer key = index;
      Object value = map.get(key);
      // A null loader result is not remembered, so that index is loaded again on every call.
      if (value == null) {
         value = this.loader.invoke(index);
         map.put(key, value);
      }

      return (T) value;
   }

   public ValueCache(Transform<? super Integer, ? extends T> loader) {
      Preconditions.checkNotNull(loader, "loader");
      this.loader = (Transform<Integer, T>) loader;
      ValueMap map = MapFactory.getFactory().newMutableMap();
      Preconditions.checkExpressionValueIsNotNull(map, "getFactory<T>()\n            .newMutableMap<T>()");

      this.cache = map;
   }
}
