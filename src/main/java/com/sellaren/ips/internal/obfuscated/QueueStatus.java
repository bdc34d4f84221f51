/*
 * Shared named marker objects for queue outcomes: empty, offer success and failure, poll failure,
 * enqueue failure and close-handler invocation. They are exposed as constants.
 */
package com.sellaren.ips.internal.obfuscated;

public final class QueueStatus {
    public static final BracketedString EMPTY = new BracketedString("EMPTY");
    public static final BracketedString OFFER_SUCCESS = new BracketedString("OFFER_SUCCESS");
    public static final BracketedString OFFER_FAILED = new BracketedString("OFFER_FAILED");
    public static final BracketedString POLL_FAILED = new BracketedString("POLL_FAILED");
    public static final BracketedString ENQUEUE_FAILED = new BracketedString("ENQUEUE_FAILED");
    public static final BracketedString ON_CLOSE_HANDLER_INVOKED = new BracketedString("ON_CLOSE_HANDLER_INVOKED");
}
