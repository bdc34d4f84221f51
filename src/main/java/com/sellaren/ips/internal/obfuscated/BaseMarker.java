/*
 * Empty abstract base class; it declares no members for subclasses to inherit.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class BaseMarker {
}
