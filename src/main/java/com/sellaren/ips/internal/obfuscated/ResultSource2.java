/*
 * Selectable source exposing getIndex and getItems over element type E.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ResultSource2<E> extends SourceMarker, Selectable<ResultSource2<E>> {

    <E2 extends E> MutableSequence<E2> getIndex();

    Equivalence<E> getItems();
}
