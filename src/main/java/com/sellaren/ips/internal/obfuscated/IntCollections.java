/*
 * Checks whether an int collection holds every element of another collection. It tries shortcuts
 * for identity, set sizes and matcher-capable collections before falling back to one containsInt
 * lookup per element.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Collection;

public final class IntCollections {
    public static boolean containsAll(IntCollection c, Collection<?> collection) {
        if (c == collection) {
            return true;
        }
        if (collection instanceof IntCollection) {
            IntCollection other = (IntCollection) collection;
            // A smaller set cannot contain every element of a larger one.
            if ((c instanceof IntegerSet) && (other instanceof IntegerSet) && c.size() < collection.size()) {
                return false;
            }
            // A Matcher argument decides the whole test through matches(c).
            if (other instanceof Matcher) {
                return ((Matcher) other).matches(c);
            }
            // The other collection feeds its ints to a filter that asks c about each one; the
            // result is whatever acceptFilter returns.
            return other.acceptFilter(new IntFilter() {
                @Override
                public boolean test(int k) {
                    return c.containsInt(k);
                }
            });
        }
        // Elements are read as Integer, so a non-Integer element throws ClassCastException. An
        // empty collection yields true.
        for (Integer integer : (Collection<Integer>) collection) {
            if (!c.containsInt(integer)) {
                return false;
            }
        }
        return true;
    }
}
