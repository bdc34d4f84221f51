package com.sellaren.ips.internal.obfuscated;

/**
 *  Implemented by listeners who can handle incoming {@link EventPayload events}.
 */
public interface MessageListener
{
    /**
     *  Called with each event {@code payload}.
     *
     * @param payload the event details.
     */
    void onMessage(EventPayload payload);
}
