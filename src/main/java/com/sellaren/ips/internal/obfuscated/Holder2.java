package com.sellaren.ips.internal.obfuscated;

/**
 * Pairs a likelihood model with an integer index.
 */
public interface Holder2 {

    RadioLikelihoodModel getTarget();

    int getIndex();

}
