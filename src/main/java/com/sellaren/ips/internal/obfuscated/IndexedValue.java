/*
 * An immutable pair of an int index and a value, with equality based on both.
 */
package com.sellaren.ips.internal.obfuscated;

public final class IndexedValue<T> {

    private final int index;
    private final T value;

    public IndexedValue(int index, T value) {
        this.index = index;
        this.value = value;
    }

    public final int getIndex() {
        return this.index;
    }

    public final T getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof IndexedValue))
            return false;
        // Unchecked cast; only the index and the value are compared, so the type argument plays no
        // part.
        IndexedValue<T> other = (IndexedValue<T>) obj;
        if (index != other.index)
            return false;
        if (!Preconditions.areEqual(value, other.value))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Index 2 with a null value hashes to 62, and equal pairs give equal hashes.
        return index * 31 + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "IndexedValue(index=" + index + ", value=" + value + ")";
    }
}
