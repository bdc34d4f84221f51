/*
 * Pairs a RadioLikelihoodModel target with an integer index.
 */
package com.sellaren.ips.internal.obfuscated;

public interface RadioErrorModel {

    RadioLikelihoodModel getTarget();

    int getIndex();

}
