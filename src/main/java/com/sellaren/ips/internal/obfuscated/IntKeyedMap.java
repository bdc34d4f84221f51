/*
 * Adds a key-set view to an int collection. The view holds no data of its own and forwards every
 * query and change to the enclosing instance, so removing a key through the view removes it from
 * the map itself. Subclasses supply removeKey, which the view uses for both int and boxed removal.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Collection;

/**
 * Int-keyed container whose key set is a live view backed by this instance.
 */
public abstract class IntKeyedMap extends IntCollectionBase {
	public final boolean containsKey(Object key) {
		return contains(key);
	}

	abstract boolean removeKey(int key);

	/**
	 * Each call returns a new view object, but all views share the same backing data.
	 */
	public IntSetBase keySet() {
		return new IntKeyedMap.KeySetView();
	}

	class KeySetView extends IntegerSetBase implements IntSetBase, SafeIterable {
		@Override
		public boolean containsAll(IntCollection c) {
			return IntKeyedMap.this.containsAll(c);
		}

		@Override
		public Object[] toArray() {
			return IntKeyedMap.this.toArray();
		}

		@Override
		public boolean acceptFilter(IntFilter acceptFilter) {
			return IntKeyedMap.this.acceptFilter(acceptFilter);
		}

		@Override
		public <T> T[] toArray(T[] dest) {
			return IntKeyedMap.this.toArray(dest);
		}

		@Override
		public boolean removeElements(IntegerSet removePhase) {
			return IntKeyedMap.this.removeElements(removePhase);
		}

		@Override
		public boolean containsInt(int entry) {
			return IntKeyedMap.this.containsInt(entry);
		}

		@Override
		public boolean removeInt(int entry) {
			return IntKeyedMap.this.removeKey(entry);
		}

		@Override
		public void clear() {
			IntKeyedMap.this.clear();
		}

		@Override
		public final boolean contains(Object o) {
			return IntKeyedMap.this.contains(o);
		}

		@Override
		public PrimitiveIntIterator iterator() {
			return IntKeyedMap.this.intIterator();
		}

		@Override
		public int hashCode() {
			return IntKeyedMap.this.contentHashCode();
		}

		@Override
		public final boolean remove(Object key) {
			// The argument is cast and unboxed, so a null or non-Integer key throws instead of
			// returning false.
			final int k = ((Integer) key).intValue();
			return IntKeyedMap.this.removeKey(k);
		}

		@Override
		public boolean removeAll(Collection<?> c) {
			// Int collections take the int-specific removeContained overload, and any other
			// collection goes through the generic one.
			if (c instanceof IntCollection) {
				// a smaller matcher collection removes its elements from this view itself
				if (c instanceof Matcher) {
					final Matcher f = (Matcher) c;
					// The matcher path is taken only when the matcher holds fewer elements than
					// the view.
					if (f.size() < size()) {
						return f.matches(this);
					}
				}
				return IntKeyedMap.this.removeContained(this, (IntCollection) c);
			}
			return IntKeyedMap.this.removeContained(this, c);
		}

		@Override
		public boolean retainAll(Collection<?> c) {
			return IntKeyedMap.this.retainContained(this, c);
		}

		@Override
		public int size() {
			return IntKeyedMap.this.size();
		}

		@Override
		public String toString() {
			return IntKeyedMap.this.formatContents();
		}
	}
}
