package com.sellaren.ips.internal.obfuscated;

/**
 * The settings a hash container factory is made with: its growth policy and the size tables are
 * made for when none is given.
 */
public interface HashConfigKey<F extends HashConfigKey<F>> {
    GrowthPolicy getHashConfig();

    int getDefaultExpectedSize();
}
