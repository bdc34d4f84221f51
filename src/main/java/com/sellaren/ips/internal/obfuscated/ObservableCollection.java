package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Collection;

/**
 * An observable {@link Collection}.
 *
 * @param <E> the type of elements in this collection
 */
public interface ObservableCollection<E> extends Collection<E>, KMappedMarker {
    /**
     * Runs valueConsumer for each element from this collection and after that observes for future added/removed elements
     *
     * @param valueConsumer will be invoked for each element of given this collection and for future added/removed elements
     */
    void forEachElement(ValueConsumer<? super E> valueConsumer);
    
    /**
     * Removes all the elements of this collection that satisfy the given filter.
     *
     * @param objectFilter a filter which returns {@code true} for elements to be
     *                   removed
     * @return {@code true} if any elements were removed
     */
    boolean removeIf(ObjectFilter<? super E> objectFilter);

    Equivalence<E> iterator3();

    /** The number of elements. */
    int elementCount();

    /** Makes room for minSize elements; true if the table grew. */
    boolean ensureCapacity(long minSize);

}
