/*
 * Implements bulk operations, array conversion, formatting and iteration for a set held in the
 * inherited open-addressing array super.table, where TOMBSTONE marks a free slot and any other
 * value is an element. Every scan walks slots from the highest index down to 0. Each scan
 * snapshots modCount first and throws ConcurrentModificationException if it changed by the end.
 * Removals use backward-shift deletion along the downward probe sequence, treating length - 1 as a
 * wrap mask, which relies on a power-of-two length. An element's distance from home is mask &
 * (HashSpreader.mix(safeHashOf(k)) - index), and EMPTY_MARKER slots are pending holes that
 * backshiftFrom closes afterwards.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public abstract class AbstractOpenHashSet<E>
    extends OpenAddressSet<E> {

  /**
   * Passes every element to consumer in descending slot order; consumer.getClass() makes a null
   * consumer fail before any element is visited.
   */
  public void forEachElement(ElementConsumer<? super E> consumer) {
    consumer.getClass();
    if (isEmpty()) {
      return;
    }
    var e = modCount();
    var elements = super.table;
    int i = elements.length - 1;
    while (i >= 0) {
      Object k = elements[i];
      if (k != Sentinels.TOMBSTONE) {
        consumer.accept((E) k);
      }
      --i;
    }
    if (e != modCount()) {
      throw new ConcurrentModificationException();
    }
  }

  /**
   * Returns the slot capacity, not the element count that size() reports.
   */
  @Override
  public int getSize() {
    return super.table.length;
  }

  public Object[] toArray() {
    var n = size();
    // The array is sized from size() and filled in slot order, so it relies on size() matching the
    // number of occupied slots.
    var a = new Object[n];
    if (n == 0) {
      return a;
    }
    int count = 0;
    var modifications = modCount();
    var elements = super.table;
    int i = elements.length - 1;
    while (i >= 0) {
      Object k = elements[i];
      if (k != Sentinels.TOMBSTONE) {
        a[count++] = k;
      }
      --i;
    }
    if (modifications != modCount()) {
      throw new ConcurrentModificationException();
    }
    return a;
  }

  /**
   * Removes every element that c contains and returns whether any was removed; owner == c is
   * rejected. Each removal bumps modCount and the local expectation together, so only changes made
   * elsewhere during the scan, such as inside c.contains, trip the final check.
   */
  boolean removeContained(Storage<E> owner, Collection<?> c) {
    if (owner == c) {
      throw new IllegalArgumentException();
    }
    if (isEmpty() || c.isEmpty()) {
      return false;
    }
    boolean removed = false;
    var expectingModCount = modCount();
    var elements = super.table;
    int mask = elements.length - 1;
    int writeIndex = elements.length - 1;
    int patchLo = -1;
    while (writeIndex >= 0) {
      Object k = elements[writeIndex];
      if (k != Sentinels.TOMBSTONE && c.contains(k)) {
        incrementModCount();
        ++expectingModCount;
        if (patchLo >= 0) {
          elements[writeIndex] = Sentinels.EMPTY_MARKER;
        } else {
          // distanceToHome counts the slots between the current gap and the probe position.
          int distanceToHome = 1;
          int gap = writeIndex;
          int resumeIndex = gap;
          while (true) {
            writeIndex = writeIndex - 1 & mask;
            k = elements[writeIndex];
            // A free slot ends the chain: the gap becomes free and the outer scan resumes from
            // resumeIndex.
            if (k == Sentinels.TOMBSTONE) {
              elements[gap] = Sentinels.TOMBSTONE;
              onSlotFreed();
              writeIndex = resumeIndex;
              break;
            }
            int n = HashSpreader.mix(safeHashOf((E) k));
            // The element may fill the gap only if its home is at least as far away as the gap, so
            // it stays reachable from home; with gap 5 and an element at 3 (distance 2), home
            // distance 1 (home slot 4) keeps it in place, while 2 or more moves it.
            if (((mask & n - writeIndex) >= distanceToHome)) {
              // writeIndex > gap means the probe wrapped past slot 0. From then on each further
              // match is only marked, and backshiftFrom(patchLo) closes all marks after the scan.
              if (writeIndex > gap) {
                // wrapped around: leave a marker and fix up the rest later
                elements[gap] = Sentinels.EMPTY_MARKER;
                writeIndex = resumeIndex;
                patchLo = writeIndex;
                break;
              }
              // If the first move fills the originally removed slot, that slot now holds an
              // unvisited element, so the scan resumes one higher; removing at 5 and moving slot 4
              // into it makes the next check land on 5.
              if (gap == resumeIndex) {
                ++resumeIndex;
              }
              elements[gap] = k;
              gap = writeIndex;
              distanceToHome = 1;
            } else {
              ++distanceToHome;
            }
          }
        }
        removed = true;
      }
      --writeIndex;
    }
    if (patchLo >= 0) {
      backshiftFrom(patchLo);
    }
    if (expectingModCount != modCount()) {
      throw new ConcurrentModificationException();
    }
    return removed;
  }

  /**
   * Runs the same backward-shift pass as removeContained but drops elements that c does not
   * contain. An empty c clears the whole set and returns true.
   */
  boolean retainContained(Storage<E> other, Collection<?> c) {
    boolean removed = false;
    if (other == c) {
      throw new IllegalArgumentException();
    }
    if (isEmpty()) {
      return false;
    }
    if (c.isEmpty()) {
      clear();
      return true;
    }
    var S = modCount();
    var objArr = super.table;
    int keepMask = objArr.length - 1;
    int lo = objArr.length - 1;
    int hi = -1;
    while (lo >= 0) {
      Object k = objArr[lo];
      if (k != Sentinels.TOMBSTONE && (!c.contains(k))) {
        incrementModCount();
        ++S;
        if (hi >= 0) {
          objArr[lo] = Sentinels.EMPTY_MARKER;
        } else {
          int backHoleIx = lo;
          int resumeIx = lo;
          int shift = 1;
          while (true) {
            lo = lo - 1 & keepMask;
            k = objArr[lo];
            if (k == Sentinels.TOMBSTONE) {
              objArr[backHoleIx] = Sentinels.TOMBSTONE;
              onSlotFreed();
              lo = resumeIx;
              break;
            }
            int p = HashSpreader.mix(safeHashOf((E) k));
            if (((keepMask & p - lo) >= shift)) {
              if (lo > backHoleIx) {
                // wrapped around: leave a marker and fix up the rest later
                objArr[backHoleIx] = Sentinels.EMPTY_MARKER;
                lo = resumeIx;
                hi = lo;
                break;
              }
              if (backHoleIx == resumeIx) {
                ++resumeIx;
              }
              objArr[backHoleIx] = k;
              shift = 1;
              backHoleIx = lo;
            } else {
              ++shift;
            }
          }
        }
        removed = true;
      }
      --lo;
    }
    if (hi >= 0) {
      backshiftFrom(hi);
    }
    if (S != modCount()) {
      throw new ConcurrentModificationException();
    }
    return removed;
  }

  /**
   * A too-short dst is replaced by a new array of its component type sized to size(). If room
   * remains, the slot after the last element is set to null, e.g. dst of length 5 with 3 elements
   * gets dst[3] = null.
   */
  public <T> T[] toArray(T[] dst) {
    int n = size();
    int count = 0;
    if (dst.length < n) {
      @SuppressWarnings("unchecked")
      var found = (T[]) Array.newInstance(dst.getClass().getComponentType(), n);
      dst = found;
    }
    if (n == 0) {
      if (dst.length > 0) {
        @SuppressWarnings("unchecked")
        final T result = (T) null;
        dst[0] = result;
      }
      return dst;
    }
    var modCountSnap = modCount();
    var table = super.table;
    int i = table.length - 1;
    while (i >= 0) {
      Object k = table[i];
      if (k != Sentinels.TOMBSTONE) {
        @SuppressWarnings("unchecked")
        final T result2 = (T) k;
        dst[count++] = result2;
      }
      --i;
    }
    if (modCountSnap != modCount()) {
      throw new ConcurrentModificationException();
    }
    if (dst.length > count) {
      @SuppressWarnings("unchecked")
      final T result = (T) null;
      dst[count] = result;
    }
    return dst;
  }

  /**
   * Adds every element to sink and returns true if any add reported a change; this set's slots are
   * only read.
   */
  public boolean retainElements(ElementCollector<? super E> sink) {
    if (isEmpty()) {
      return false;
    }
    int modCountAtStart = modCount();
    boolean anyChange = false;
    var table = super.table;
    int i = table.length - 1;
    while (i >= 0) {
      Object k = table[i];
      if (k != Sentinels.TOMBSTONE) {
        @SuppressWarnings("unchecked")
        final boolean accepted = sink.add((E) k);
        anyChange |= accepted;
      }
      --i;
    }
    if (modCountAtStart != modCount()) {
      throw new ConcurrentModificationException();
    }
    return anyChange;
  }

  /**
   * HashIterator.remove hands an element to this when its iteration already runs over a snapshot.
   */
  abstract boolean equalsKey(E e);

  /**
   * Returns true when query contains every element, stopping at the first miss; an empty set gives
   * true.
   */
  public boolean containsElements(ElementCollector<?> query) {
    if (isEmpty()) {
      return true;
    }
    boolean result = true;
    var modCount = modCount();
    var keys = super.table;
    int i = keys.length - 1;
    while (i >= 0) {
      Object k = keys[i];
      if (k != Sentinels.TOMBSTONE && (!query.contains(k))) {
        result = false;
        break;
      }
      --i;
    }
    if (modCount != modCount()) {
      throw new ConcurrentModificationException();
    }
    return result;
  }

  /**
   * Returns true only when predicate accepts every element, stopping at the first rejection, and
   * true for an empty set; no slot is written.
   */
  public boolean removeIf(ObjectFilter<? super E> predicate) {
    predicate.getClass();
    if (isEmpty()) {
      return true;
    }
    var stamp = modCount();
    var buckets = super.table;
    boolean anyReject = false;
    int i = buckets.length - 1;
    while (i >= 0) {
      Object k = buckets[i];
      if (k != Sentinels.TOMBSTONE && (!predicate.test((E) k))) {
        anyReject = true;
        break;
      }
      --i;
    }
    if (stamp != modCount()) {
      throw new ConcurrentModificationException();
    }
    return !anyReject;
  }

  /**
   * Calls sink.remove once per element of this set and returns whether any call removed something;
   * if either side is empty, it returns false without scanning.
   */
  public boolean removeElements(SetLike<?> sink) {
    if (isEmpty() || sink.isEmpty()) {
      return false;
    }
    var modsBefore = modCount();
    boolean touched = false;
    var arr = super.table;
    int i = arr.length - 1;
    while (i >= 0) {
      Object k = arr[i];
      if (k != Sentinels.TOMBSTONE) {
        touched |= sink.remove(k);
      }
      --i;
    }
    if (modsBefore != modCount()) {
      throw new ConcurrentModificationException();
    }
    return touched;
  }

  /**
   * Closes each EMPTY_MARKER hole at or below slot by backward shifting. Markers met while probing
   * are passed over, not moved, and each chain ends by freeing its last hole at the first free
   * slot.
   */
  void backshiftFrom(int slot) {
    var elements = super.table;
    int M = elements.length - 1;
    for (int i = slot; i >= 0; --i) {
      if (elements[i] == Sentinels.EMPTY_MARKER) {
        int probe = i;
        int hole = i;
        int dist = 1;
        while (true) {
          probe = probe - 1 & M;
          Object k = elements[probe];
          if (k == Sentinels.TOMBSTONE) {
            elements[hole] = Sentinels.TOMBSTONE;
            onSlotFreed();
            break;
          }
          if (k != Sentinels.EMPTY_MARKER) {
            int distHome = M & (HashSpreader.mix(safeHashOf((E) k)) - probe);
            if (distHome >= dist) {
              elements[hole] = k;
              hole = probe;
              dist = 1;
              continue;
            }
          }
          ++dist;
        }
      }
    }
  }

  /**
   * The iterator keeps the current modCount, so any change not made through its own remove makes
   * its next() throw.
   */
  public EntryIterator<E> iterator() {
    var modCountBaseline = modCount();
    return new HashIterator(modCountBaseline);
  }

  /**
   * Sums safeHashOf over all elements with wrapping int addition, so the result depends on the
   * contents, not on slot order.
   */
  public int totalDisplacement() {
    int dispAccum = 0;
    var e = modCount();
    var arr = super.table;
    int i = arr.length - 1;
    while (i >= 0) {
      Object k = arr[i];
      if (k != Sentinels.TOMBSTONE) {
        dispAccum += safeHashOf((E) k);
      }
      --i;
    }
    if (e != modCount()) {
      throw new ConcurrentModificationException();
    }
    return dispAccum;
  }

  /**
   * Builds " a, b," and then overwrites the leading space with '[' and the final comma with ']' to
   * give "[a, b]". An element that is this set itself prints as "(this Collection)".
   */
  public String formatContents() {
    if (isEmpty()) {
      return "[]";
    }
    var seen = 0;
    StringBuilder sb = new StringBuilder();
    var e = modCount();
    var arr = super.table;
    int i = arr.length - 1;
    while (i >= 0) {
      Object k = arr[i];
      if (k != Sentinels.TOMBSTONE) {
        sb.append(' ');
        if (k == this) {
          k = "(this Collection)";
        }
        sb.append(k);
        sb.append(',');
        // After the eighth element the builder grows once; at length 40 with 80 elements, n = 40 *
        // 10 = 400 and the capacity becomes 600.
        if (++seen == 8) {
          int n = sb.length() * (size() / 8);
          sb.ensureCapacity(n + n / 2);
        }
      }
      --i;
    }
    if (e != modCount()) {
      throw new ConcurrentModificationException();
    }
    sb.setCharAt(0, '[');
    sb.setCharAt(sb.length() - 1, ']');
    return sb.toString();
  }

  /**
   * Walks slots downward with the next element and its index cached; nextIndex is -1 once no
   * occupied slot remains. table starts as the set's live array and is swapped for a private copy
   * when a removal would move an element past the cursor.
   */
  class HashIterator
      implements EntryIterator<E> {

    final int mask;
    int expectedModCount;
    int nextIndex;
    E nextElement;
    int lastIndex = -1;
    Object[] table;

    HashIterator(int expectedModCount) {
      this.expectedModCount =
          expectedModCount;
      this.table = AbstractOpenHashSet.this.table;
      this.mask =
          this.table.length - 1;
      var cap = this.table.length;
      int i = cap;
      while (--i >= 0) {
        Object k = this.table[i];
        if (k != Sentinels.TOMBSTONE) {
          @SuppressWarnings("unchecked")
          final E result = (E) k;
          nextElement = result;
          break;
        }
      }
      // With no occupied slot, i ends at -1 and hasNext is false at once.
      this.nextIndex = i;
    }

    @Override
    public boolean hasNext() {
      return nextIndex >= 0;
    }

    @Override
    public E next() {
      var modCheck = AbstractOpenHashSet.this.modCount();
      if (expectedModCount != modCheck) {
        throw new ConcurrentModificationException();
      } else if (nextIndex < 0) {
        throw new NoSuchElementException();
      }
      // lastIndex records the returned slot for remove(); the lookahead then caches the next
      // occupied slot below it.
      lastIndex = nextIndex;
      var res = nextElement;
      var i = nextIndex;
      while (--i >= 0) {
        Object k = table[i];
        if (k != Sentinels.TOMBSTONE) {
          @SuppressWarnings("unchecked")
          final E result = (E) k;
          nextElement = result;
          break;
        }
      }
      nextIndex = i;
      return res;
    }

    @Override
    public void remove() {
      // Removes the element last returned by next(). expectedModCount is bumped to match the set's
      // single increment, so iteration can go on. On the live array the loop returns from inside,
      // once the shift chain reaches a free slot.
      int deletionIdx = lastIndex;
      if (deletionIdx < 0) {
        throw new IllegalStateException();
      }
      var modCheck = AbstractOpenHashSet.this.modCount();
      if (expectedModCount++ != modCheck) {
        throw new ConcurrentModificationException();
      }
      lastIndex = -1;
      var data = table;
      if (data == AbstractOpenHashSet.this.table) {
        int mask = this.mask;
        AbstractOpenHashSet.this.incrementModCount();
        int currentIndex = deletionIdx;
        while (true) {
          int shiftStart = currentIndex;
          int distance = 1;
          while (true) {
            currentIndex = currentIndex - 1 & mask;
            Object k = data[currentIndex];
            if (k == Sentinels.TOMBSTONE) {
              data[shiftStart] = Sentinels.TOMBSTONE;
              AbstractOpenHashSet.this.onSlotFreed();
              return;
            }
            int mixed = HashSpreader.mix(
                AbstractOpenHashSet.this.safeHashOf((E) k));
            int desiredHome = mask & (mixed - currentIndex);
            if (desiredHome >= distance) {
              // table is re-read because a snapshot may already have replaced it earlier in this
              // same call.
              if (data == table) {
                if (currentIndex > shiftStart) {
                  // an element moves past the cursor: iterate over a snapshot from now on
                  int copyLen = nextIndex + 1;
                  if (copyLen > 0) {
                    Object[] copy = table = Arrays.copyOf(data, copyLen);
                    if (shiftStart < copyLen) {
                      copy[shiftStart] = Sentinels.TOMBSTONE;
                    }
                  }
                } else if (shiftStart == deletionIdx) {
                  nextIndex = deletionIdx;
                  if (currentIndex < deletionIdx - 1) {
                    @SuppressWarnings("unchecked")
                    final E result = (E) k;
                    nextElement = result;
                  }
                }
              }
              data[shiftStart] = k;
              break;
            }
            ++distance;
          }
        }
      }
      @SuppressWarnings("unchecked")
      final E removed = (E) data[deletionIdx];
      AbstractOpenHashSet.this.equalsKey(removed);
      data[deletionIdx] = null;
    }

  }

}
