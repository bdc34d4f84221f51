/*
 * Executable whose execute does nothing when called.
 */
package com.sellaren.ips.internal.obfuscated;

public final class NoOpListener implements Executable {

    /**
     * Does nothing.
     */
    @Override
    public final void execute() {

    }
}
