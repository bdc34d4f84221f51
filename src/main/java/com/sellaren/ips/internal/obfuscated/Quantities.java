/*
 * Holds an immutable, ordered map from radio id to beacon data and offers lookups, the id set and
 * iteration over ids. The constructor copies the given map into a LinkedHashMap, so later changes
 * to the caller's map do not show through, and the order follows the source map's iteration order.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The radio quantities of a map: each radio id with its beacon data, in the order they were read.
 */
public final class Quantities implements Iterable<RadioId> {
    private final Map<RadioId, BeaconDataFormat> quantities;

    public Quantities() {
        this(Collections.<RadioId, BeaconDataFormat>emptyMap());
    }

    public Quantities(Map<RadioId, ? extends BeaconDataFormat> quantities) {
        // Wrapped as unmodifiable, so the views from getRadioIds and iterator throw
        // UnsupportedOperationException on removal.
        this.quantities = Collections.unmodifiableMap(new LinkedHashMap<RadioId, BeaconDataFormat>(quantities));
    }

    public Set<RadioId> getRadioIds() {
        return quantities.keySet();
    }

    public BeaconDataFormat findQuantity(RadioId radioId) {
        // Returns null for an unknown radio; containsRadio tells that case apart from a stored
        // null.
        return quantities.get(radioId);
    }

    public boolean containsRadio(RadioId radioId) {
        return quantities.containsKey(radioId);
    }

    @Override
    public Iterator<RadioId> iterator() {
        return quantities.keySet().iterator();
    }

    @Override
    public boolean equals(Object other) {
        // Map equality ignores order, so two instances holding the same pairs in different orders
        // are equal.
        return other instanceof Quantities && ((Quantities) other).quantities.equals(quantities);
    }

    @Override
    public int hashCode() {
        return quantities.hashCode();
    }

    @Override
    public String toString() {
        return "Quantities" + quantities;
    }
}
