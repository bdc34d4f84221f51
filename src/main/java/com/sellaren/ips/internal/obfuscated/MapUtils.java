/*
 * Static helpers for maps: a non-emptiness test and conversion of the entries into a list of Pair2
 * in entrySet iteration order. Empty and single-entry maps return lists from IterableUtils instead
 * of a new ArrayList.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Map-specific utilities.
 */
class MapUtils extends BaseMapUtils {

  /**
   * Returns `true` if this map is not empty.
   */
  public static final <K, V> boolean isNotEmpty(Map<? extends K, ? extends V> $this$isNotEmpty) {
    NullChecks.checkParameter($this$isNotEmpty, "<this>");
    return !$this$isNotEmpty.isEmpty();
  }

  /**
   * Converts the Map to a List of Pairs.
   */
  public static final <K, V> List<Pair2<K, V>> toPairList(Map<? extends K, ? extends V> $this$toPairList) {
    NullChecks.checkParameter($this$toPairList, "<this>");
    // A size of 0 returns at once. The check at 566 also covers a map whose iterator yields
    // nothing.
    if ($this$toPairList.size() == 0) {
      return IterableUtils.emptyList();
    }
    Iterator<? extends Map.Entry<? extends K, ? extends V>> i = $this$toPairList.entrySet().iterator();
    if (!i.hasNext()) {
      return IterableUtils.emptyList();
    }

    Map.Entry<? extends K, ? extends V> entry = i.next();
    // Exactly one entry gives a singleton list.
    if (!i.hasNext()) {
      return IterableUtils.singletonList(new Pair2<>(entry.getKey(), entry.getValue()));
    }

    // The list is presized to the map size. The entry already taken is added first, then the loop
    // adds the rest; for example, {a=1, b=2, c=3} becomes [(a,1), (b,2), (c,3)] in iteration
    // order.
    ArrayList<Pair2<K, V>> pairs = new ArrayList<>($this$toPairList.size());
    pairs.add(new Pair2<>(entry.getKey(), entry.getValue()));
    do {
      Map.Entry<? extends K, ? extends V> entry2 = i.next();
      pairs.add(new Pair2<>(entry2.getKey(), entry2.getValue()));
    } while (i.hasNext());
    return pairs;
  }
}
