/*
 * Base for an open-addressing hash set that compares elements by identity and checks for
 * concurrent modification. Both clear and rehash expect the modification count to advance by
 * exactly one and throw ConcurrentModificationException otherwise.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ConcurrentModificationException;

public abstract class FailFastHashSet<E> extends AbstractOpenHashSet<E> {
   public Equivalence<E> initEqv() {
      return Equivalence.identity();
   }

   @Override
   public void clear() {
      // super.clear is expected to bump the count once; any other count after it throws.
      int expectedModCount = getModCount() + 1;
      super.clear();
      if (expectedModCount != getModCount()) {
         throw new ConcurrentModificationException();
      }
   }

   @Override
   void rehash(int newN) {
      int modCount = getModCount();
      Object[] oldA = table;
      allocate(newN);
      // allocate accounts for the single expected increment, so the reinsertion loop below must
      // leave the count alone.
      int expectedModCount = modCount + 1;
      Object[] newA = table;
      int mask = newA.length - 1;
      for (int i = oldA.length - 1; i >= 0; i--) {
         Object k = oldA[i];
         // TOMBSTONE marks an empty slot here: old slots holding it are skipped, and probing stops
         // at the first new slot holding it.
         Object sentinel = SentinelHolder.TOMBSTONE;
         if (k != sentinel) {
            // Masking with the table length minus one keeps the index inside the new table.
            int index = HashSpreader.mix(safeHashOf((E) k)) & mask;
            if (newA[index] != sentinel) {
               // probe downwards until an empty slot is found
               do {
                  index--;
                  index &= mask;
               } while (newA[index] != SentinelHolder.TOMBSTONE);
            }

            newA[index] = k;
         }
      }

      if (expectedModCount != getModCount()) {
         throw new ConcurrentModificationException();
      }
   }
}
