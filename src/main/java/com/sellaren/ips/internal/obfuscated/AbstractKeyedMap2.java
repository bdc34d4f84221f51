/*
 * Abstract set of keys that also answers key lookups and hands out a live key view, KeySetView,
 * whose every operation forwards to the enclosing instance. The view keeps no state of its own, so
 * clear, remove, removeAll and retainAll through it change the outer set. Size, iteration, hash
 * code and text through it read the outer set directly. Subclasses supply single-key removal
 * through removeElement and may replace keyEquivalence, which the view reports and uses when it
 * picks its removeAll strategy.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Collection;

/**
 * Base class for hash key sets that expose a key set view.
 *
 */
public abstract class AbstractKeyedMap2<K> extends KeyHashSet<K> {
    /**
     * Returns the default equivalence unless overridden. The view returns the same object from
     * equivalence(), so overriding this also changes which collections qualify for the view's fast
     * removeAll path.
     */
    public KeyEquivalence<K> keyEquivalence() {
        return KeyEquivalence.defaultEquivalence();
    }

    /**
     * Returns true if this set contains the specified key.
     *
     * @param key The key whose presence in this set is to be tested.
     * @return {@code true} if this set contains the specified key, {@code false} otherwise.
     */
    public final boolean containsKey(Object key) {
        return contains(key);
    }

    /**
     * Subclass hook for removing one key. The view's remove calls this instead of the inherited
     * set methods and returns its result unchanged.
     */
    abstract boolean removeElement(Object key);

    public MutableSequence keySet() {
        // Each call builds a new view object. All views of one instance read and write the same
        // outer set, so a change made through one is seen by every other view.
        return new KeySetView();
    }

    /**
     * Non-static inner class: each view is bound to the instance that created it and delegates to
     * that instance through AbstractKeyedMap2.this.
     */
    class KeySetView extends BaseKeyedCollection<K> implements MutableSequence<K>, Sentinels, Sized {
        @Override
        public KeyEquivalence<K> equivalence() {
            return AbstractKeyedMap2.this.keyEquivalence();
        }

        @Override
        public void clear() {
            AbstractKeyedMap2.this.clear();
        }

        @Override
        public final boolean contains(Object obj) {
            return AbstractKeyedMap2.this.contains(obj);
        }

        @Override
        public EntryIterator<K> iterator() {
            return AbstractKeyedMap2.this.entryIterator();
        }

        @Override
        public int hashCode() {
            return AbstractKeyedMap2.this.keysHashCode();
        }

        @SuppressWarnings("unchecked")
        @Override
        public final boolean remove(Object k) {
            return AbstractKeyedMap2.this.removeElement(k);
        }

        @Override
        public boolean removeAll(Collection<?> collectionToRemove) {
            // Fast path: when the argument is an ElementCollection that is strictly smaller than
            // this view and has an equal equivalence, the argument removes its own elements from
            // the view. For example, with 100 keys here and 3 in the argument, only 3 elements are
            // walked. Equal equivalences are required so that both sides agree on what counts as
            // the same key.
            if (collectionToRemove instanceof ElementCollection) {
                ElementCollection<?> multiSetToRemove = (ElementCollection<?>)collectionToRemove;
                if (multiSetToRemove.size() < size() && equivalence().equals(multiSetToRemove.equivalence())) {
                    // iterating the smaller collection is cheaper
                    return multiSetToRemove.removeAllFrom(this);
                }
            }
            // Any other argument, including a larger one or one with a different equivalence, goes
            // to the outer set's general removal routine with this view as the target.
            return AbstractKeyedMap2.this.removeAllInternal(this, collectionToRemove);
        }

        @Override
        public boolean retainAll(Collection<?> collectionToRetain) {
            return AbstractKeyedMap2.this.retainAllInternal(this, collectionToRetain);
        }

        @Override
        public int size() {
            return AbstractKeyedMap2.this.size();
        }

        @Override
        public String toString() {
            return AbstractKeyedMap2.this.formatElements();
        }

        @Override
        public void forEachElement(final ElementConsumer<? super K> consumer) {
            AbstractKeyedMap2.this.forEachElement(consumer);
        }

        @Override
        public Object[] toArray() {
            return AbstractKeyedMap2.this.toArray();
        }

        @Override
        public boolean addAllTo(final ObservableCollection<? super K> target) {
            return AbstractKeyedMap2.this.addAllTo(target);
        }

        @Override
        public <T> T[] toArray(final T[] array) {
            return AbstractKeyedMap2.this.toArray(array);
        }

        @Override
        public boolean allMatch(final ObjectFilter<? super K> predicate) {
            return AbstractKeyedMap2.this.allMatch(predicate);
        }

        @Override
        public boolean removeAllIn(final SetLike<?> multiSet2) {
            return AbstractKeyedMap2.this.removeAllIn(multiSet2);
        }

        @Override
        public boolean allContainedIn(final ObservableCollection<?> collection) {
            return AbstractKeyedMap2.this.allContainedIn(collection);
        }
    }
}
