/*
 * Set difference (a) and union (b) helpers whose results are LinkedHashSets, so iteration follows
 * the receiver's order first.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

class Ju extends Iu {
  public static <T> Set<T> a(Set<? extends T> set, Iterable<? extends T> elements) {
    He.b(set, "<this>");
    He.b(elements, "elements");
    Collection<?> toRemove = Q4.a(elements, set);
    // With nothing to remove, the result comes from k6_2.p instead of a filtered copy.
    if (toRemove.isEmpty()) {
      return k6_2.p(set);
    }
    // When the collection to remove is a Set, the receiver is filtered element by element in
    // order. Otherwise a full copy is made and removeAll strips the collection.
    if (toRemove instanceof Set) {
      LinkedHashSet<T> linkedHashSet = new LinkedHashSet<>();
      for (T t : set) {
        if (!toRemove.contains(t)) {
          linkedHashSet.add(t);
        }
      }
      return linkedHashSet;
    }
    LinkedHashSet linkedHashSet2 = new LinkedHashSet(set);
    linkedHashSet2.removeAll(toRemove);
    return linkedHashSet2;
  }

  public static <T> Set<T> b(Set<? extends T> set, Iterable<? extends T> elements) {
    He.b(set, "<this>");
    He.b(elements, "elements");
    Number numCollectionSizeOrNull = n6_2.b(elements);
    // Initial capacity is the known size of elements plus the receiver size, or twice the receiver
    // size, passed through bj.a. For example, 3 elements and a 5-element set give bj.a(8).
    LinkedHashSet linkedHashSet = new LinkedHashSet(bj.a(numCollectionSizeOrNull == null ? set.size() * 2 : numCollectionSizeOrNull.intValue() + set.size()));
    linkedHashSet.addAll(set);
    k6_2.a(linkedHashSet, elements);
    return linkedHashSet;
  }
}
