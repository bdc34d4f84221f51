/*
 * Adds bulk operations to an ObservableCollection: checking whether a group of elements is
 * present, removing a set and retaining a collection, each returning a boolean.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ElementCollection<E> extends ObservableCollection<E> {
    boolean containsElements(ObservableCollection<?> elements);

    boolean removeElements(ObservableSet<?> elements);

    boolean retainElements(ObservableCollection<? super E> elements);
}
