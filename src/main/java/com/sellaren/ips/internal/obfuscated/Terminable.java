package com.sellaren.ips.internal.obfuscated;

/**
 * Adds nothing to Lifecycle2 and serves as a separate type.
 */
public interface Terminable extends Lifecycle2 {

}
