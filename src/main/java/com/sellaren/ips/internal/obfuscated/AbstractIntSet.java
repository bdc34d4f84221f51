/*
 * Abstract int set that adds int lookups and hands out a key-set view of itself. The inner
 * IntKeySet stores nothing: each query, removal and clear is forwarded to the enclosing set, so a
 * change made through the view shows in the outer set and the other way round. Subclasses supply
 * removeInt, which both the set and its view use for single removals.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Collection;

public abstract class AbstractIntSet extends PrimitiveIntSet {
	public boolean containsInt(int key) {
		return this.containsElement(key);
	}

	public final boolean containsKey(Object k) {
		return this.contains(k);
	}

	abstract boolean removeInt(int value);

	/**
	 * Each call returns a new view object, and views share state only through this outer set.
	 */
	public IntSetBase keySet() {
		return new IntKeySet();
	}

	/**
	 * Inner, non-static class, so every view is bound to the AbstractIntSet instance that created
	 * it.
	 */
	class IntKeySet extends IntegerSetBase implements IntSetBase, Sized {
		@Override
		public boolean containsAll(IntCollection collection) {
			return AbstractIntSet.this.containsAll(collection);
		}

		@Override
		public Object[] toArray() {
			return AbstractIntSet.this.toArray();
		}

		@Override
		public boolean allMatch(IntFilter filter) {
			return AbstractIntSet.this.allMatch(filter);
		}

		@Override
		public <T> T[] toArray(T[] array) {
			return AbstractIntSet.this.toArray(array);
		}

		@Override
		public boolean removeAllInts(IntegerSet collection) {
			return AbstractIntSet.this.removeAllInts(collection);
		}

		@Override
		public boolean containsInt(int i) {
			return AbstractIntSet.this.containsElement(i);
		}

		@Override
		public boolean removeInt(int value) {
			return AbstractIntSet.this.removeInt(value);
		}

		@Override
		public void clear() {
			AbstractIntSet.this.clear();
		}

		@Override
		public final boolean contains(Object o) {
			return AbstractIntSet.this.contains(o);
		}

		@Override
		public PrimitiveIntIterator iterator() {
			return AbstractIntSet.this.intIterator();
		}

		@Override
		public int hashCode() {
			// The view's hash comes from the outer set's sum() and not from hashing each element.
			return AbstractIntSet.this.sum();
		}

		@Override
		public final boolean remove(Object o) {
			// The cast throws ClassCastException for a non-Integer argument, and unboxing a null
			// throws NullPointerException.
			return AbstractIntSet.this.removeInt(((Integer)o).intValue());
		}

		@Override
		public boolean removeAll(Collection<?> collection) {
			// Int collections take one of two bulk paths. A Matcher strictly smaller than this
			// view removes through its own a(this). Any other int collection, or a Matcher of
			// equal or larger size, goes to removeAllIn.
			if (collection instanceof IntCollection) {
				// Let the smaller collection drive the removal
				if (collection instanceof Matcher) {
					Matcher matcher = (Matcher)collection;
					if (matcher.size() < this.size()) {
						return matcher.a(this);
					}
				}
				return AbstractIntSet.this.removeAllIn(this, (IntCollection) collection);
			} else {
				// Collections of boxed or other objects use the general removeAllFrom path.
				return AbstractIntSet.this.removeAllFrom(this, collection);
			}
		}

		@Override
		public boolean retainAll(Collection<?> collection) {
			return AbstractIntSet.this.retainAllIn(this, collection);
		}

		@Override
		public int size() {
			return AbstractIntSet.this.size();
		}

		@Override
		public String toString() {
			return AbstractIntSet.this.elementsToString();
		}
	}
}
