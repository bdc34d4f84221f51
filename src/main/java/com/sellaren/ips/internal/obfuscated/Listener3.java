package com.sellaren.ips.internal.obfuscated;

public interface Listener3 {
    /**
     * Called with each heading switcher estimate as it is produced.
     */
    void onEvent(HeadingSwitcherEstimate estimate);
}
