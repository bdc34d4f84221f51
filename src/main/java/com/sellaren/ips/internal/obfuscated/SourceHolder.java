package com.sellaren.ips.internal.obfuscated;

public class SourceHolder<T> {

    /**
     * Narrows Observable2 to consumers of T and adds no members.
     */
    public interface ObservableSource<T> extends Observable2<Consumer2<? super T>> {
    }
}
