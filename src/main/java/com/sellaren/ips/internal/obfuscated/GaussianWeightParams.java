package com.sellaren.ips.internal.obfuscated;

/**
 * The three numbers of a Gaussian weight a*exp(-r*d*d)+f over a heading difference: the height a,
 * the rate r (x) and the floor f (width). The filter's Parameters provide them.
 */
public interface GaussianWeightParams {
    double getHeight();

    double getX();

    double getWidth();
}
