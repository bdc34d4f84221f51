package com.sellaren.ips.internal.obfuscated;

public class SourceHolder<T> {

    /**
     * Narrows ListenerBroadcaster to consumers of T and adds no members.
     */
    public interface ObservableSource<T> extends ListenerBroadcaster<SingleSubscriber<? super T>> {
    }
}
