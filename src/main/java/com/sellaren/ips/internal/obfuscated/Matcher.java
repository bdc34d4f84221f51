/*
 * Adds two matches checks to IntCollection, one against an IntegerSet and one against an
 * IntCollection.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Matcher extends IntCollection {
   boolean matches(IntegerSet set);

   boolean matches(IntCollection collection);
}
