/*
 * Marker interface that adds no members to ScalarInput.
 */
package com.sellaren.ips.internal.obfuscated;

public interface SharedRegistry extends ScalarInput {
}
