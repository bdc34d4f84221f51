/*
 * Abstract set whose elements sit at the even slots of the inherited table array, with TOMBSTONE
 * marking a slot that holds no element. Each bulk operation here walks the slots from the highest
 * even index down to 0 and skips tombstones. It reads getModCount before the walk and checks it
 * again after, throwing ConcurrentModificationException if the count changed. Removal and
 * retention against another collection, and the iterator factory, are left to subclasses.
 * ElementIterator gives the same backward order one element at a time, over the table captured
 * when it was made.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public abstract class CompactHashSet<E> extends OpenHashMapBase<E> {

  abstract boolean retainInternal(MutableSequence<E> view, Collection<?> c);

  abstract boolean removeInternal(MutableSequence<E> view, Collection<?> c);

  public abstract EntryIterator<E> entryIterator();


  @Override
  boolean allowsMaxCapacity() {
    return true;
  }


  @Override
  public int getSize() {
    // Half the table length, tombstone slots included: a 16-slot table gives 8 however many
    // elements are live.
    return table.length >> 1;
  }

  /**
   * Sums nullSafeHash over every non-tombstone element, letting int overflow wrap. The
   * modification check runs once after the loop, so a change during the walk is reported only at
   * the end.
   */
  public int totalCount() {
    int modCount = getModCount();
    int sum = 0;
    Object[] current = table;
    for (int i = current.length - 2; i >= 0; i -= 2) {
      E element = (E) current[i];
      if (element == TOMBSTONE) continue;
      sum += nullSafeHash(element);
    }
    if (modCount != getModCount()) throw new ConcurrentModificationException();
    return sum;
  }

  /**
   * Passes each live element to f in descending slot order. A null f throws NullPointerException
   * before the emptiness check, so even an empty set rejects it.
   */
  public void forEachElement(ValueConsumer<? super E> f) {
    if (f == null) throw new NullPointerException();

    if (isEmpty()) return; // no call to getModCount() unless needed!
    int modCount = getModCount();
    Object[] current = table;
    for (int i = current.length - 2; i >= 0; i -= 2) {
      Object element = current[i];
      if (element == TOMBSTONE) continue;
      f.accept((E) element);
    }
    if (modCount != getModCount()) throw new ConcurrentModificationException();
  }

  /**
   * Sizes the result from size() and fills it from the table. An empty set returns a zero-length
   * array without reading the modification count.
   */
  public Object[] toArray() {
    int size = size();

    Object[] result = new Object[size];
    if (size == 0) return result;
    int modCount = getModCount();
    Object[] current = table;
    int next = 0;
    for (int i = current.length - 2; i >= 0; i -= 2) {
      Object element = current[i];
      if (element == TOMBSTONE) continue;
      result[next++] = element;
    }
    if (modCount != getModCount()) throw new ConcurrentModificationException();
    return result;
  }


  /**
   * Reuses a when it has room for size() elements, otherwise allocates an array of a's component
   * type. When the array is longer than needed, the slot after the last element is set to null.
   * For example, a of length 5 with 3 elements returns a itself with a[3] null.
   */
  @SuppressWarnings("unchecked")
  public <T> T[] toArray(T[] a) {
    int size = size();

    T[] result = a;
    if (a.length < size) result = (T[]) Array.newInstance(a.getClass().getComponentType(), size);
    if (size == 0) {
      if (result.length > 0) result[0] = null;
      return result;
    }
    int next = 0;
    int modCount = getModCount();
    Object[] current = table;
    for (int i = current.length - 2; i >= 0; i -= 2) {
      Object element = current[i];
      if (element == TOMBSTONE) continue;
      result[next++] = (T) element;
    }
    if (modCount != getModCount()) throw new ConcurrentModificationException();
    if (result.length > next) result[next] = null;
    return result;
  }



  /**
   * Adds each live element to c and returns true if any add changed c. An empty set returns false
   * without reading the modification count.
   */
  public boolean addAllTo(ObservableCollection<? super E> c) {
    boolean modified = false;
    if (isEmpty()) return modified;
    int modCount = getModCount();
    Object[] current = table;
    for (int i = current.length - 2; i >= 0; i -= 2) {
      Object element = current[i];
      if (element == TOMBSTONE) continue;
      modified |= c.add((E) element);
    }
    if (modCount != getModCount()) throw new ConcurrentModificationException();
    return modified;
  }

  /**
   * Removes this set's elements from c, not from this set. Returns false at once if either side is
   * empty; otherwise returns true if any remove changed c.
   */
  public boolean removeAllIn(ObservableSet<?> c) {
    boolean modified = false;
    if (isEmpty() || c.isEmpty()) return false;
    int modCount = getModCount();
    Object[] current = table;
    for (int i = current.length - 2; i >= 0; i -= 2) {
      Object element = current[i];
      if (element == TOMBSTONE) continue;
      modified |= c.remove(element);
    }
    if (modCount != getModCount()) throw new ConcurrentModificationException();
    return modified;
  }

  /**
   * True for an empty set; the walk stops at the first element that c does not contain.
   */
  public boolean allContainedIn(ObservableCollection<?> c) {
    if (isEmpty()) return true;
    boolean allContained = true;
    int modCount = getModCount();
    Object[] current = table;
    for (int i = current.length - 2; i >= 0; i -= 2) {
      Object element = current[i];
      if (element == TOMBSTONE) continue;
      if (!c.contains(element)) {
        allContained = false;
        break;
      }
    }
    if (modCount != getModCount()) throw new ConcurrentModificationException();
    return allContained;
  }

  /**
   * True for an empty set, but a null filter throws before that check. The walk stops at the first
   * element the filter rejects.
   */
  public boolean allMatch(ObjectFilter<? super E> filter) {
    if (filter == null) throw new NullPointerException();
    if (isEmpty()) return true;
    boolean nonMatchFound = false;
    int modCount = getModCount();
    Object[] current = table;
    for (int i = current.length - 2; i >= 0; i -= 2) {
      Object element = current[i];
      if (!(element == TOMBSTONE) && !filter.test((E) element)) {
        nonMatchFound = true;
        break;
      }
    }
    if (modCount != getModCount()) throw new ConcurrentModificationException();
    return !nonMatchFound;
  }

  /**
   * Builds a bracketed, comma-separated list in descending slot order. An element that is this set
   * itself prints as (this Collection) instead of calling its own toString.
   */
  public String elementsToString() {
    if (isEmpty()) return "[]";
    StringBuilder sb = new StringBuilder();
    int elementCount = 0;
    int modCount = getModCount();
    Object[] current = table;
    for (int i = current.length - 2; i >= 0; i -= 2) {
      Object element = current[i];
      if (element == TOMBSTONE) continue;
      sb.append(' ');
      sb.append(element != this ? element : "(this Collection)");
      sb.append(',');
      if (++elementCount == 8) {
        // presize the builder from the length of the first eight elements
        int expectedLength = sb.length() * (size() / 8);
        // Eight elements taking 40 characters in a set of 80 give 40*(80/8)=400, so the capacity
        // becomes 600, half again as margin.
        sb.ensureCapacity(expectedLength + (expectedLength / 2));
      }
    }
    if (modCount != getModCount()) throw new ConcurrentModificationException();
    // the leading space becomes '[' and the trailing comma becomes ']'
    sb.setCharAt(0, '[');
    // The elements a and b build " a, b,", which ends as "[a, b]".
    sb.setCharAt(sb.length() - 1, ']');
    return sb.toString();
  }


  /**
   * Iterates over the elements of the set.
   */
  class ElementIterator implements EntryIterator<E> {

    /**
     * Slot holding nextElement, or a negative value once no element remains; hasNext tests only
     * this.
     */
    int nextIndex;
    /**
     * Slot of the element most recently returned by next, or -1 before the first call.
     */
    int lastIndex = -1;
    /** The backing table as of the time of creation. */
    Object array[];
    /**
     * Element prefetched for the following call to next, read from the captured array.
     */
    E nextElement;
    /**
     * Highest even slot of the captured array.
     */
    final int endIndex;
    /**
     * Modification count given at creation; each call to next compares it with getModCount.
     */
    int expectedModCount;

    /**
     * Captures the current table and scans down from its highest even slot for the first live
     * element. With none, or with an empty table, nextIndex ends at -2, so hasNext is false.
     */
    ElementIterator(int modCount) {
      expectedModCount = modCount;
      array = table;
      endIndex = array.length - 2;
      int next = array.length;
      do {
        next -= 2;
        if (next >= 0 && array[next] != TOMBSTONE) {
          nextElement = (E) array[next];
          break;
        }
      } while (next >= 0);
      nextIndex = next;
    }

    @Override
    public boolean hasNext() {
      return nextIndex >= 0;
    }

    @Override
    public E next() {
      // This check runs before the bounds test, so a modified set throws
      // ConcurrentModificationException even when the iterator is exhausted.
      if (expectedModCount != getModCount()) throw new ConcurrentModificationException();
      int next = nextIndex;
      if (next < 0) throw new NoSuchElementException();
      lastIndex = next;
      Object[] current = array;
      E result = nextElement;
      // Looks ahead to the next live slot below the one being returned, so hasNext stays a plain
      // index test.
      do {
        next -= 2;
        if (next >= 0 && current[next] != TOMBSTONE) {
          nextElement = (E) current[next];
          break;
        }
      } while (next >= 0);
      nextIndex = next;
      return result;
    }

  }

}
