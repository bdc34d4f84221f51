/*
 * Base set class whose containsAll is fixed, for every subclass, to delegate to MultisetHelper.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Collection;

public abstract class BaseKeyedCollection<K> extends SetBase<K> implements ObservableSet<K>, ElementCollection<K> {
  @Override
  public final boolean containsAll(Collection<?> objects) {
    return MultisetHelper.containsAll(this, objects);
  }
}
