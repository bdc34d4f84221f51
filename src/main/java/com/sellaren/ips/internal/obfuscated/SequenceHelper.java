/*
 * Static shortcuts that forward to sequence and iterable utilities: wrapping an iterator as a
 * ValueIterable, viewing one as an Iterable, and turning one into a read-only list.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Iterator;
import java.util.List;

public final class SequenceHelper extends IterableUtils {
   public static ValueIterable asSequence(Iterator iterator) {
      return SequenceUtilsKt.asSequence(iterator);
   }

   public static Iterable asIterable(ValueIterable sequence) {
      return IterableUtils.asIterable(sequence);
   }

   public static List toReadOnlyList(ValueIterable sequence) {
      return IterableUtils.toReadOnlyList(sequence);
   }
}
