/*
 * Empty abstract base class with no members and no behaviour of its own.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class AbstractMarker {
}
