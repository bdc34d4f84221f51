/*
 * A concrete subclass of AbstractEntry that adds no members and overrides nothing.
 */
package com.sellaren.ips.internal.obfuscated;

class DefaultEntry extends AbstractEntry {
}
