package com.sellaren.ips.internal.obfuscated;

/**
 * An error handler that is also {@link Refreshable}.
 *
 */
public interface ChildHandle extends Refreshable {

    /**
     * Handles a throwable.
     *
     * @param throwable
     *          the throwable to handle
     * @return true if handled
     */
    boolean handle(final Throwable throwable);
}
