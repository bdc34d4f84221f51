/*
 * Empty marker interface with no members, for types to implement.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Marker8 {
}
