package com.sellaren.ips.internal.obfuscated;

/**
 * Combines ObservableSet and Observer2 and declares no members of its own.
 */
public interface MutableSequence<E> extends ObservableSet<E>, Observer2 {
}
