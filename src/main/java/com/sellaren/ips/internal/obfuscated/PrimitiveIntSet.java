/*
 * Queries and bulk helpers for an int set whose values live in the slots of a long[] elements
 * array; a slot is unused when its int equals emptyValue. Each scan snapshots modCount, elements
 * and emptyValue, walks the slots from last to first, and skips unused ones. After the walk it
 * throws ConcurrentModificationException if modCount changed, so results come in descending slot
 * order. The bulk scans read each slot's int through UnsafeUtil.UNSAFE, while IntCursor takes the
 * low 32 bits of each long.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;
import java.util.Objects;

public abstract class PrimitiveIntSet extends PrimitiveSet {

	boolean removeAllIn(IntSetBase intSetBase, IntCollection missing2) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Fills a new Object[] of exactly size() entries with boxed values; an empty set returns a
	 * zero-length array without scanning.
	 */
	public Object[] toArray() {
		int size = size();
		Object[] result = new Object[size];
		if (size == 0)
			return result;
		int modCount = this.modCount();
		int emptyValue = this.emptyValue;
		long[] data = this.elements;

		long base = UnsafeUtil.ARRAY_BASE_OFFSET + UnsafeUtil.INT_OFFSET;
		// Byte offset just past the last slot, at 8 bytes per long. The loop steps it down one
		// slot at a time, so 4 slots give offsets 24, 16, 8 and 0.
		long offset = (long) data.length << 3;
		int j = 0;
		while ((offset -= 8) >= 0) {
			int element = UnsafeUtil.UNSAFE.getInt(data, base + offset);
			if (element != emptyValue) {
				result[j] = element;
				j++;
			}
		}
		if (modCount != this.modCount())
			throw new ConcurrentModificationException();
		return result;
	}

	public <T> T[] toArray(T[] array) {
		int size = this.size();
		// A too-short array is replaced with a new one of the same component type and exact size.
		if (array.length < size) {
			array = (T[]) java.lang.reflect.Array.newInstance(array.getClass().getComponentType(),
					size);
		}
		Object[] result = array;
		if (size == 0) {
			// An empty set writes only a null into the first slot, and only when the array has
			// one.
			if (array.length > 0)
				result[0] = null;
			return array;
		}
		int j = 0;
		int modCount = this.modCount();
		int emptyValue = this.emptyValue;
		long[] data = this.elements;

		long base = UnsafeUtil.ARRAY_BASE_OFFSET + UnsafeUtil.INT_OFFSET;
		long offset = (long) data.length << 3;
		while ((offset -= 8) >= 0) {
			int element = UnsafeUtil.UNSAFE.getInt(data, base + offset);
			if (element != emptyValue) {
				result[j] = element;
				j++;
			}
		}
		if (modCount != this.modCount())
			throw new ConcurrentModificationException();
		// A null right after the last element marks the end when the caller's array is larger.
		if (array.length > j)
			result[j] = null;
		return (T[]) result;
	}

	public boolean containsAll(IntCollection target) {
		// Returns true for an empty set whatever target holds; otherwise the scan stops at the
		// first value target lacks.
		if (isEmpty()) {
			return true;
		}

		boolean result = true;
		int modCount = modCount();
		int emptyValue = this.emptyValue;
		long[] data = elements;

		long base = UnsafeUtil.ARRAY_BASE_OFFSET + UnsafeUtil.INT_OFFSET;

		long offset = (long) data.length << 3;

		while ((offset -= 8) >= 0) {
			long best = UnsafeUtil.UNSAFE.getInt(data, base + offset);
			if (best != emptyValue && !target.containsInt((int) best)) {
				result = false;
				break;
			}
		}
		if (modCount != modCount()) {
			throw new ConcurrentModificationException();
		}
		return (result);
	}

	private boolean retainAllIn(IntSetBase intCollection, IntCollection removed2) {
		throw new UnsupportedOperationException();
	}

	boolean removeAllIn(IntSetBase intCollection, Collection<?> removed) {
		throw new UnsupportedOperationException();
	}

	boolean retainAllIn(IntSetBase intCollection, Collection<?> removed) {
		if (removed instanceof IntCollection) {
			return retainAllIn(intCollection, (IntCollection) removed);
		} else {
			throw new UnsupportedOperationException();
		}
	}

	public boolean allMatch(IntFilter predicate) {
		Objects.requireNonNull(predicate);
		// True on an empty set without calling the predicate; otherwise the scan stops at the
		// first value that fails.
		if (isEmpty()) {
			return true;
		}
		boolean result = true;
		int modCount = modCount();
		int emptyValue = this.emptyValue;
		long[] data = this.elements;

		long base = UnsafeUtil.ARRAY_BASE_OFFSET + UnsafeUtil.INT_OFFSET;
		long offset = (long) data.length << 3;
		while ((offset -= 8) >= 0) {
			int element = UnsafeUtil.UNSAFE.getInt(data, base + offset);
			if (element != emptyValue && !predicate.test(element)) {
				result = false;
				break;
			}

		}
		if (modCount != modCount()) {
			throw new ConcurrentModificationException();
		}
		return (result);
	}

	/**
	 * Removes each of this set's values from removedValues, not from this set, and reports whether
	 * removedValues changed; returns false at once if either set is empty.
	 */
	public boolean removeAll2(IntegerSet removedValues) {
		if (isEmpty() || removedValues.isEmpty()) {
			return false;
		}
		boolean changed = false;
		int modCount = modCount();
		int emptyValue = this.emptyValue;
		long[] data = this.elements;

		long base = UnsafeUtil.ARRAY_BASE_OFFSET + UnsafeUtil.INT_OFFSET;
		long offset = (long) data.length << 3;
		while ((offset -= 8) >= 0) {
			int element = UnsafeUtil.UNSAFE.getInt(data, base + offset);
			if (element != emptyValue) {
				changed |= removedValues.removeInt(element);
			}
		}
		if (modCount != modCount()) {
			throw new ConcurrentModificationException();
		}
		return changed;
	}

	public PrimitiveIntIterator iterator2() {
		int modCount = modCount();
		return new IntCursor(modCount);
	}

	public int sum() {
		int result = 0;
		int emptyValue = this.emptyValue;
		int modCount = modCount();
		long[] data = this.elements;

		long base = UnsafeUtil.ARRAY_BASE_OFFSET + UnsafeUtil.INT_OFFSET;
		long offset = (long) data.length << 3;
		while ((offset -= 8) >= 0) {
			int element = UnsafeUtil.UNSAFE.getInt(data, base + offset);
			if (element != emptyValue) {
				// Int addition wraps on overflow, so a very large total comes back as a wrapped
				// value.
				result += element;
			}

		}
		if (modCount != this.modCount()) {
			throw new ConcurrentModificationException();
		}
		return result;
	}

	public String toString2() {
		if (isEmpty()) {
			return "[]";
		} else {
			StringBuilder res = new StringBuilder();

			int modCount = modCount();
			int emptyValue = this.emptyValue;
			long[] data = this.elements;
			int numberOfElements = 0;

			long base = UnsafeUtil.ARRAY_BASE_OFFSET + UnsafeUtil.INT_OFFSET;
			long offset = (long) data.length << 3;
			while ((offset -= 8) >= 0) {
				int item = UnsafeUtil.UNSAFE.getInt(data, base + offset);
				if (item != emptyValue) {
					// Each value is written as " v," so that the leading space and the final comma
					// can become the brackets: values 5 and 3 give " 5, 3," and then "[5, 3]".
					res.append(' ');
					res.append(item);
					res.append(',');
					numberOfElements++;
					if (numberOfElements == 8) {
						// guess remaining elements
						int resLength = res.length() * (size() / 8);
						res.ensureCapacity(resLength + resLength / 2);
					}
				}
			}

			if (modCount != modCount()) {
				throw new ConcurrentModificationException();
			}

			res.setCharAt(0, '[');
			res.setCharAt(res.length() - 1, ']');

			return res.toString();
		}
	}

	@Override
	public int capacity() {
		return elements.length;
	}

	/**
	 * Walks slots from the highest down, holding the upcoming value in nextValue. For slots [E, 7,
	 * E, 9] with E empty, it starts at cursor 3 with 9, then moves to 1 with 7, then to -1, where
	 * hasNext is false.
	 */
	class IntCursor implements PrimitiveIntIterator {
		// value returned by the next call to nextInt
		int nextValue;
		// index of the next value, negative when no values remain
		int cursor;
		int expectedModCount;
		final long[] elements;
		final int emptyValue;

		@Override
		public Integer next() {
			return nextInt();
		}

		/**
		 * Finds the highest used slot; if there is none the loop leaves i at -1, so hasNext is
		 * false at once.
		 */
		IntCursor(int expectedModCount) {
			this.expectedModCount = expectedModCount;
			elements = PrimitiveIntSet.this.elements;
			emptyValue = PrimitiveIntSet.this.emptyValue;
			int i = elements.length;
			while (--i >= 0) {
				long e = elements[i];
				int v = (int) e;
				if (v != emptyValue) {
					nextValue = v;
					break;
				}
			}
			cursor = i;
		}

		public boolean hasNext() {
			return cursor >= 0;
		}

		public int nextInt() {
			// Any change to the set after the cursor was made causes the next call to throw
			// instead of returning stale data.
			if (expectedModCount == PrimitiveIntSet.this.modCount()) {
				int next = cursor;
				if (next < 0) {
					throw new NoSuchElementException();
				}
				long[] es = elements;
				int empty = emptyValue;
				int nextValue = this.nextValue;

				// Returns the value fetched earlier and scans lower slots for the next one,
				// setting cursor to -1 when none is left.
				for (int i = next;;) {
					if (--i < 0) {
						next = i;
						break;
					}
					long e = es[i];
					int v = (int) e;
					if (v != empty) {
						next = i;
						this.nextValue = v;
						break;
					}
				}
				this.cursor = next;
				return nextValue;
			} else {
				throw new ConcurrentModificationException();
			}
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

	}

}
