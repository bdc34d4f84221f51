/*
 * Concrete, final subclass of AbstractMoment that adds no members of its own.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SimpleMoment extends AbstractMoment {
}
