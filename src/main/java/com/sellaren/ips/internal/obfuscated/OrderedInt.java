/*
 * Immutable int wrapper that is ordered, compared and hashed by its value, with toString giving
 * the plain decimal number.
 */
package com.sellaren.ips.internal.obfuscated;

public final class OrderedInt implements Comparable<OrderedInt> {
    
    private final int value;
    
    public OrderedInt(int value) {
        this.value = value;
    }
    
    @Override
    public int compareTo(OrderedInt other) {
        // A null argument is rejected before comparing; the ordering itself is delegated to
        // Preconditions.compare.
        Preconditions.checkNotNull(other, "other"); //$NON-NLS-1$
        return Preconditions.compare(value, other.value);
    }

    public final int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OrderedInt)) return false;
        OrderedInt that = (OrderedInt) other;
        return value == that.value;
    }
    
    @Override
    public int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

}
