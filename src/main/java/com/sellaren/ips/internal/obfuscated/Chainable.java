package com.sellaren.ips.internal.obfuscated;

/**
 * A configuration whose settings return a configuration of its own type F.
 */
public interface Chainable<F extends Chainable<F>> {
}
