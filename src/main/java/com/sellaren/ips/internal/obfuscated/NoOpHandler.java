/*
 * AbstractHandler subclass that adds no behaviour of its own.
 */
package com.sellaren.ips.internal.obfuscated;

final class NoOpHandler extends AbstractHandler {
    public NoOpHandler() {
    }
}
