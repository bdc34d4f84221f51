/*
 * Holds two distinct marker objects, each a BracketedString wrapping its own label text.
 */
package com.sellaren.ips.internal.obfuscated;

public final class DecisionConstants {
    public static final Object noDecision = new BracketedString("NO_DECISION");
    public static final Object retryAtomic = new BracketedString("RETRY_ATOMIC");
}
