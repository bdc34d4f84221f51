/*
 * Extends OpenHashSet with a resize override that always throws AbstractMethodError.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ArrayBuilder<E> extends OpenHashSet<E> {

    @Override
    protected void resize(final int newN) {
        throw new java.lang.AbstractMethodError();
    }

}
