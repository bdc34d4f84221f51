/*
 * Declares an empty interface with no methods that other types can implement.
 */
package com.sellaren.ips.internal.obfuscated;

public interface AdField {

}
