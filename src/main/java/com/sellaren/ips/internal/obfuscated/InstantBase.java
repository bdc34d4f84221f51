package com.sellaren.ips.internal.obfuscated;

/**
 * Base of the date-time instants (AbstractMoment): an AbstractInstant whose millis and chronology
 * the subclass holds.
 */
public abstract class InstantBase extends AbstractInstant {
    protected InstantBase() {
    }
}
