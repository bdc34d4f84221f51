/*
 * Map that also takes listener registration and removal, and offers key and value views typed as
 * Equivalence. removeListener reports a boolean result.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Map;

public interface ObservableMap<K, V> extends Map<K, V>, KMappedMarker {

    public void addListener(PairConsumer<? super K, ? super V> predicate);

    public boolean removeListener(PairPredicate<? super K, ? super V> listener);

    public Equivalence<K> keyView();

    public Equivalence<V> valueView();

}
