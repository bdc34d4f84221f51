package com.sellaren.ips.internal.obfuscated;

/**
 * Called once to switch a navigation filter over to its fallback.
 */
public interface ActivationCallback {
    void activate();
}
