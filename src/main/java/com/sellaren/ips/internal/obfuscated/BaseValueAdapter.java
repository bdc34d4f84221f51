/*
 * Adds nothing to ValueAdapter; it is only a concrete, package-private subclass of it.
 */
package com.sellaren.ips.internal.obfuscated;

final class BaseValueAdapter<V> extends ValueAdapter<V> {

}
