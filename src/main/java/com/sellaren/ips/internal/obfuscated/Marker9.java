/*
 * An empty interface with no methods, so implementing it adds a type but no behaviour.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Marker9 {
}
