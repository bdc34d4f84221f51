/*
 * A self-typed Chainable that can report whether it is defined.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Selectable<F extends Selectable<F>> extends Chainable<F> {
   boolean isDefined();
}
