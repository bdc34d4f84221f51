package com.sellaren.ips.internal.obfuscated;

/**
 * An int value a scheduler reads (ConstantIntSource holds a fixed one), reset after each use.
 */
interface IntSource {
    int getValue();

    void reset();
}
