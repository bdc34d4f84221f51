/*
 * Abstract collection that passes each Collection call to a wrapped delegate, except remove, which
 * subclasses must implement. All forwarding goes through getDelegate, so a subclass can override
 * that one method to redirect every call. The delegate is set once at construction and may not be
 * null. Besides remove, subclasses also supply removeAll, retainAll and clear, which this class
 * does not define.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public abstract class ForwardingCollection<E> implements Collection<E>, Serializable {
    private Collection<E> delegate;

    protected ForwardingCollection(java.util.Collection<E> delegate) {
        // Failing here lets every forwarding method call getDelegate without its own null check.
        if (delegate == null) {
            throw new NullPointerException("Collection must not be null.");
        }
        this.delegate = delegate;
    }

    protected java.util.Collection<E> getDelegate() {
        return this.delegate;
    }

    @Override
    public boolean add(E element) {
        return getDelegate().add(element);
    }

    @Override
    public boolean addAll(java.util.Collection<? extends E> elements) {
        return getDelegate().addAll(elements);
    }

    @Override // java.util.Collection
    public boolean contains(Object element) {
        return getDelegate().contains(element);
    }

    @Override // java.util.Collection
    public boolean containsAll(java.util.Collection<?> elements) {
        return getDelegate().containsAll(elements);
    }

    @Override // java.util.Collection
    public boolean isEmpty() {
        return getDelegate().isEmpty();
    }

    @Override // java.util.Collection, java.lang.Iterable
    public Iterator<E> iterator() {
        return getDelegate().iterator();
    }

    @Override // java.util.Collection
    public abstract boolean remove(Object element);

    @Override // java.util.Collection
    public int size() {
        return getDelegate().size();
    }

    @Override // java.util.Collection
    public Object[] toArray() {
        return getDelegate().toArray();
    }

    @Override // java.util.Collection
    public <T> T[] toArray(T[] targetArray) {
        return getDelegate().toArray(targetArray);
    }

    /**
     * toString shows the delegate's contents, but equals and hashCode are inherited from Object
     * and stay identity-based.
     */
    @Override
    public String toString() {
        return getDelegate().toString();
    }
}
