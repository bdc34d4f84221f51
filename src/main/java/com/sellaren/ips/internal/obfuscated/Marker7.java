/*
 * Empty interface with no methods; it only marks the types that implement it.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Marker7 {

}
