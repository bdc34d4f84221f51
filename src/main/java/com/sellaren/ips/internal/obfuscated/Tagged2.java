/*
 * A marker interface with no members; implementing it only adds the type.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Tagged2 {
}
