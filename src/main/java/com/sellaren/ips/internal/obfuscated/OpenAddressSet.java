/*
 * Provides the table and lookup for an open-addressing hash set over one Object array. Slots are
 * chosen by masking the mixed hash with length minus one, which assumes a power-of-two length.
 * Probing walks downward from the home slot and wraps around, stopping at a match or at the
 * TOMBSTONE sentinel, which allocate and clear write into every slot.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;

public abstract class OpenAddressSet<E> extends ResizableHashContainer implements SentinelHolder {
  Object[] table;

  int hashOf(E element) { return element.hashCode(); }
  int safeHashOf(E element) {
    // Maps a null element to hash 0 instead of calling hashCode.
    return element != null? hashOf(element) : 0; }
  boolean keysEqual(E element1, E element2) { return element1.equals(element2); }

  @Override void allocate(int numSlots) {
    table = new Object[numSlots];
    fillEmpty();
  }

  private void fillEmpty() { Arrays.fill(table, SentinelHolder.TOMBSTONE); }

  int indexOf(Object element) {
    if (null == element) {
      // Null elements are not hashed; they are looked up through findFirstEmpty, which searches
      // for a null slot.
      return findFirstEmpty();
    }
    Object[] table = this.table;
    
    int spreadHash = HashSpreader.mix(hashOf((E) element));
    int maxIndex = table.length - 1;
    // Example: a length of 16 gives maxIndex 15, so spreadHash 37 starts at slot 5 and then probes
    // 4, 3, down to 0, then 15.
    int currentIndex = spreadHash & maxIndex;
    Object k = table[currentIndex];
    // The identity test comes first and saves an equals call when the same object is stored.
    if (k == element) {
      return currentIndex;
    } else if (k == SentinelHolder.TOMBSTONE) {
      return -1;
    } else if (keysEqual((E) element, (E) k)) {
      return currentIndex;
    }
    // The loop ends only on a match or a TOMBSTONE, so the table must always keep at least one
    // TOMBSTONE slot.
    for (;;) {
      --currentIndex;
      currentIndex &= maxIndex;
      k = table[currentIndex];
      if (k == element) {
        return currentIndex;
      } else if (k == SentinelHolder.TOMBSTONE) {
        return -1;
      } else if (keysEqual((E) element, (E) k)) {
        return currentIndex;
      }
    }
  }

  @Override public void clear() {
    super.clear();
    // The slots are refilled after super.clear so that lookups stop at the sentinel again.
    fillEmpty();
  }

  public boolean contains(Object key) { return indexOf(key) >= 0; }

  int findFirstEmpty() {
    Object[] table = this.table;
    Object k = table[0];
    // Uses the same downward probe from slot 0, but looks for a null slot instead of a key.
    if (k == null) return 0;
    if (k == SentinelHolder.TOMBSTONE) return -1;
    int maxIndex = table.length - 1;
    int i = 0;
    for (;;) {
      --i;
      i &= maxIndex;
      k = table[i];
      if (k == null) {
        return i;
      } else if (k == SentinelHolder.TOMBSTONE) {
        return -1;
      }
    }
  }
}
