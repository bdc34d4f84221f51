/*
 * Callback interface with a single no-argument, no-result execute method.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Executable {
    void execute();
}
