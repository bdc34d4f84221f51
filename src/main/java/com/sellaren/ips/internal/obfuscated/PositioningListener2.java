/*
 * Extends Listener with a single query of whether it is enabled.
 */
package com.sellaren.ips.internal.obfuscated;

public interface PositioningListener2 extends Listener {
   boolean isEnabled();
}
