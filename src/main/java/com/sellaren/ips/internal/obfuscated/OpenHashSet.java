/*
 * Keeps a set in a single array with linear probing that walks downward from each element's home
 * slot. The TOMBSTONE sentinel marks a free slot, while a stored null is a real member whose home
 * slot is 0. Adding probes from the home slot until it meets an equal element or a free slot, and
 * writes there. Removing finds the element the same way, then closes the gap by shifting later
 * entries of the probe run back rather than leaving a marker. Each write is bracketed by
 * beforeModify and afterAdd or afterRemove, and the masking with length minus one needs a
 * power-of-two length.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Collection;

/**
 * Default implementation of a set with open addressing.
 */
public class OpenHashSet<E> extends FailFastHashSet<E>
    implements MutableSequence<E>, ElementCollection<E> {

  /**
   * Meeting a stored null before a free slot means null is already present, so false is returned
   * and nothing is written.
   */
  private boolean addNullElement() {
    final Object[] table = this.table;
    int pos = 0;
    final Object foundElement = table[pos];
    if (foundElement != HashSlots.TOMBSTONE) {
      if (foundElement == null) {
        return false;
      }
      final int capacityMinusOne = table.length - 1; // mask
      for (Object element; ; ) {
        // Probing steps downward and wraps through the mask; for example, with length 8, slot 0
        // moves on to (0 - 1) & 7 = 7.
        pos = (pos - 1) & capacityMinusOne;
        element = table[pos];
        if (element == HashSlots.TOMBSTONE) {
          break;
        }
        if (element == null) {
          return false;
        }
      }
    }
    beforeModify();
    table[pos] = null;
    afterAdd();
    return true;
  }

  @SuppressWarnings("unchecked")
  private boolean removeNullElement() {
    final Object[] table = this.table;
    final int capacityMinusOne = table.length - 1; // mask

    int pos = 0;
    final Object foundElement = table[pos];
    if (foundElement != null) {
      if (foundElement == HashSlots.TOMBSTONE) {
        return false;
      }
      for (Object element; ; ) {
        pos = (pos - 1) & capacityMinusOne;
        element = table[pos];
        if (element == null) {
          break;
        }
        if (element == HashSlots.TOMBSTONE) {
          return false;
        }
      }
    }
    beforeModify();
    // Shift following entries back into the freed slot where their probe distance allows it
    int lastPos = pos;
    int distance = 1;
    while (true) {
      pos = (pos - 1) & capacityMinusOne;
      final Object element = table[pos];
      // The run ends at the first free slot, so the last gap is freed there, and no remaining
      // entry is left beyond a free slot from its home.
      if (element == HashSlots.TOMBSTONE) {
        table[lastPos] = HashSlots.TOMBSTONE;
        afterRemove();
        return true;
      }
      // The entry's displacement, (home - pos) & mask, is compared with its distance from the gap.
      // With mask 7, gap 5 and an entry at 4: home 5 gives 1 >= 1, so it moves to 5; home 4 gives
      // 0, so it stays and the distance grows to 2.
      if ((HashSpreader.mix(hashOfStored((E) element)) - pos & capacityMinusOne) >= distance) {
        table[lastPos] = element;
        lastPos = pos;
        distance = 1;
      } else {
        distance++;
      }
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean add(E element) {
    if (element == null) {
      return addNullElement();
    }
    final Object[] table = this.table;
    int pos = HashSpreader.mix(hashOf(element));
    final int capacityMinusOne = table.length - 1; // mask

    pos = pos & (capacityMinusOne);
    final Object foundElement = table[pos];
    if (foundElement != HashSlots.TOMBSTONE) {
      // Identity short-circuits keysEqual, and a match anywhere in the run means the element is
      // already present, so nothing is written.
      if (foundElement == element || keysEqual(element, (E) foundElement)) {
        return false;
      }
      for (Object el; ; ) {
        pos = (pos - 1) & capacityMinusOne;
        el = table[pos];
        if (el == HashSlots.TOMBSTONE) {
          break;
        }
        if (el == element || keysEqual(element, (E) el)) {
          return false;
        }
      }
    }
    beforeModify();
    table[pos] = element;
    afterAdd();
    return true;
  }

  @Override
  public boolean addAll(Collection<? extends E> c) {
    return MultisetHelper.addAll(this, c);
  }

  @Override
  public boolean containsAll(Collection<?> c) {
    return MultisetHelper.containsAll(this, c);
  }

  @Override
  boolean equalsKey(E e) {
    return remove(e);
  }

  @Override
  public boolean equals(final Object o) {
    return SetEqualityUtils.equal(this, o);
  }

  @Override
  public int hashCode() {
    return totalDisplacement();
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean remove(Object o) {
    if (o == null) {
      return removeNullElement();
    }
    final Object[] table = this.table;
    final int capacityMinusOne = table.length - 1; // mask

    // Uses the same probe as add, stopping at the element (by identity or keysEqual) or returning
    // false at a free slot, then closes the gap as removeNullElement does.
    int pos = HashSpreader.mix(hashOf((E) o)) & capacityMinusOne;
    final Object element = table[pos];
    if (element != o) {
      if (element == HashSlots.TOMBSTONE) {
        return false;
      }
      if ((!keysEqual((E) o, (E) element))) {
        for (Object el; ; ) {
          pos = (pos - 1) & capacityMinusOne;
          el = table[pos];
          if (el == o) {
            break;
          }
          if (el == HashSlots.TOMBSTONE) {
            return false;
          }
          if (keysEqual((E) o, (E) el)) {
            break;
          }
        }
      }
    }
    beforeModify();
    // Shift following entries back into the freed slot where their probe distance allows it
    int lastPos = pos;
    int distance = 1;
    while (true) {
      pos = (pos - 1) & capacityMinusOne;
      final Object el = table[pos];
      if (el == HashSlots.TOMBSTONE) {
        table[lastPos] = HashSlots.TOMBSTONE;
        afterRemove();
        return true;
      }
      if ((HashSpreader.mix(hashOfStored((E) el)) - pos & capacityMinusOne) >= distance) {
        table[lastPos] = el;
        lastPos = pos;
        distance = 1;
      } else {
        distance++;
      }
    }
  }

  @Override
  public boolean removeAll(Collection<?> c) {
    // When the other collection is smaller and reports an equal equivalence, the work goes to its
    // removeElements with this set as the argument; otherwise removeContained does it.
    if (c instanceof ElementCollection<?>) {
      final ElementCollection<?> coll = (ElementCollection<?>) c;
      if (coll.size() < size() && equivalence().equals(coll.equivalence())) {
        return coll.removeElements(this);
      }
    }
    return removeContained(this, c);
  }

  @Override
  public boolean retainAll(Collection<?> c) {
    return retainContained(this, c);
  }

  @Override
  public String toString() {
    return formatContents();
  }

  protected void resize(int capacity) {
    throw new AbstractMethodError();
  }
}
