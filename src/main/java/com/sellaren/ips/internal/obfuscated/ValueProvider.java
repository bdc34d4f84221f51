/*
 * A source of one double value, produced on each provide call.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ValueProvider {
   double provide();
}
